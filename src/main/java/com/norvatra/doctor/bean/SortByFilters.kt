/*
 * Pairs two SortByFilter values, one for criticality and one for date-time.
 */
package com.norvatra.doctor.bean

data class SortByFilters(val critical :SortByFilter,
                         val datetime :SortByFilter)
