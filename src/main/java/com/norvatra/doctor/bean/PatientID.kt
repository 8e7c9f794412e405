/*
 * Holds a single patient identifier, which is null unless set.
 */
package com.norvatra.doctor.bean

data class PatientID(
    var PatientID:String ?= null

)
