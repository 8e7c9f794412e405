/*
 * Holds one labelled reading as four nullable strings (name, shoreCode, unit, value).
 * getValueWithUnit formats it for display. The object travels through an Android Parcel by writing
 * and reading those four strings in one fixed order.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;

public final class MeasurementsUnitData implements Parcelable {
    public static final Parcelable.Creator<MeasurementsUnitData> CREATOR = new MeasurementsUnitData.Creator();
    private String name;
    private String shoreCode;
    private String unit;
    private String value;

    public MeasurementsUnitData() {
        // 15 is binary 1111, one bit per argument, so every field starts null.
        this(null, null, null, null, 15, null);
    }

    public MeasurementsUnitData(String str, String str2, String str3, String str4) {
        this.name = str;
        this.shoreCode = str2;
        this.unit = str3;
        this.value = str4;
    }

    // Each set bit of i replaces the matching argument with null.
    public MeasurementsUnitData(String str, String str2, String str3, String str4, int i, DefaultConstructorMarker constructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShoreCode() {
        return this.shoreCode;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setShoreCode(String str) {
        this.shoreCode = str;
    }

    public final void setUnit(String str) {
        this.unit = str;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    public final String getValueWithUnit() {
        CharSequence charSequence = this.value;
        String str = null;
        // Returns null when value is null, empty, or contains the upper-case text NA anywhere,
        // since the match is case-sensitive; otherwise a string is built.
        if ((!(charSequence == null || charSequence.length() == 0)) && !StringsKt.contains((CharSequence) this.value, (CharSequence) "NA", false)) {
            charSequence = this.name;
            // A non-empty name containing P Axis, R Axis or T Axis (case-sensitive) takes the else
            // branch; an empty or null name always gets value plus unit.
            if ((charSequence == null || charSequence.length() == 0) || !(StringsKt.contains((CharSequence) this.name, (CharSequence) "P Axis", false) || StringsKt.contains((CharSequence) this.name, (CharSequence) "R Axis", false) || StringsKt.contains((CharSequence) this.name, (CharSequence) "T Axis", false))) {
                // For example, value 120 and unit ms give 120 ms; a null unit is concatenated as
                // the literal text null.
                str = this.value + ' ' + this.unit;
            } else {
                // Appends the character with code 176 directly, with no space and no unit; value
                // 60 with name P Axis gives 60 followed by that character.
                str = this.value + (char) 176;
            }
        }
        return str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The write order name, shoreCode, unit, value must match the constructor order that the
        // reader relies on.
        parcel.writeString(this.name);
        parcel.writeString(this.shoreCode);
        parcel.writeString(this.unit);
        parcel.writeString(this.value);
    }

    public static final class Creator implements Parcelable.Creator<MeasurementsUnitData> {
        @Override
        public final MeasurementsUnitData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four reads fill name, shoreCode, unit
            // and value in the order they were written.
            return new MeasurementsUnitData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final MeasurementsUnitData[] newArray(int i) {
            return new MeasurementsUnitData[i];
        }
    }
}
