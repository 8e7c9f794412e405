/*
 * Reason and notes for a flag, held by FlagData.meta; both fields nullable.
 */
package com.norvatra.doctor.bean

data class FlagMeta(
    var reason: String? = null,
    var notes: String? = null
)
