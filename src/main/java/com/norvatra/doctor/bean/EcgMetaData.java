/*
 * Holds ECG settings: an optional Observations object, a QTc-derived flag, a QTc measurement
 * string and an sbrad threshold string. It maps the two strings to QtcType and SBradThresholdType
 * values. writeToParcel writes a presence int and the observations, then a presence int and a 0/1
 * int for the flag, then the two strings. Creator reads them back in exactly that order.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;

public final class EcgMetaData implements Parcelable {
    public static final Parcelable.Creator<EcgMetaData> CREATOR = new EcgMetaData.Creator();
    private Observations observations;
    private Boolean isQTCDerived;
    private String QTCMeasurement;
   private String sbradThreshold;

    /**
     * Passes mask 15 (binary 1111), so every bit is set and all defaults apply. That gives null
     * observations, Boolean.FALSE for isQTCDerived, and null for both strings.
     */
    public EcgMetaData() {
        this((Observations)null, (Boolean)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }

    public EcgMetaData(Observations observations, Boolean isQTCDerived, String qtcMeasurement, String sbradThreshold) {
        this.observations = observations;
        this.isQTCDerived = isQTCDerived;
        this.QTCMeasurement = qtcMeasurement;
        this.sbradThreshold = sbradThreshold;
    }

    // Each set bit in the mask replaces the matching argument with its default value
    public EcgMetaData(Observations observations, Boolean isQTCDerived, String qtcMeasurement, String sbradThreshold, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps observations and sbradThreshold but uses FALSE
        // for the flag and null for the measurement. The marker argument is never read.
        this((mask & 1) != 0 ? null : observations,
                (mask & 2) != 0 ? Boolean.FALSE : isQTCDerived,
                (mask & 4) != 0 ? null : qtcMeasurement,
                (mask & 8) != 0 ? null : sbradThreshold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final Observations getObservations() {
        return this.observations;
    }

    public final String getQTCMeasurement() {
        return this.QTCMeasurement;
    }

    /**
     * A null or empty measurement gives BAZETT. Otherwise an exact, case-sensitive match picks
     * BAZETT, FRIDERICIA, FRAMINGHAM or QTIJTI. Any other text, such as "Bazett" or "QTc", falls
     * through to QTC.
     */
    public final QtcType getQtcMeasurementType() {
        boolean isEmpty;
        checkEmpty: {
            if (this.QTCMeasurement != null) {
                CharSequence measurement = (CharSequence)this.QTCMeasurement;
                if (measurement.length() != 0) {
                    isEmpty = false;
                    break checkEmpty;
                }
            }

            isEmpty = true;
        }

        return isEmpty ? QtcType.BAZETT : (Intrinsics.areEqual(this.QTCMeasurement, "bazett") ? QtcType.BAZETT : (Intrinsics.areEqual(this.QTCMeasurement, "fridericia") ? QtcType.FRIDERICIA : (Intrinsics.areEqual(this.QTCMeasurement, "framingham") ? QtcType.FRAMINGHAM : (Intrinsics.areEqual(this.QTCMeasurement, "qtijti") ? QtcType.QTIJTI : QtcType.QTC))));
    }

    public final SBradThresholdType getSBradThresholdType() {
        // Matches by prefix and is case-sensitive, so "55 bpm" gives FIFTY_FIVE. Any value that
        // does not start with "55", including null, "60" and "70", yields SIXTY.
        if (this.sbradThreshold != null && true == StringsKt.startsWith(this.sbradThreshold, "55", false)) {
         return SBradThresholdType.FIFTY_FIVE;
      } else {
         String threshold = this.sbradThreshold;
         return threshold != null && true == StringsKt.startsWith(threshold, "60", false) ? SBradThresholdType.SIXTY : SBradThresholdType.SIXTY;
      }
    }

    public final String getSbradThreshold() {
        return this.sbradThreshold;
    }

    public final Boolean isQTCDerived() {
        return this.isQTCDerived;
    }

    public final void setObservations(Observations observations) {
        this.observations = observations;
    }

    public final void setQTCDerived(Boolean isQTCDerived) {
        this.isQTCDerived = isQTCDerived;
    }

    public final void setQTCMeasurement(String qtcMeasurement) {
        this.QTCMeasurement = qtcMeasurement;
    }

    public final void setSbradThreshold(String sbradThreshold) {
        this.sbradThreshold = sbradThreshold;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // After the 1 marker, Observations writes itself with its own writeToParcel. Creator must
        // therefore read it with Observations.CREATOR at the same point in the stream.
        if (this.observations == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.observations.writeToParcel(out, flags);
        }

        // The Boolean takes one or two ints: 0 for null, or 1 followed by 1 or 0 for true or
        // false. For example, false is written as 1, 0.
        if (this.isQTCDerived == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            byte derivedFlag;
            if (Intrinsics.areEqual(this.isQTCDerived, true)) {
                derivedFlag = 1;
            } else {
                derivedFlag = 0;
            }

            out.writeInt(derivedFlag);
        }

        // writeString accepts null and readString returns it as null, so the strings need no
        // presence marker of their own.
        out.writeString(this.QTCMeasurement);
        out.writeString(this.sbradThreshold);
    }

    public static final class Creator implements Parcelable.Creator<EcgMetaData> {
        @Override
        public final EcgMetaData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Object observations;
            if (parcel.readInt() == 0) {
                observations = null;
            } else {
                observations = Observations.CREATOR.createFromParcel(parcel);
            }

            Boolean isQTCDerived;
            // The outer int is the presence marker and the inner int is the value. Reading them in
            // the other order would shift every later field.
            if (parcel.readInt() != 0) {
                if (parcel.readInt() != 0) {
                    isQTCDerived = true;
                } else {
                    isQTCDerived = false;
                }
            } else {
                isQTCDerived = null;
            }

            // The two readString calls run left to right, so QTCMeasurement comes first and
            // sbradThreshold second, as they were written.
            return new EcgMetaData((Observations)observations, isQTCDerived, parcel.readString(), parcel.readString());
        }

        @Override
        public final EcgMetaData[] newArray(int size) {
            return new EcgMetaData[size];
        }
    }
}
