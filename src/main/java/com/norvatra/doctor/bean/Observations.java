/*
 * Parcelable record of four mutable strings: quality, diagnosis, severity and interpretation.
 * writeToParcel writes them in that order, and Creator.createFromParcel reads them back
 * positionally in the same order. Adding or reordering a field means updating both sides together.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

public final class Observations implements Parcelable {
    public static final Parcelable.Creator<Observations> CREATOR = new Observations.Creator();
    
    private String quality;
    
    private String diagnosis;
    
    private String severity;
    
    private String interpretation;

    public Observations() {
        // Mask 15 defaults all four strings to null.
        this(null, null, null, null, 15, null);
    }

    public Observations(String str, String str2, String str3, String str4) {
        this.quality = str;
        this.diagnosis = str2;
        this.severity = str3;
        this.interpretation = str4;
    }

    /**
     * Bits 1, 2, 4 and 8 null quality, diagnosis, severity and interpretation respectively.
     */
    public Observations(String str, String str2, String str3, String str4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4);
    }

    
    public final String getDiagnosis() {
        return diagnosis;
    }

    
    public final String getInterpretation() {
        return interpretation;
    }

    
    public final String getQuality() {
        return quality;
    }

    
    public final String getSeverity() {
        return severity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setDiagnosis(String str) {
        diagnosis = str;
    }

    public final void setInterpretation(String str) {
        interpretation = str;
    }

    public final void setQuality(String str) {
        quality = str;
    }

    public final void setSeverity(String str) {
        severity = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Throws on a null parcel before writing anything.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(quality);
        parcel.writeString(diagnosis);
        parcel.writeString(severity);
        parcel.writeString(interpretation);
    }

    public static final class Creator implements Parcelable.Creator<Observations> {
        @Override
        public final Observations createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the four reads fill quality, diagnosis,
            // severity and interpretation in the order writeToParcel wrote them. Swapping two
            // reads would silently swap fields, because all four are strings.
            return new Observations(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Observations[] newArray(int i) {
            return new Observations[i];
        }
    }
}
