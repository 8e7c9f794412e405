package com.norvatra.doctor.bean

/** One entry of the Firestore android_releases list that drives the in-app update choice. */
data class AppReleaseData(
    val versionNumber: Long?,
    val releasedOn: String?,
    val updateType: String?,
)
