/*
 * Holds the query parameters for the case list, such as paging, stages, case-status filters, dates
 * and search fields. Its helpers fill some of these from the fragment's resources.
 */
package com.norvatra.doctor.bean

import app.assignment.CaseListFragment
import app.core.DateUtils
import com.norvatra.cardioanalyzer.R

class Filters(
    val digital: Int,
    var assignment: Assignment?,
    var stage: Array<Stage>?,
    val perPage: Int,
    val pageNo: Int,
    var cases: Array<CaseStatusFilter>?,
    var taskTypes: Array<String>?,
    var doctorName: String?,
    var timeRead: String? = null,
    var startDate: String?,
    var endDate: String?,
    var critical: Int? = null,
    var centerName: String? = null,
    var patientId: String? = null,
    var caseId: String? = null,
) {
    /**
     * Loads the time-limit labels from resources and lets DateUtils match timeLimit against them;
     * the nullable result is passed straight through.
     */
    fun calculateStartDate(timeLimit: String, context: CaseListFragment): String? {

        val timeLimits = context.resources.getStringArray(R.array.filter_unread_cases_time_limit)


        return DateUtils.timeLimitToTimestamp(timeLimit, timeLimits)
    }


    /**
     * A null list leaves cases unchanged. Otherwise each string becomes a filter type with a null
     * status, replacing any earlier filters.
     */
    fun createDefaultCaseFilter(caseList: Array<String>?) {
        if (caseList != null) {

            val finalFilter = arrayListOf<CaseStatusFilter>()
            for (caseStatusFilter in caseList) {
                finalFilter.add(CaseStatusFilter(caseStatusFilter, null))
            }

            cases = finalFilter.toTypedArray()
        }
    }


    /**
     * Does nothing when cases is null. Otherwise every filter whose type equals the resting string
     * gets this status array, written back into the same array it iterates.
     */
    fun createEcgFilter(status: Array<String>, context: CaseListFragment) {

        cases?.let {
            for (case in it.indices) {
                if (it[case].type == context.resources.getString(R.string.resting)) {
                    cases!![case].status = status
                }
            }

        }
    }


}
