/*
 * Two update modes whose strings UpdateViewModel matches case-insensitively against release data.
 */
package app.update;

public enum UpdateType {
    IMMEDIATE("Immediate"),
    FLEXIBLE("Flexible");
    
    private final String value;

    UpdateType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
