/*
 * Has one constant, RESTING, whose getValue returns the fixed string "ECG".
 */
package app.analytics;

public enum RestingEcgType {
    RESTING("ECG");

    private final String value;

    RestingEcgType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
