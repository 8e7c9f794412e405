/*
 * Records who handled a stage, when and why, as six mutable strings, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the six values in declaration order,
 * and the Creator reads them back in that order through the six-argument constructor. Adding or
 * reordering a field means changing both places the same way. Null strings survive the round trip,
 * so an empty instance comes back empty.
 */
package com.norvatra.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class StageMetaData implements Parcelable {

    private String stageTime;

    private String doctor_name;

    private String doctor_session;

    private String diagnosedBy;

    private String notes;

    private String reason;

    /**
     * All six fields start null, and the parcel round trip keeps them null.
     */
    public StageMetaData() {
        this(null,
                null,
                null,
                null,
                null,
                null);
    }

    public StageMetaData(String stageTime,
                         String doctor_name,
                         String doctor_session,
                         String diagnosedBy,
                         String notes,
                         String reason) {
        this.stageTime = stageTime;
        this.doctor_name = doctor_name;
        this.doctor_session = doctor_session;
        this.diagnosedBy = diagnosedBy;
        this.notes = notes;
        this.reason = reason;
    }

    public final String getStageTime() {
        return stageTime;
    }

    public final void setStageTime(String str) {
        stageTime = str;
    }

    public final String getDoctor_name() {
        return doctor_name;
    }

    public final void setDoctor_name(String str) {
        doctor_name = str;
    }

    public final String getDoctor_session() {
        return doctor_session;
    }

    public final void setDoctor_session(String str) {
        doctor_session = str;
    }

    public final String getDiagnosedBy() {
        return diagnosedBy;
    }

    public final void setDiagnosedBy(String str) {
        diagnosedBy = str;
    }

    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String str) {
        notes = str;
    }

    public final String getReason() {
        return reason;
    }

    public final void setReason(String str) {
        reason = str;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: stageTime, doctor_name, doctor_session, diagnosedBy,
     * notes, reason.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(stageTime);
        out.writeString(doctor_name);
        out.writeString(doctor_session);
        out.writeString(diagnosedBy);
        out.writeString(notes);
        out.writeString(reason);
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StageMetaData> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<StageMetaData> {
        @Override
        public StageMetaData createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first readString fills stageTime and
            // the sixth fills reason. Swapping two writes would swap those fields with no error.
            return new StageMetaData(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public StageMetaData[] newArray(int size) {
            return new StageMetaData[size];
        }
    }
}
