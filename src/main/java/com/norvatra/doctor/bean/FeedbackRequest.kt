/*
 * Holds feedback text: an optional disagreement value plus required comments.
 */
package com.norvatra.doctor.bean

data class FeedbackRequest(
    val disagreement: String?, val comments: String
)
