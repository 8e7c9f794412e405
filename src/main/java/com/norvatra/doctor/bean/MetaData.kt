/*
 * Wraps optional Observations so they can be passed through a Parcel, writing a 0 or 1 presence
 * flag before any nested data.
 */
package com.norvatra.doctor.bean

import android.os.Parcel
import android.os.Parcelable

data class MetaData(
    val observations: Observations?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (observations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            observations.writeToParcel(out, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = Creator()
    }

    class Creator : Parcelable.Creator<MetaData> {
        /**
         * Must read in the order writeToParcel writes: the flag first, then Observations only when
         * the flag is nonzero, so a 0 yields null.
         */
        override fun createFromParcel(parcel: Parcel): MetaData {
            val notNull = parcel.readInt()
            return MetaData(if (notNull == 0) null else Observations.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
