package com.norvatra.doctor.bean

/** One case of a task/assign request. */
data class AssignmentData(val caseId: String?, val taskStatus: String?)
