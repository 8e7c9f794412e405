/*
 * Enumerates the twelve leads with display labels; ordinal and values() order start I, aVR, V1,
 * V4, II, not I, II, III.
 */
package ecg;

public enum Lead {
    I("I"),
    AVR("aVR"),
    V1("V1"),
    V4("V4"),
    II("II"),
    AVL("aVL"),
    V2("V2"),
    V5("V5"),
    III("III"),
    AVF("aVF"),
    V3("V3"),
    V6("V6");
    
    private final String value;

    private Lead(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
