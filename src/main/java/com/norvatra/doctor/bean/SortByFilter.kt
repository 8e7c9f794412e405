/*
 * Pairs a sort order string with a flag saying whether sorting is enabled.
 */
package com.norvatra.doctor.bean

data class SortByFilter(

    var enable: Boolean,
    val order: String

)
