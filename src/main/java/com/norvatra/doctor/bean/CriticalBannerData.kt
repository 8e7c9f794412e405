package com.norvatra.doctor.bean

/**
 * The critical banner as published in Firestore: shown on the login and case screens while
 * [isBannerPublished] is true.
 */
data class CriticalBannerData(
    val title: String? = null,
    val content: String? = null,
    val isBannerPublished: Boolean? = null,
)
