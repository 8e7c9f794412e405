/*
 * Enumerates the case-information fields that CaseInfo pairs with text; each constant carries a
 * fixed display label read through getValue.
 */
package ecg;

public enum CaseInfoField {
    PATIENT_ID("Patient ID"),
    CENTER_NAME("Center"),
    CASE_DATE_TIME("Time"),
    ACQUISITION_DEVICE("Device");
    
    private final String value;

    private CaseInfoField(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
