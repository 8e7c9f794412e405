/*
 * Carries ten measurement values, from ventricular rate to prt axis, as plain strings, and lets
 * Android pass them between components as a Parcelable. Nothing is parsed or range-checked, so a
 * value may be null, empty or any text. writeToParcel and the Creator share one fixed order that
 * matches the constructor's parameter order. That order is the whole wire format: no field names
 * or counts are written.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThaMeasurements implements Parcelable {

    private String VentricularRate;

    private String AtrialRate;

    private String QTCorrected;

    private String PRInterval;

    private String QRSDuration;

    private String PAxis;

    private String RAxis;

    private String TAxis;

    private String QTInterval;

    private String prtAxis;

    /**
     * Every measurement starts null, and null strings come back as null after a parcel round trip.
     */
    public ThaMeasurements() {
        this(null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * The parameter order must match both the write order and the read order, because the reader
     * passes values by position.
     */
    public ThaMeasurements(String ventricularRate,
                           String atrialRate,
                           String qtCorrected,
                           String prInterval,
                           String qrsDuration,
                           String pAxis,
                           String rAxis,
                           String tAxis,
                           String qtInterval,
                           String prtAxis) {
        VentricularRate = ventricularRate;
        AtrialRate = atrialRate;
        QTCorrected = qtCorrected;
        PRInterval = prInterval;
        QRSDuration = qrsDuration;
        PAxis = pAxis;
        RAxis = rAxis;
        TAxis = tAxis;
        QTInterval = qtInterval;
        this.prtAxis = prtAxis;
    }

    public final String getVentricularRate() {
        return VentricularRate;
    }

    public final void setVentricularRate(String str) {
        VentricularRate = str;
    }

    public final String getAtrialRate() {
        return AtrialRate;
    }

    public final void setAtrialRate(String str) {
        AtrialRate = str;
    }

    public final String getQTCorrected() {
        return QTCorrected;
    }

    public final void setQTCorrected(String str) {
        QTCorrected = str;
    }

    public final String getPRInterval() {
        return PRInterval;
    }

    public final void setPRInterval(String str) {
        PRInterval = str;
    }

    public final String getQRSDuration() {
        return QRSDuration;
    }

    public final void setQRSDuration(String str) {
        QRSDuration = str;
    }

    public final String getPAxis() {
        return PAxis;
    }

    public final void setPAxis(String str) {
        PAxis = str;
    }

    public final String getRAxis() {
        return RAxis;
    }

    public final void setRAxis(String str) {
        RAxis = str;
    }

    public final String getTAxis() {
        return TAxis;
    }

    public final void setTAxis(String str) {
        TAxis = str;
    }

    public final String getQTInterval() {
        return QTInterval;
    }

    public final void setQTInterval(String qtInterval) {
        QTInterval = qtInterval;
    }

    public final String getPrtAxis() {
        return prtAxis;
    }

    public final void setPrtAxis(String str) {
        prtAxis = str;
    }


    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Throws on a null Parcel before any string is written.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(VentricularRate);
        out.writeString(AtrialRate);
        out.writeString(QTCorrected);
        out.writeString(PRInterval);
        out.writeString(QRSDuration);
        out.writeString(PAxis);
        out.writeString(RAxis);
        out.writeString(TAxis);
        out.writeString(QTInterval);
        out.writeString(prtAxis);
    }

    /**
     * Android finds this field by its exact name when rebuilding instances, so it must stay
     * public, static and called CREATOR.
     */
    public static final Parcelable.Creator<ThaMeasurements> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ThaMeasurements> {
        @Override
        public ThaMeasurements createFromParcel(Parcel in) {
            // Reads run left to right in argument order. If a write were added without a matching
            // read, each later value would shift one place; for example, QTInterval would receive
            // the text written for prtAxis.
            return new ThaMeasurements(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public ThaMeasurements[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ThaMeasurements[size];
        }
    }
}
