/*
 * Read-only record of a status, a diagnosis, a nullable critical flag held as an Integer, and a
 * nested MetaData, made Parcelable. Nullable non-string fields are written as an int presence flag
 * (0 absent, 1 present) followed by the value. Creator.createFromParcel reads the same sequence
 * back, so the order of writes and reads must stay in step.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

public final class MilaDorMetaData implements Parcelable {
    public static final Parcelable.Creator<MilaDorMetaData> CREATOR = new MilaDorMetaData.Creator();
    private final String status;
    private final String diagnosis;
    private final Integer isCritical;
    private final MetaData metadata;

    public MilaDorMetaData() {
        // Mask 15 is 1 | 2 | 4 | 8, so every field defaults to null.
        this(null, null, null, null, 15, null);
    }

    public MilaDorMetaData(String str, String str2, Integer num, MetaData metaData) {
        this.status = str;
        this.diagnosis = str2;
        this.isCritical = num;
        this.metadata = metaData;
    }

    /**
     * Each set bit in the mask replaces the matching argument with null: 1 for status, 2 for
     * diagnosis, 4 for isCritical, 8 for metadata.
     */
    public MilaDorMetaData(String str, String str2, Integer num, MetaData metaData, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : num, (i & 8) != 0 ? null : metaData);
    }

    
    public final String getDiagnosis() {
        return diagnosis;
    }

    
    public final MetaData getMetadata() {
        return metadata;
    }

    
    public final String getStatus() {
        return status;
    }

    
    public final Integer isCritical() {
        return isCritical;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(status);
        parcel.writeString(diagnosis);
        // A flag is needed because writeInt cannot carry null. A null isCritical writes just 0. A
        // value of 3 writes 1 then 3.
        Integer num = isCritical;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        // A null metadata writes only the 0 flag and returns early. Otherwise MetaData serializes
        // itself right after the 1 flag, with the same flags argument.
        MetaData metaData = metadata;
        if (metaData == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        metaData.writeToParcel(parcel, i);
    }

    public static final class Creator implements Parcelable.Creator<MilaDorMetaData> {
        @Override
        public final MilaDorMetaData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The argument order matches the write order. Each flag read decides whether the
            // following int or MetaData record is consumed, so a 0 flag skips that value and the
            // stream stays aligned.
            return new MilaDorMetaData(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : MetaData.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final MilaDorMetaData[] newArray(int i) {
            return new MilaDorMetaData[i];
        }
    }
}
