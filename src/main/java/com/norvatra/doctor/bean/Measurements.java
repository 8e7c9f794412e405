/*
 * Bundles ten optional MeasurementsUnitData entries and lets Android pass them between components
 * as a Parcelable. writeToParcel emits, for each entry, an int presence flag followed by that
 * entry's own fields. Creator.createFromParcel reads the same sequence back and hands the results
 * to the ten-argument constructor. The constructor parameters, the write sequence and the read
 * sequence all use one fixed order that differs from the field declaration order, and they must
 * stay in step or entries land in the wrong fields. Getters and setters do no checking, and any
 * entry may be null.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Measurements implements Parcelable {

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel, so
     * this field's name and type must stay as they are.
     */
    public static final Parcelable.Creator<Measurements> CREATOR = new Measurements.Creator();
    /**
     * Declared alphabetically. The order that matters is the constructor and parcel order, which
     * starts with ventricularRate, atrialRate and qtCorrected.
     */
    private MeasurementsUnitData atrialRate;
    private MeasurementsUnitData pAxis;
    private MeasurementsUnitData prInterval;
    private MeasurementsUnitData prtAxis;
    private MeasurementsUnitData qrsDuration;
    private MeasurementsUnitData qtCorrected;
    private MeasurementsUnitData qtInterval;
    private MeasurementsUnitData rAxis;
    private MeasurementsUnitData tAxis;
    private MeasurementsUnitData ventricularRate;

    public Measurements() {
        // 1023 is binary 1111111111, ten set bits, so the defaulting constructor nulls all ten
        // arguments and the object starts empty.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    /**
     * Positional order is ventricularRate, atrialRate, qtCorrected, prInterval, qrsDuration,
     * pAxis, rAxis, qtInterval, prtAxis, tAxis. Swapping two arguments of the same type still
     * compiles, so callers must match this order.
     */
    public Measurements(MeasurementsUnitData measurementsUnitData, MeasurementsUnitData measurementsUnitData2, MeasurementsUnitData measurementsUnitData3, MeasurementsUnitData measurementsUnitData4, MeasurementsUnitData measurementsUnitData5, MeasurementsUnitData measurementsUnitData6, MeasurementsUnitData measurementsUnitData7, MeasurementsUnitData measurementsUnitData8, MeasurementsUnitData measurementsUnitData9, MeasurementsUnitData measurementsUnitData10) {
        this.ventricularRate = measurementsUnitData;
        this.atrialRate = measurementsUnitData2;
        this.qtCorrected = measurementsUnitData3;
        this.prInterval = measurementsUnitData4;
        this.qrsDuration = measurementsUnitData5;
        this.pAxis = measurementsUnitData6;
        this.rAxis = measurementsUnitData7;
        this.qtInterval = measurementsUnitData8;
        this.prtAxis = measurementsUnitData9;
        this.tAxis = measurementsUnitData10;
    }

    // Each set bit of i replaces the matching argument with null.
    public Measurements(MeasurementsUnitData measurementsUnitData, MeasurementsUnitData measurementsUnitData2, MeasurementsUnitData measurementsUnitData3, MeasurementsUnitData measurementsUnitData4, MeasurementsUnitData measurementsUnitData5, MeasurementsUnitData measurementsUnitData6, MeasurementsUnitData measurementsUnitData7, MeasurementsUnitData measurementsUnitData8, MeasurementsUnitData measurementsUnitData9, MeasurementsUnitData measurementsUnitData10, int i, DefaultConstructorMarker constructorMarker) {
        // For example, i = 5 sets bits 1 and 4, so ventricularRate and qtCorrected become null and
        // the other eight arguments pass through.
        this((i & 1) != 0 ? null : measurementsUnitData, (i & 2) != 0 ? null : measurementsUnitData2, (i & 4) != 0 ? null : measurementsUnitData3, (i & 8) != 0 ? null : measurementsUnitData4, (i & 16) != 0 ? null : measurementsUnitData5, (i & 32) != 0 ? null : measurementsUnitData6, (i & 64) != 0 ? null : measurementsUnitData7, (i & 128) != 0 ? null : measurementsUnitData8, (i & 256) != 0 ? null : measurementsUnitData9, (i & 512) != 0 ? null : measurementsUnitData10);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or any other special object that this
        // bitmask would need to flag.
        return 0;
    }

    public final MeasurementsUnitData getVentricularRate() {
        return this.ventricularRate;
    }

    public final MeasurementsUnitData getAtrialRate() {
        return this.atrialRate;
    }

    public final MeasurementsUnitData getQtCorrected() {
        return this.qtCorrected;
    }

    public final MeasurementsUnitData getPrInterval() {
        return this.prInterval;
    }

    public final MeasurementsUnitData getQrsDuration() {
        return this.qrsDuration;
    }

    public final MeasurementsUnitData getPAxis() {
        return this.pAxis;
    }

    public final MeasurementsUnitData getRAxis() {
        return this.rAxis;
    }

    public final MeasurementsUnitData getQtInterval() {
        return this.qtInterval;
    }

    public final MeasurementsUnitData getPrtAxis() {
        return this.prtAxis;
    }

    public final MeasurementsUnitData getTAxis() {
        return this.tAxis;
    }

    /**
     * Setters replace the entry as given; null is allowed and is later written as a 0 flag.
     */
    public final void setVentricularRate(MeasurementsUnitData measurementsUnitData) {
        this.ventricularRate = measurementsUnitData;
    }

    public final void setAtrialRate(MeasurementsUnitData measurementsUnitData) {
        this.atrialRate = measurementsUnitData;
    }

    public final void setQtCorrected(MeasurementsUnitData measurementsUnitData) {
        this.qtCorrected = measurementsUnitData;
    }

    public final void setPrInterval(MeasurementsUnitData measurementsUnitData) {
        this.prInterval = measurementsUnitData;
    }

    public final void setQrsDuration(MeasurementsUnitData measurementsUnitData) {
        this.qrsDuration = measurementsUnitData;
    }

    public final void setPAxis(MeasurementsUnitData measurementsUnitData) {
        this.pAxis = measurementsUnitData;
    }

    public final void setRAxis(MeasurementsUnitData measurementsUnitData) {
        this.rAxis = measurementsUnitData;
    }

    public final void setQtInterval(MeasurementsUnitData measurementsUnitData) {
        this.qtInterval = measurementsUnitData;
    }

    public final void setPrtAxis(MeasurementsUnitData measurementsUnitData) {
        this.prtAxis = measurementsUnitData;
    }

    public final void setTAxis(MeasurementsUnitData measurementsUnitData) {
        this.tAxis = measurementsUnitData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Kotlin's null check throws before anything is written, so a null parcel never leaves a
        // half-written record.
        Intrinsics.checkNotNullParameter(parcel, "out");
        MeasurementsUnitData measurementsUnitData = this.ventricularRate;
        // The flag lets the reader tell a null entry from a present one; without it,
        // createFromParcel would read the next entry's data as this one's strings.
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Passes the flags argument through unchanged to the nested write.
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.atrialRate;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.qtCorrected;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.prInterval;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.qrsDuration;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.pAxis;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.rAxis;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.qtInterval;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        measurementsUnitData = this.prtAxis;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
        // tAxis is written last. A new field must be added at the same position here, in
        // createFromParcel and in the constructor, or every read after it shifts.
        measurementsUnitData = this.tAxis;
        if (measurementsUnitData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            measurementsUnitData.writeToParcel(parcel, i);
        }
    }

    /**
     * Has no state, so the single instance held in CREATOR is shared by every unmarshalling call.
     */
    public static final class Creator implements Parcelable.Creator<Measurements> {
        @Override
        public final Measurements createFromParcel(Parcel parcel) {
            MeasurementsUnitData measurementsUnitData;
            MeasurementsUnitData measurementsUnitData2;
            MeasurementsUnitData measurementsUnitData3;
            MeasurementsUnitData measurementsUnitData4;
            MeasurementsUnitData measurementsUnitData5;
            MeasurementsUnitData measurementsUnitData6;
            MeasurementsUnitData measurementsUnitData7;
            MeasurementsUnitData measurementsUnitData8;
            MeasurementsUnitData measurementsUnitData9;
            // Only the last local starts as null because its branch assigns only on a nonzero
            // flag; the nine above get a value on both branches.
            MeasurementsUnitData measurementsUnitData10 = null;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Any nonzero flag counts as present, not only 1. Each read consumes exactly what the
            // matching write produced, in the same order.
            if (parcel.readInt() == 0) {
                measurementsUnitData = null;
            } else {
                measurementsUnitData = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData2 = null;
            } else {
                measurementsUnitData2 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData3 = null;
            } else {
                measurementsUnitData3 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData4 = null;
            } else {
                measurementsUnitData4 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData5 = null;
            } else {
                measurementsUnitData5 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData6 = null;
            } else {
                measurementsUnitData6 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData7 = null;
            } else {
                measurementsUnitData7 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData8 = null;
            } else {
                measurementsUnitData8 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() == 0) {
                measurementsUnitData9 = null;
            } else {
                measurementsUnitData9 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            // Tests != 0 instead of == 0 but means the same thing: a nonzero flag reads an entry,
            // otherwise the preset null stays.
            if (parcel.readInt() != 0) {
                measurementsUnitData10 = MeasurementsUnitData.CREATOR.createFromParcel(parcel);
            }
            // Locals are numbered in read order, which is also the constructor's parameter order,
            // so entry one becomes ventricularRate and entry ten becomes tAxis.
            return new Measurements(measurementsUnitData, measurementsUnitData2, measurementsUnitData3, measurementsUnitData4, measurementsUnitData5, measurementsUnitData6, measurementsUnitData7, measurementsUnitData8, measurementsUnitData9, measurementsUnitData10);
        }

        @Override
        public final Measurements[] newArray(int i) {
            return new Measurements[i];
        }
    }
}
