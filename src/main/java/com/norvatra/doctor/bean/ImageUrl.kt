/*
 * Wraps one nullable URL so a case's media link can travel through a Parcel: writeToParcel writes
 * the single string and the private constructor reads it back.
 */
package com.norvatra.doctor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One media link of a case (an ECG image or a PDF report).
 */
class ImageUrl(
    var url: String? = null
) : Parcelable {

    /**
     * Reads the one string in the order writeToParcel wrote it, and a null url comes back as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageUrl> {
        override fun createFromParcel(parcel: Parcel): ImageUrl {
            return ImageUrl(parcel)
        }

        override fun newArray(size: Int): Array<ImageUrl?> {
            return arrayOfNulls(size)
        }
    }
}
