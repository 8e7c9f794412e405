package com.norvatra.doctor.bean

/**
 * One user condition of an assignment filter. A null username stands for unassigned cases, and
 * operator is "EQUAL" or "NOT_EQUAL".
 */
data class AssignmentUsers(
    val username: String?,
    val operator: String
)
