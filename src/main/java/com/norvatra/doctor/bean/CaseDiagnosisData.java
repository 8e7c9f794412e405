/*
 * Carries a case's status, corrected status, diagnosis, diagnosing user, critical flag,
 * measurements and ECG metadata, and can travel through an Android Parcel. writeToParcel and
 * Creator.createFromParcel must stay in step. The Parcel holds four strings first. Then, for each
 * of isCritical, measurements and meta, it holds an int presence flag, followed by the value only
 * when the flag is 1. isEmpty judges only the text fields.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaseDiagnosisData implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this field; the Parcelable contract
     * requires the name CREATOR.
     */
    public static final Parcelable.Creator<CaseDiagnosisData> CREATOR = new Creator();
    private String correctedStatus;
    private String diagnosedBy;
    private String diagnosis;
    private Measurements measurements;
    private EcgMetaData meta;
    private String status;
    private Integer isCritical;

    /**
     * empty diagnosis data {field.value == null}
     */
    public CaseDiagnosisData() {
        // Mask 127 sets all seven low bits, so every field becomes null.
        this(null, null, null,null,null, null, null, 127, null);
    }

    /**
     * can be partial  {field.value == null} args
     */
    public CaseDiagnosisData(String status, String correctedStatus, String diagnosis, String diagnosedBy, Integer isCritical, Measurements measurements, EcgMetaData ecgMetaData) {
        this.status = status; // nullable
        this.correctedStatus = correctedStatus; // nullable
        this.diagnosis = diagnosis; // nullable
        this.diagnosedBy = diagnosedBy; // nullable
        this.isCritical = isCritical; // nullable
        this.measurements = measurements; // nullable
        meta = ecgMetaData; // nullable
    }

    public CaseDiagnosisData(String status, String correctedStatus, String diagnosis, String diagnosedBy, Integer isCritical, Measurements measurements, EcgMetaData ecgMetaData, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls status, 2 correctedStatus, 4 diagnosis, 8 diagnosedBy, 16 isCritical, 32
        // measurements and 64 ecgMetaData. Mask 48, for example, keeps every argument except
        // isCritical and measurements.
        this((mask & 1) != 0 ? null : status, (mask & 2) != 0 ? null : correctedStatus, (mask & 4) != 0 ? null : diagnosis, (mask & 8) != 0 ? null : diagnosedBy, (mask & 16) != 0 ? null : isCritical, (mask & 32) != 0 ? null : measurements, (mask & 64) != 0 ? null : ecgMetaData);
    }

    public final int describeContents() {
        return 0;
    }

    public final String getCorrectedStatus() {
        return correctedStatus;
    }

    public final String getDiagnosedBy() {
        return diagnosedBy;
    }

    public final String getDiagnosis() {
        return diagnosis;
    }

    public final Measurements getMeasurements() {
        return measurements;
    }

    public final EcgMetaData getMeta() {
        return meta;
    }

    public final String getStatus() {
        return status;
    }

    public final Integer isCritical() {
        return isCritical;
    }

    /**
     * A string counts as blank when it is null or "". isCritical, measurements and meta are
     * ignored, so an object holding only isCritical = 1 is still empty.
     */
    public final boolean isEmpty() {
        return ((status == null || status.isEmpty()) && (correctedStatus == null || correctedStatus.isEmpty())
                && (diagnosis == null || diagnosis.isEmpty()) && (diagnosedBy == null || diagnosedBy.isEmpty()));
    }

    public final void setCorrectedStatus(String correctedStatus) {
        this.correctedStatus = correctedStatus;
    }

    public final void setCritical(Integer isCritical) {
        this.isCritical = isCritical;
    }

    public final void setDiagnosedBy(String diagnosedBy) {
        this.diagnosedBy = diagnosedBy;
    }

    public final void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public final void setMeasurements(Measurements measurements) {
        this.measurements = measurements;
    }

    public final void setMeta(EcgMetaData ecgMetaData) {
        meta = ecgMetaData;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each boxed or nested field is preceded by 0 when absent or 1 when present. isCritical = 1
     * writes the ints 1, 1, while a null isCritical writes a single 0. Any added or reordered
     * field here needs the same change in createFromParcel.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(status);
        parcel.writeString(correctedStatus);
        parcel.writeString(diagnosis);
        parcel.writeString(diagnosedBy);
        if (isCritical == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(isCritical);
        }

        if (measurements == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurements.writeToParcel(parcel, flags);
        }

        if (meta == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            meta.writeToParcel(parcel, flags);
        }
    }

    public final static class Creator implements Parcelable.Creator<CaseDiagnosisData> {
        /**
         * Reads in the same order writeToParcel wrote. A 0 flag means no value follows, so nothing
         * more is read for that field and it stays null. Nested objects are rebuilt by their own
         * CREATORs, which must consume exactly what their writeToParcel wrote.
         */
        public final CaseDiagnosisData createFromParcel(Parcel parcel) {
            Measurements measurements2;
            EcgMetaData ecgMetaData2;
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            String readString4 = parcel.readString();
            Integer num = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());

            measurements2 = parcel.readInt() == 0 ? null : Measurements.CREATOR.createFromParcel(parcel);

            ecgMetaData2 = parcel.readInt() == 0 ? null : EcgMetaData.CREATOR.createFromParcel(parcel);

            return new CaseDiagnosisData(readString, readString2, readString3, readString4, num, measurements2, ecgMetaData2);
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        public final CaseDiagnosisData[] newArray(int size) {
            return new CaseDiagnosisData[size];
        }
    }
}
