/*
 * Mutable holder for one flag record; every field defaults to null, with reason and notes in meta.
 */
package com.norvatra.doctor.bean

data class FlagData(
    var userEmail: String? = null,
    var source: String? = null,
    var flaggedBy: String? = null,
    var patientId: String? = null,
    var meta: FlagMeta? = null
)
