/*
 * Two annotation label kinds, each carrying a fixed string value that is read through getValue.
 */
package app.leads;

public enum AnnotationValueType {
    NAME(""), VOLT("00");
    private final String value;
    AnnotationValueType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
