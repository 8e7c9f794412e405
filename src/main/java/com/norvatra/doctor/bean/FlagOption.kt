/*
 * One option label, fixed once built, with a checked state that starts false and can change.
 */
package com.norvatra.doctor.bean

data class FlagOption(
    val option: String? = null,
    var isChecked: Boolean = false
)
