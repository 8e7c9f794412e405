package com.norvatra.doctor.bean

/** Response of tasks/count: the number of cases matching the filters. */
data class CaseCount(val count: Int?)
