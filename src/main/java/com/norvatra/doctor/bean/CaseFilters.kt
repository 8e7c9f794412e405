package com.norvatra.doctor.bean

/** Request body of tasks/v2 and tasks/count. */
data class CaseFilters(val filters: Filters?, val sortBy: SortByFilters? = null)
