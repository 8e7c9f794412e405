/*
 * Lists feature flags, each tied to a fixed string key that getValue returns.
 */
package ecg;

public enum FeatureFlag {
    EASY_INTERPRETATION_ACCESS("easy_interpretation_access");
    
    private final String value;

    private FeatureFlag(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
