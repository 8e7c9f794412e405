/*
 * Holds a media type string and two URL strings, and lets them cross Android Parcel boundaries.
 * writeToParcel writes the strings in the order media type, video URL, image URL, and the Parcel
 * constructor reads them back in that same order, so both sides must change together. The platform
 * uses CREATOR to rebuild instances and arrays. Companion declares no members beyond its
 * constructors.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaData implements Parcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel parcel) {
            // checkNotNullParameter throws if the platform hands in a null parcel, so the nullable
            // path in the Parcel constructor is never reached from here.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new MediaData(parcel);
        }

        @Override
        public MediaData[] newArray(int i) {
            return new MediaData[i];
        }
    };
    private String mediaType;
    private String videoUrl;
    private String imageUrl;

    public MediaData(String str, String str2, String str3) {
        mediaType = str;
        videoUrl = str2;
        imageUrl = str3;
    }

    public MediaData(Parcel parcel) {
        // Java evaluates arguments left to right, so the three readString calls fill mediaType,
        // videoUrl and imageUrl in write order. A null parcel yields three null fields rather than
        // an exception.
        this(parcel != null ? parcel.readString() : null, parcel != null ? parcel.readString() : null, parcel != null ? parcel.readString() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    
    public final String getImageUrl() {
        return imageUrl;
    }

    
    public final String getMediaType() {
        return mediaType;
    }

    
    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setImageUrl(String str) {
        imageUrl = str;
    }

    public final void setMediaType(String str) {
        mediaType = str;
    }

    public final void setVideoUrl(String str) {
        videoUrl = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Throws on a null destination before any string is written, so a parcel is never left
        // half-filled by this call.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(mediaType);
        parcel.writeString(videoUrl);
        parcel.writeString(imageUrl);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
