/*
 * Carries a filter category plus start and end date strings, and can travel through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same order: a presence int for
 * the category, then its enum name if present, then startDate, then endDate. Changing the order on
 * one side only would make every later read return the wrong field.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.filter.FilterCategory;

public final class DateTimeFilter implements Parcelable {
    /**
     * Parcelable requires a public static CREATOR field, which Android uses to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<DateTimeFilter> CREATOR = new DateTimeFilter.Creator();
    private final String endDate;
    private FilterCategory filterType;
    private final String startDate;

    public DateTimeFilter(FilterCategory filterType, String startDate, String endDate) {
        this.filterType = filterType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final FilterCategory getFilterType() {
        return this.filterType;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final void setFilterType(FilterCategory filterType) {
        this.filterType = filterType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        FilterCategory filterType = this.filterType;
        // A null category is written as 0 with no name after it, so the reader knows not to read a
        // string.
        if (filterType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(filterType.name());
        }

        out.writeString(this.startDate);
        out.writeString(this.endDate);
    }

    public static final class Creator implements Parcelable.Creator<DateTimeFilter> {
        @Override
        public final DateTimeFilter createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int hasFilterType = parcel.readInt();
            FilterCategory filterType;
            if (hasFilterType == 0) {
                filterType = null;
            } else {
                // valueOf needs the exact constant name that name() wrote. A string matching no
                // constant makes valueOf throw.
                filterType = FilterCategory.valueOf(parcel.readString());
            }

            // Java evaluates arguments left to right, so the first readString becomes startDate
            // and the second becomes endDate, matching the write order.
            return new DateTimeFilter(filterType, parcel.readString(), parcel.readString());
        }

        @Override
        public final DateTimeFilter[] newArray(int size) {
            return new DateTimeFilter[size];
        }
    }
}
