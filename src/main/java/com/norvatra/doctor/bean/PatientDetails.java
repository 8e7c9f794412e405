/*
 * Holds one patient's identity, contact details, cardiac history, age parts and an optional Vitals
 * object, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the nested Creator reads them back in that same order through the
 * seven-argument constructor, so the two lists must change together. A null Vitals is written as a
 * single int flag instead of a block, which keeps the reader aligned. Every field except vitals is
 * a mutable String, and the ages are kept as text, not numbers.
 */
package com.norvatra.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class PatientDetails implements Parcelable {

    private String patientName;

    private Vitals vitals;

    private String patientEmail;

    private String patientContact;

    private String cardiacHistory;

    private String age_months;

    private String age_days;

    /**
     * Leaves every field null; each setter can fill one in later.
     */
    public PatientDetails() {
        this(null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    public PatientDetails(String patientName,
                          Vitals vitals,
                          String patientEmail,
                          String patientContact,
                          String cardiacHistory,
                          String age_months,
                          String age_days) {
        this.patientName = patientName;
        this.vitals = vitals;
        this.patientEmail = patientEmail;
        this.patientContact = patientContact;
        this.cardiacHistory = cardiacHistory;
        this.age_months = age_months;
        this.age_days = age_days;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Vitals getVitals() {
        return vitals;
    }

    public void setVitals(Vitals vitals) {
        this.vitals = vitals;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public void setPatientEmail(String patientEmail) {
        this.patientEmail = patientEmail;
    }

    public String getPatientContact() {
        return patientContact;
    }

    public void setPatientContact(String patientContact) {
        this.patientContact = patientContact;
    }

    public String getCardiacHistory() {
        return cardiacHistory;
    }

    public void setCardiacHistory(String cardiacHistory) {
        this.cardiacHistory = cardiacHistory;
    }

    public String getAge_months() {
        return age_months;
    }

    public void setAge_months(String age_months) {
        this.age_months = age_months;
    }

    public String getAge_days() {
        return age_days;
    }

    public void setAge_days(String age_days) {
        this.age_days = age_days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(patientName);
        // Writes 1 and then the Vitals block, or writes only 0 when vitals is null. For a record
        // with no vitals, the parcel holds the name, the int 0, and then the five remaining
        // strings.
        if (vitals == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            vitals.writeToParcel(out, flags);
        }
        out.writeString(patientEmail);
        out.writeString(patientContact);
        out.writeString(cardiacHistory);
        out.writeString(age_months);
        out.writeString(age_days);
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<PatientDetails> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<PatientDetails> {
        /**
         * Java evaluates constructor arguments left to right, so the reads run in exactly the
         * written order: name, flag, optional Vitals, email, contact, history, months, days.
         */
        @Override
        public PatientDetails createFromParcel(Parcel parcel) {
            // A leading 0 marks a missing Vitals block
            return new PatientDetails(parcel.readString(),
                    parcel.readInt() == 0 ? null : Vitals.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString());
        }

        @Override
        public PatientDetails[] newArray(int i) {
            return new PatientDetails[i];
        }
    }
}
