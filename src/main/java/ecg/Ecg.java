/*
 * Bundles one recording: per-lead data keyed by Lead, patient details, measurements and case info.
 * All four parts are set only by the constructor and read through getters. equals and hashCode
 * both cover all four, so two Ecg objects match only when every part matches.
 */
package ecg;

import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;

public final class Ecg {
    private CaseInfo caseInfo;
    /**
     * Stores the caller's map object, not a copy, so entries added or removed through another
     * reference to it show up here.
     */
    private HashMap<Lead, LeadData> ecgData;
    private Measurements2 measurements;
    private PatientDetails2 patientDetails;

    public Ecg(HashMap<Lead, LeadData> hashMap, PatientDetails2 patientDetails2, Measurements2 measurements2, CaseInfo caseInfo2) {
        this.ecgData = hashMap;
        this.patientDetails = patientDetails2;
        this.measurements = measurements2;
        this.caseInfo = caseInfo2;
    }

    public final CaseInfo getCaseInfo() {
        return this.caseInfo;
    }

    public final HashMap<Lead, LeadData> getEcgData() {
        return this.ecgData;
    }

    public final Measurements2 getMeasurements() {
        return this.measurements;
    }

    public final PatientDetails2 getPatientDetails() {
        return this.patientDetails;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Fields are compared with a null-safe equals in the same order and set that hashCode
            // combines, which keeps the two methods in step.
            return (obj instanceof Ecg) && Intrinsics.areEqual((Object) this.ecgData, (Object) ((Ecg) obj).ecgData) && Intrinsics.areEqual((Object) this.patientDetails, (Object) ((Ecg) obj).patientDetails) && Intrinsics.areEqual((Object) this.measurements, (Object) ((Ecg) obj).measurements) && Intrinsics.areEqual((Object) this.caseInfo, (Object) ((Ecg) obj).caseInfo);
        }
        return true;
    }

    public int hashCode() {
        HashMap<Lead, LeadData> hashMap = this.ecgData;
        int i = 0;
        // Each step multiplies the running total by 31 before adding the next field's hash, in the
        // order ecgData, patientDetails, measurements, caseInfo; a null field adds 0, so four null
        // fields give ((0*31+0)*31+0)*31+0 = 0.
        int hashCode = (hashMap != null ? hashMap.hashCode() : 0) * 31;
        PatientDetails2 patientDetails2 = this.patientDetails;
        int hashCode2 = (hashCode + (patientDetails2 != null ? patientDetails2.hashCode() : 0)) * 31;
        Measurements2 measurements2 = this.measurements;
        int hashCode3 = (hashCode2 + (measurements2 != null ? measurements2.hashCode() : 0)) * 31;
        CaseInfo caseInfo2 = this.caseInfo;
        if (caseInfo2 != null) {
            i = caseInfo2.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "ECG(ecgData=" + this.ecgData + ", patientDetails=" + this.patientDetails + ", measurements=" + this.measurements + ", caseInfo=" + this.caseInfo + ")";
    }
}
