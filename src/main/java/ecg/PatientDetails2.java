/*
 * Holds a patient id and a gender parsed from free text; the id falls back to "-" when missing,
 * and the gender falls back to null when not recognised.
 */
package ecg;

import kotlin.text.StringsKt;

public final class PatientDetails2 {
    private Gender2 gender;
    private String patientId;

    public PatientDetails2(String str, String str2) {
        setPatientId(str);
        parseGender(str2);
    }

    private final void parseGender(String str) {
        // Only the first letter counts, ignoring case: "female" and "f" give FEMALE, "Male" gives
        // MALE, and null, "" or "X" give null.
        this.gender = (str != null && StringsKt.startsWith(str, "F", true)) ? Gender2.FEMALE : (str != null && StringsKt.startsWith(str, "M", true)) ? Gender2.MALE : null;
    }

    public final String getPatientId() {
        return this.patientId;
    }

    public final Gender2 getGender() {
        return this.gender;
    }

    public final void setPatientId(String str) {
        boolean z;
        // Null and "" both store "-"; " " is kept as given, since only length zero is tested.
        String str2 = "-";
        if (str != null) {
            if (str.length() == 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                str2 = str;
            }
        }
        this.patientId = str2;
    }
}
