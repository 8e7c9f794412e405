/*
 * Holds the state of a filter panel: a date range (a preset or custom from/to dates), a
 * critical-status toggle, and one centre picked from a paged, searchable list fetched from the
 * server. The screen feeds user choices in through calls such as selectFilterType,
 * setOptionChecked and searchCentres, and reads back MutableLiveData lists of FilterOption items
 * and date bounds. buildAppliedFilters turns the current selection into an AppliedFilters value,
 * and applyFilters loads one back in and rebuilds the applied items. Centre loading runs from
 * loadPage to fetchCentres, then to the forever-observed centresResult and onCentresResult, which
 * fills centreNames; buildCentreItems, called from outside this class, turns those names into
 * options and clears loading. Several checks also read the applied filters held by FilterStore, so
 * the custom-date logic depends on both that store and selectedFilterType.
 */
package app.filter

import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.analytics.CentreFilterEvent
import app.analytics.CriticalFilterEvent
import app.analytics.DateFilterEvent
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.AuthorizationFailure
import app.network.ClientError
import app.network.ClientFailure
import app.network.ErrorCode
import app.network.GenericError
import app.network.LicenceFailure
import app.network.NetworkError
import app.network.NetworkErrorModel
import app.network.NetworkFailure
import app.network.NetworkFailure2
import app.network.NotFoundError
import app.network.Result
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.DateTimeFilter
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.SearchRequestObject
import app.core.DateUtils
import app.core.DateUtils.parseToMillisPlusDay
import app.core.DateUtils.parseTriple
import app.core.DateUtils.subtractPeriod
import ui.error.ErrorType
import kotlinx.coroutines.launch
import app.util2.DateFormatter
import java.util.Calendar
import java.util.Date

class FilterViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Number of centres asked for per request, and the divisor loadPage uses to turn pageNumber
     * into a page index.
     */
    val pageSize = 25

    /**
     * One-based page index sent in the centre search request; loadPage recomputes it before every
     * fetch.
     */
    private var pageIndex = 1

    /**
     * Set from outside through setPage and zeroed by a reset load; loadPage divides it by
     * pageSize, so it works as a count of items already loaded rather than a page index.
     */
    private var pageNumber = 0

    /**
     * Nullable flag set by loadPage and setReset; buildCentreItems replaces the centre list only
     * when this is exactly true and otherwise appends to it.
     */
    private var resetRequested: Boolean? = null

    /**
     * Becomes true once the user clears a filter through selectFilterType; while false, resetDates
     * restores the custom dates stored in FilterStore instead of showing the placeholders.
     */
    private var dirty = false

    /**
     * Drives both the CRITICAL case status in buildAppliedFilters and the checked state of the
     * option made by buildCriticalItems.
     */
    private var criticalOnly = false
    /**
     * Source for buildAppliedItems; set by applyFilters or setAppliedFilters.
     */
    private var appliedFilters: AppliedFilters? = null
    val categoryItems = MutableLiveData<List<FilterOption>>()
    val filterOptions = MutableLiveData<List<FilterOption>>()
    val filteredCentres = MutableLiveData<List<FilterOption>>()
    /**
     * Every centre option loaded so far across pages; filteredCentres is the subset currently
     * shown, and it falls back to this full list when a search has no match.
     */
    private val centreItems = MutableLiveData<List<FilterOption>>()

    val selectedOptionType = MutableLiveData<FilterCategory>()
    val selectedFilterType = MutableLiveData<FilterCategory>()
    /**
     * Each date holds either the placeholder text of its DateTimeType with an empty time, or a
     * local "yyyy-MM-dd" date with an "hh:mm aa" time.
     */
    val fromDate = MutableLiveData<DateTimeData>()
    val toDate = MutableLiveData<DateTimeData>()
    val loading = MutableLiveData(false)
    val errorModel = MutableLiveData<ErrorModel>()

    /**
     * Receives the raw search response from fetchCentres; only centresObserver reads it.
     */
    private val centresResult = MutableLiveData<Result<ArrayList<String>>>()

    /**
     * clearCentreSelection swaps in a new, empty instance rather than setting a value, so read
     * this through the property each time instead of holding on to the object.
     */
    var selectedCentre = MutableLiveData<String>()
        private set
    /**
     * Centre names from the latest successful response; buildCentreItems turns them into options.
     */
    val centreNames = MutableLiveData<ArrayList<String>>()
    val applyEnabled = MutableLiveData(false)
    /**
     * Search text sent with each centre request; searchCentres updates it only when given a
     * non-empty filter string.
     */
    val centreQuery = MutableLiveData<String>()

    val appliedFilterItems = MutableLiveData<List<FilterOption>>()


    /**
     * Routes every posted search response to onCentresResult.
     */
    private val centresObserver = Observer<Result<ArrayList<String>>> {
        onCentresResult(it)
    }

    /**
     * observeForever needs no lifecycle owner, so the view model gets results even when no screen
     * is observing.
     */
    init {
        centresResult.observeForever(centresObserver)
    }

    fun getPage(): Int {
        return pageNumber
    }

    fun getReset(): Boolean? {
        return resetRequested
    }

    /**
     * Both halves are built from the same utcDate; callers keep only .first for a start date or
     * .second for an end date, so the other half is thrown away.
     */
    private fun createRange(utcDate: String?): Pair<DateTimeData, DateTimeData> {

        val (fromDate, fromTime) = formatDates(
            utcDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "hh:mm aa"
        )

        val (toDate, toTime) = formatDates(
            utcDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "hh:mm aa"
        )

        val fromDateTimeData = DateTimeData(DateTimeType.FROM, fromDate, fromTime)
        val toDateTimeData = DateTimeData(DateTimeType.TO, toDate, toTime)

        return Pair(fromDateTimeData, toDateTimeData)
    }

    /**
     * The date part is always formatted as "yyyy-MM-dd": utcPattern is only checked for null and
     * its text is not used. A null utcDate gives two empty strings, which isDateEmpty later treats
     * as an unset time.
     */
    private fun formatDates(
        utcDate: String?,
        utcPattern: String?,
        timePattern: String?
    ): Pair<String?, String?> {
        return if (utcDate != null) {
            val date = if (utcPattern != null) {
                DateUtils.formatUtcToLocal(utcDate, "yyyy-MM-dd")
            } else null

            val time = if (timePattern != null) {
                DateUtils.formatUtcToLocal(utcDate, timePattern)
            } else null

            Pair(date, time)
        } else Pair("", "")
    }

    /**
     * The placeholder state: each side shows its type's defaultText with an empty time, which is
     * what isDefaultDate and isDateEmpty test for.
     */
    private fun defaultRange(): Pair<DateTimeData, DateTimeData> {
        val fromDateTimeData =
            DateTimeData(DateTimeType.FROM, DateTimeType.FROM.defaultText, "")
        val toDateTimeData = DateTimeData(DateTimeType.TO, DateTimeType.TO.defaultText, "")

        return Pair(fromDateTimeData, toDateTimeData)
    }

    /**
     * Compares the stored date with the placeholder text; when the LiveData has no value the
     * compared value is null.
     */
    private fun isDefaultDate(type: DateTimeType): Boolean {
        val dateValue = when (type) {
            DateTimeType.FROM -> fromDate.value?.date
            DateTimeType.TO -> toDate.value?.date
        }
        return dateValue == type.defaultText
    }

    /**
     * True only when a time string exists and is empty; an unset LiveData or a null time gives
     * false.
     */
    private fun isDateEmpty(type: DateTimeType): Boolean {
        val timeValue = when (type) {
            DateTimeType.FROM -> fromDate.value?.time
            DateTimeType.TO -> toDate.value?.time
        }
        return timeValue?.isEmpty() == true
    }

    /**
     * A null filter leaves both dates unchanged.
     */
    private fun applyDateFilter(filter: DateTimeFilter?) {
        filter?.let {
            fromDate.setValue(createRange(it.startDate).first)
            toDate.setValue(createRange(it.endDate).second)
        }
    }


    /**
     * On success, entries that are not Strings are dropped before the list is published; loading
     * is left for buildCentreItems to clear. On failure, loading is cleared first, and only the
     * listed failure types carry an error model, so any other result type returns without touching
     * errorModel.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onCentresResult(result: Result<ArrayList<String>>) {
        if (result is Result.Success) {
            val names = (result.data as? ArrayList<*>)
                ?.mapNotNull { it as? String }

            if (names != null) {
                centreNames.setValue(ArrayList(names))
            }
        } else {
            loading.setValue(false)
            val model: NetworkErrorModel =
                when (result) {
                    is NetworkFailure2 -> result.error
                    is AuthorizationFailure -> result.error
                    is NotFoundError -> result.error
                    is NetworkError -> result.error
                    is ClientError -> result.error
                    is NetworkFailure -> result.error
                    is GenericError -> result.error
                    is ClientFailure -> result.error
                    is LicenceFailure -> result.error
                    else -> return
                }
            errorModel.setValue(toErrorModel(model.errorCode))
        }
    }

    /**
     * Unticks the option matching the current centre, drops the selection and shows the full,
     * unfiltered centre list again.
     */
    private fun clearCentreSelection() {
        (centreItems.value
            ?.firstOrNull {
                (it as? FilterOption.CentreOption)?.label == selectedCentre.value
            }
                as? FilterOption.CentreOption)
            ?.setSelected(false)

        selectedCentre = MutableLiveData()
        filteredCentres.setValue(centreItems.value)
    }

    /**
     * The order matters: with no connection a NETWORK_ERROR model is published and nothing is
     * sent; with a missing or blank access token it returns silently with loading still false;
     * only then is loading raised and the request launched.
     */
    private fun fetchCentres(request: SearchRequestObject) {
        val context = getApplication<Application>()

        if (!DateUtils.isNetworkConnected(context)) {
            loading.setValue(false)
            errorModel.setValue(toErrorModel(ErrorCode.NETWORK_ERROR.name))
            return
        }

        val authToken = AccountRepository
            .getInstance()
            .accessToken
            ?.takeIf { it.isNotBlank() }
            ?: return

        loading.setValue(true)

        // viewModelScope runs on the main dispatcher, so setValue on centresResult is called on
        // the main thread; the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            val apiClient = ApiClient()
            val result = apiClient.api.getClinicSearchResult(authToken, request)
            centresResult.setValue(result)
        }
    }

    /**
     * Matches the error code string against ErrorCode names; any code not listed, including an
     * empty one, gets the generic reload message with a retry button. MISSING_DOMAIN_PERMISSION
     * and MISSING_USER_PERMISSION share one model, and PASSWORD_EXPIRED is the only case with a
     * negative button.
     */
    private fun toErrorModel(errorCode: String): ErrorModel {
        val resources = getApplication<Application>().resources

        return when (errorCode) {
            ErrorCode.NETWORK_ERROR.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.network_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.NETWORK_ERROR
            )

            ErrorCode.UNAUTHENTICATED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.session_expired_title),
                message = resources.getString(R.string.session_expired_message),
                buttonText = resources.getString(R.string.button_text_login_again),
                errorViewType = ErrorType.AUTHENTICATION_ERROR
            )

            ErrorCode.UNAUTHORIZED.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.authorization_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.AUTHORIZATION_ERROR
            )

            ErrorCode.NOT_FOUND.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.not_found_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.NOT_FOUND_ERROR
            )

            ErrorCode.CLIENT_ERROR.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.client_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.OTHER_ERROR
            )

            ErrorCode.SERVER_ERROR.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.server_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.OTHER_ERROR
            )

            ErrorCode.CONFIG_DATA_MISSING.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.config_data_missing),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.CONFIG_DATA_MISSING_ERROR
            )

            ErrorCode.PARSING_ERROR.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.parsing_error_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.PARSING_ERROR
            )

            ErrorCode.MISSING_DOMAIN_PERMISSION.name,
            ErrorCode.MISSING_USER_PERMISSION.name -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.permission_error_message_brief),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.PERMISSION_ERROR
            )

            ErrorCode.UNAUTHENTICATED_ACTIVE.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.text_error),
                message = resources.getString(R.string.user_inactive_error_message),
                buttonText = resources.getString(R.string.button_text_active),
                errorViewType = ErrorType.USER_NOT_ACTIVE_ERROR
            )

            ErrorCode.MISSING_NOTES.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.privilege_error_title),
                message = resources.getString(R.string.privilege_error_message),
                buttonText = resources.getString(R.string.button_text_reload),
                errorViewType = ErrorType.MISSING_NOTES_ERROR
            )

            ErrorCode.MISSING_LICENCE.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.missing_licence_error_title),
                message = resources.getString(R.string.missing_licence_error_message),
                buttonText = resources.getString(R.string.button_text_Ok),
                errorViewType = ErrorType.MISSING_LICENCE
            )

            ErrorCode.PASSWORD_EXPIRED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.password_expired_error_page_header_message),
                message = resources.getString(R.string.password_expired_error_page_message),
                buttonText = resources.getString(R.string.text_reset_password),
                errorViewType = ErrorType.PASSWORD_EXPIRED,
                buttonTextNegative = resources.getString(R.string.text_switch_domain)
            )

            ErrorCode.ACCOUNT_SUSPENDED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.domain_suspended_error_page_header),
                message = resources.getString(R.string.domain_suspended_error_page_message),
                buttonText = resources.getString(R.string.text_go_to_login),
                errorViewType = ErrorType.ACCOUNT_SUSPENDED
            )

            ErrorCode.ACCOUNT_DEACTIVATED.name -> ErrorModel.BasicErrorModel(
                title = resources.getString(R.string.domain_deatviated_error_page_header),
                message = resources.getString(R.string.domain_deatviated_error_page_message),
                buttonText = resources.getString(R.string.text_go_to_login),
                errorViewType = ErrorType.ACCOUNT_DEACTIVATED
            )

            else -> ErrorModel.BasicErrorModel(
                title = null,
                message = resources.getString(R.string.reload_message_brief),
                buttonText = resources.getString(R.string.retry),
                errorViewType = ErrorType.OTHER_ERROR
            )
        }
    }


    /**
     * A date counts as custom when either the applied filters in FilterStore or the current
     * selection is CUSTOM. Returns null for non-custom filters and for a side still showing its
     * placeholder, so the caller can show its own hint text.
     */
    fun getDateTimeText(type: DateTimeType): String? {

        val isCustomFilter =
            FilterStore.getInstance()
                ?.appliedFilters
                ?.dateTimeFilter
                ?.filterType == FilterCategory.CUSTOM ||
                    selectedFilterType.value == FilterCategory.CUSTOM

        if (!isCustomFilter || isDefaultDate(type)) {
            return null
        }

        return when (type) {
            DateTimeType.FROM -> fromDate.value?.date
            DateTimeType.TO -> toDate.value?.date
        }
    }

    /**
     * Builds the three category headers in a fixed order; date and time comes first, is marked
     * selected and is also published as the selected category.
     */
    fun buildFilterOptions(): List<FilterOption> {

        val options = mutableListOf<FilterOption>()

        val dateCategory = FilterCategory.DATE_AND_TIME
        options.add(
            FilterOption.TitledOption(
                dateCategory.getOptionTypeLabel(),
                true,
                null,
                dateCategory
            )
        )

        val statusCategory = FilterCategory.CASE_STATUS
        options.add(
            FilterOption.TitledOption(
                statusCategory.getOptionTypeLabel(),
                false,
                null,
                statusCategory
            )
        )

        val centreCategory = FilterCategory.CENTRES
        options.add(
            FilterOption.TitledOption(
                centreCategory.getOptionTypeLabel(),
                false,
                null,
                centreCategory
            )
        )

        categoryItems.setValue(options)
        selectedOptionType.setValue(dateCategory)

        return options
    }

    /**
     * Traced by case for a custom filter: both placeholders give null; only TO set gives TO's date
     * for FROM and null for TO; only FROM set gives FROM shifted forward by 30 for TO and null for
     * FROM; both set gives FROM shifted forward by 30 for TO and TO's date for FROM.
     */
    fun getRequiredDate(dateTimeType: DateTimeType): String? {
        val isCustomFilter =
            FilterStore.getInstance()
                ?.appliedFilters
                ?.dateTimeFilter
                ?.filterType == FilterCategory.CUSTOM ||
                    selectedFilterType.value == FilterCategory.CUSTOM

        if (!isCustomFilter) return null

        val bothDefault = isDefaultDate(DateTimeType.FROM) && isDefaultDate(DateTimeType.TO)
        if (bothDefault) return null

        // This branch always returns, so the second clause of the next condition is never reached.
        if (isDefaultDate(DateTimeType.FROM) && !isDefaultDate(DateTimeType.TO)) {
            return if (dateTimeType == DateTimeType.FROM) toDate.value?.date else null
        }

        if (
            (!isDefaultDate(DateTimeType.FROM) && isDefaultDate(DateTimeType.TO) &&
                    dateTimeType == DateTimeType.TO) ||
            (isDefaultDate(DateTimeType.FROM) && !isDefaultDate(DateTimeType.TO)) ||
            (!isDefaultDate(DateTimeType.FROM) && !isDefaultDate(DateTimeType.TO) &&
                    dateTimeType == DateTimeType.TO)
        ) {
            val fromDateStr = fromDate.value?.date
            return fromDateStr?.let {
                DateUtils.shiftDate(
                    it,
                    "yyyy-MM-dd",
                    30,
                    Direction.FORWARD
                )
            }
        }

        // Reached only for FROM when both dates are set.
        if (!isDefaultDate(DateTimeType.FROM) && !isDefaultDate(DateTimeType.TO)) {
            if (dateTimeType == DateTimeType.FROM) {
                return toDate.value?.date
            }
        }

        return null
    }

    /**
     * Companion to getRequiredDate, traced for a custom filter: both placeholders give null; only
     * TO set gives TO shifted back by 30 for either side; only FROM set gives null for FROM and
     * FROM's date for TO; both set gives FROM's date for TO and TO shifted back by 30 for FROM.
     */
    fun getDateLimit(dateTimeType: DateTimeType): String? {
        val filterType =
            FilterStore.getInstance()
                ?.appliedFilters
                ?.dateTimeFilter
                ?.filterType

        val isCustomSelected =
            filterType == FilterCategory.CUSTOM || selectedFilterType.value == FilterCategory.CUSTOM

        if (!isCustomSelected) return null

        val fromDefault = isDefaultDate(DateTimeType.FROM)
        val toDefault = isDefaultDate(DateTimeType.TO)

        if (fromDefault && toDefault) return null

        if (!fromDefault && toDefault && dateTimeType == DateTimeType.FROM) {
            return null
        }

        if (fromDefault && !toDefault) {
            // A missing TO value gives null rather than shifting a null date.
            val toDateValue = toDate.value?.date ?: return null
            return DateUtils.shiftDate(
                toDateValue,
                "yyyy-MM-dd",
                30,
                Direction.BACKWARD
            )
        }

        if (!fromDefault && toDefault && dateTimeType == DateTimeType.TO) {
            return fromDate.value?.date
        }

        if (!fromDefault && !toDefault && dateTimeType == DateTimeType.TO) {
            return fromDate.value?.date
        }

        if (!fromDefault && !toDefault && dateTimeType == DateTimeType.FROM) {
            val toDateValue = toDate.value?.date ?: return null
            return DateUtils.shiftDate(
                toDateValue,
                "yyyy-MM-dd",
                30,
                Direction.BACKWARD
            )
        }

        return null
    }

    /**
     * No selection or DEFAULT means no date filter. Presets build strings by appending fixed times
     * to today's formatted date: the end is today at "T23:59:00.000Z" and the start is a day at
     * "T00:00:00.000Z". CUSTOM takes the stored dates through formatDateTime(false) when they are
     * valid, and an empty string when they are not.
     */
    fun buildAppliedFilters(): AppliedFilters {

        val selected = selectedFilterType.value

        val dateFilter =
            when {
                selected == null ||
                        selected == FilterCategory.DEFAULT -> null

                else -> {

                    val today = Calendar.getInstance().time
                    val todayStr = DateFormatter.formatDate(today, "yyyy-MM-dd")
                    val endOfDay = "${todayStr}T23:59:00.000Z"

                    val endDate =
                        when (selectedFilterType.value) {

                            FilterCategory.LAST_7_DAYS,
                            FilterCategory.LAST_30_DAYS ->
                                endOfDay

                            FilterCategory.CUSTOM -> {
                                val customToDate = toDate.value

                                when {
                                    customToDate == null -> null

                                    customToDate.isValid() ->
                                        customToDate.formatDateTime(false)

                                    else -> ""
                                }
                            }

                            else -> ""
                        }

                    val startDate =
                        when (selectedFilterType.value) {

                            FilterCategory.LAST_7_DAYS -> {
                                val today = Calendar.getInstance().time
                                // A period of 6 subtracted from today gives a seven-day window
                                // counting today.
                                val period = DateUtils.createPeriod(6)
                                val startDate = today.subtractPeriod(period)
                                val startStr =
                                    DateFormatter.formatDate(startDate, "yyyy-MM-dd")
                                "${startStr}T00:00:00.000Z"
                            }

                            FilterCategory.LAST_30_DAYS -> {
                                val today = Calendar.getInstance().time
                                // A period of 29 subtracted from today gives a thirty-day window
                                // counting today.
                                val period = DateUtils.createPeriod(29)
                                val startDate = today.subtractPeriod(period)
                                val startStr =
                                    DateFormatter.formatDate(startDate, "yyyy-MM-dd")
                                "${startStr}T00:00:00.000Z"
                            }

                            FilterCategory.CUSTOM -> {
                                val customFromDate = fromDate.value

                                when {
                                    customFromDate == null -> null
                                    customFromDate.isValid() ->
                                        customFromDate.formatDateTime(false)
                                    else -> ""
                                }
                            }

                            else -> ""
                        }


                    // A custom range is kept only when both ends are set
                    if (
                        selected == FilterCategory.CUSTOM &&
                        (startDate.isNullOrBlank() ||
                                endDate.isNullOrBlank())
                    ) {
                        null
                    } else {
                        DateTimeFilter(
                            selected,
                            startDate,
                            endDate
                        )
                    }
                }
            }

        // The centre and critical status come straight from the current selection; the last two
        // fields are always null here.
        return AppliedFilters(
            dateFilter,
            selectedCentre.value,
            if (criticalOnly) CaseStatus.CRITICAL else null,
            null,
            null
        )
    }

    /**
     * When the filter isn't custom or the side's time is empty, the current time formatted as
     * "hh:mm aa" is split with parseTriple; otherwise the stored time for that side is split, and
     * if the LiveData has no value, null is passed to parseTriple.
     */
    fun getFormattedDate(dateTimeType: DateTimeType): Triple<String, String, String>? {
        val isCustomFilter =
            FilterStore.getInstance()
                ?.appliedFilters
                ?.dateTimeFilter
                ?.filterType == FilterCategory.CUSTOM ||
                    selectedFilterType.value == FilterCategory.CUSTOM

        if (!isCustomFilter || isDateEmpty(dateTimeType)) {
            val timeValue = DateFormatter.formatDate(
                Date(),
                "hh:mm aa"
            )
            return timeValue.parseTriple()
        }

        val dateTimeData = when (dateTimeType) {
            DateTimeType.FROM -> fromDate.value
            DateTimeType.TO -> toDate.value
        }

        val timeValue = dateTimeData?.time

        return timeValue.parseTriple()
    }

    /**
     * True only when FROM shows a real date and carries a non-empty time.
     */
    fun isFromDateSet(): Boolean {
        return fromDate.value?.date != DateTimeType.FROM.defaultText &&
                (fromDate.value?.time?.isNotEmpty() == true)
    }

    /**
     * Both ends are rebuilt as "yyyy-MM-ddTHH:mm:ss.SSSZ" strings, with times converted through
     * DateUtils.formatTime, and parsed with the same parseToMillisPlusDay helper. The FROM side
     * uses the stored FROM time, while the TO side uses the time argument and is built only when
     * checking TO.
     */
    fun isDateRangeValid(dateTimeType: DateTimeType, time: String?): Boolean {
        return try {
            val fromMillis: Long? =
                if (fromDate.value?.date != DateTimeType.FROM.defaultText &&
                    !isDateEmpty(DateTimeType.FROM)
                ) {

                    val fromDayUtc =
                        "${fromDate.value?.date}T${
                            fromDate.value?.time?.let {
                                DateUtils.formatTime(
                                    it,
                                    false,
                                    "HH:mm:ss.SSS'Z'"
                                )
                            }
                        }"

                    fromDayUtc.parseToMillisPlusDay(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    )
                } else null

            // The TO side also requires the FROM time to be non-empty, so setting TO before FROM
            // always makes the check fail.
            val toMillis: Long? =
                if (dateTimeType == DateTimeType.TO &&
                    toDate.value?.date != DateTimeType.TO.defaultText &&
                    !isDateEmpty(DateTimeType.FROM)
                ) {

                    val toDayUtc =
                        "${toDate.value?.date}T${
                            time?.let {
                                DateUtils.formatTime(
                                    it,
                                    false,
                                    "HH:mm:ss.SSS'Z'"
                                )
                            }
                        }"

                    toDayUtc.parseToMillisPlusDay(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    )
                } else null

            // Equal instants count as valid; if either end is missing the result is false.
            fromMillis != null &&
                    toMillis != null &&
                    fromMillis <= toMillis
        } catch (e: Exception) {
            e.toString()
            false
        }
    }

    /**
     * With type true, every option is unticked and criticalOnly cleared. Otherwise each option
     * flips: one matching tag that was selected becomes unselected, and anything else becomes
     * selected. For the single CRITICAL option from buildCriticalItems, tapping it when off turns
     * it and criticalOnly on, and tapping again turns both off.
     */
    fun setOptionChecked(tag: FilterCategory, type: Boolean? = false) {

        if (type == true) {
            criticalOnly = false
        }

        filterOptions.value?.forEach {

            // This cast throws if the list holds anything but StatusOption items.
            val option = it as FilterOption.StatusOption

            val selectedNow =
                if (type == true) {
                    criticalOnly = false
                    false
                } else {
                    val isSelected = option.category == tag &&
                            option.selected == true

                    // Overwritten for each option, so with several options the last one decides
                    // criticalOnly.
                    criticalOnly = !isSelected
                    !isSelected
                }

            option.setSelected(selectedNow)
        }

        // Publishes a new list object so observers see a change even though the options were
        // changed in place.
        filterOptions.setValue(filterOptions.value?.let {
            it.toList()
        })
    }

    /**
     * A non-empty centreName moves the tick from the previous centre to this one. A non-empty
     * filterString filters the loaded centres locally by case-insensitive substring; when nothing
     * matches, a fresh server search runs with the stored query.
     */
    fun searchCentres(
        centreName: String? = null,
        filterString: String? = null
    ) {
        if (!centreName.isNullOrEmpty()) {

            (centreItems.value
                ?.firstOrNull {
                    (it as? FilterOption.CentreOption)
                        ?.label
                        ?.takeIf { label ->
                            !label.isBlank() &&
                                    label == selectedCentre.value
                        } != null
                }
                    as? FilterOption.CentreOption)
                ?.setSelected(false)

            selectedCentre.setValue(centreName)

            (centreItems.value
                ?.firstOrNull {
                    (it as? FilterOption.CentreOption)
                        ?.label
                        ?.takeIf { label ->
                            !label.isBlank() &&
                                    label == centreName
                        } != null
                }
                    as? FilterOption.CentreOption)
                ?.setSelected(true)
        }

        // Local list that shadows the filteredCentres LiveData; the property is reached through
        // this further down.
        var filteredCentres: ArrayList<FilterOption>? = null

        if (!filterString.isNullOrEmpty()) {

            centreQuery.setValue(filterString)

            filteredCentres = centreItems.value?.let { list ->
                ArrayList<FilterOption>().apply {
                    list.forEach { option ->
                        val label = (option as? FilterOption.CentreOption)?.label

                        if (!label.isNullOrEmpty() && filterString.isNotEmpty() && label != null) {
                            if (label.lowercase().contains(filterString.lowercase())) {
                                add(option)
                            }
                        }
                    }
                }
            }

            if (
                filteredCentres?.isEmpty() != false
            ) {
                // Resets paging and asks the server, since the query may match centres on pages
                // not loaded yet; loadPage does nothing while a load is already running.
                loadPage(true)
            }
        }

        // Shows the matches when there are any, and the full list otherwise, including when no
        // filter string was given.
        this.filteredCentres.setValue(
            if (filteredCentres?.isNotEmpty() == true) filteredCentres
            else centreItems.value
        )
    }

    /**
     * Exactly the header whose category equals type ends up selected; the cast needs every item to
     * be a TitledOption, as built by buildFilterOptions.
     */
    fun setCategorySelected(type: FilterCategory) {

        selectedOptionType.setValue(type)

        categoryItems.value?.forEach { option ->

            (option as FilterOption.TitledOption)
                .setSelected(option.category == type)
        }
    }

    /**
     * Logs one event for each part present: a date preset or custom range, a case status, and a
     * centre; so one call sends up to three events, and none for a null argument or a DEFAULT date
     * type.
     */
    fun trackFilterAnalytics(filters: AppliedFilters?) {
        filters?.let { appliedFilters ->
            // Track date filter
            appliedFilters.dateTimeFilter?.filterType?.let { filterType ->
                when (filterType) {
                    FilterCategory.LAST_7_DAYS -> {
                        AnalyticsTracker.logEventWithoutParams(DateFilterEvent.SELECTED_7_DAYS.value)
                    }
                    FilterCategory.LAST_30_DAYS -> {
                        AnalyticsTracker.logEventWithoutParams(DateFilterEvent.SELECTED_30_DAYS.value)
                    }
                    FilterCategory.CUSTOM -> {
                        AnalyticsTracker.logEventWithoutParams(DateFilterEvent.SELECTED_CUSTOM.value)
                    }
                    else -> {}
                }
            }

            // Track critical filter
            if (appliedFilters.caseStatus != null) {
                AnalyticsTracker.logEventWithoutParams(CriticalFilterEvent.SELECTED_CRITICAL.value)
            }

            // Track centre filter
            if (appliedFilters.centerName != null) {
                AnalyticsTracker.logEventWithoutParams(CentreFilterEvent.SELECTED_CENTRE.value)
            }
        }
    }

    /**
     * Copies an AppliedFilters value back into the editing state: date type, custom dates only for
     * CUSTOM, critical flag and centre, then rebuilds the applied items. criticalOnly is true only
     * for CaseStatus.CRITICAL and false for any other status or none.
     */
    fun applyFilters(appliedFilters: AppliedFilters) {
        this.appliedFilters = appliedFilters

        selectedFilterType.setValue(appliedFilters.dateTimeFilter?.filterType)

        selectedFilterType.setValue(appliedFilters.dateTimeFilter?.filterType)

        if (appliedFilters.dateTimeFilter?.filterType == FilterCategory.CUSTOM) {
            applyDateFilter(appliedFilters.dateTimeFilter)
        }

        criticalOnly =
            appliedFilters.caseStatus?.let {
                it == CaseStatus.CRITICAL
            } ?: false

        selectedCentre.setValue(appliedFilters.centerName)

        appliedFilterItems.setValue(buildAppliedItems())
    }

    /**
     * Stores the value without touching any LiveData; the applied items change only on the next
     * buildAppliedItems call.
     */
    fun setAppliedFilters(filters: AppliedFilters?) {
        appliedFilters = filters
    }

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    /**
     * Restores the applied custom dates from FilterStore only while the user hasn't cleared
     * anything since (dirty false); in every other case both sides go back to placeholders.
     */
    fun resetDates() {
        if (FilterStore.getInstance()?.appliedFilters
                ?.dateTimeFilter?.filterType == FilterCategory.CUSTOM && !dirty
        ) {
            val start = FilterStore.getInstance()?.appliedFilters
                ?.dateTimeFilter?.startDate
            val end = FilterStore.getInstance()?.appliedFilters
                ?.dateTimeFilter?.endDate

            fromDate.setValue(createRange(start).first)
            toDate.setValue(createRange(end).second)

        } else {
            fromDate.setValue(defaultRange().first)
            toDate.setValue(defaultRange().second)
        }
    }

    /**
     * Skips the update when the value is already the same, so observers aren't notified again.
     */
    fun setSelectedOptionType(filterType: FilterCategory) {
        if (filterType !== selectedFilterType.value) {
            selectedFilterType.setValue(filterType)
        }
    }

    fun setReset(reset: Boolean?) {
        resetRequested = reset
    }

    /**
     * Clears one filter, or all of them when called with no argument. Every date category sets the
     * type back to DEFAULT, CRITICAL unticks the status option, and CENTRES drops the centre;
     * other categories only mark the state dirty.
     */
    fun selectFilterType(filterType: FilterCategory? = null) {
        dirty = true

        if (filterType != null) {
            when (filterType) {
                FilterCategory.LAST_7_DAYS,
                FilterCategory.LAST_30_DAYS,
                FilterCategory.CUSTOM,
                FilterCategory.DATE_AND_TIME -> {
                    selectedFilterType.setValue(FilterCategory.DEFAULT)
                }

                FilterCategory.CRITICAL -> {
                    setOptionChecked(FilterCategory.CRITICAL, true)
                }

                FilterCategory.CENTRES -> {
                    clearCentreSelection()
                }

                else -> {}
            }
        } else {
            selectedFilterType.setValue(FilterCategory.DEFAULT)
            clearCentreSelection()
            setOptionChecked(FilterCategory.CRITICAL, true)
        }
    }

    /**
     * Callers set this to the number of centres already loaded, which loadPage turns into the next
     * page index.
     */
    fun setPage(page: Int) {
        pageNumber = page
    }

    /**
     * Items come out in a fixed order: date, critical status, then centre. A status other than
     * CRITICAL and a blank centre name add nothing, and with no applied filters the published list
     * is empty.
     */
    fun buildAppliedItems(): ArrayList<FilterOption> {
        val newList = ArrayList<FilterOption>()

        appliedFilters?.let { appliedFilters ->
            appliedFilters.dateTimeFilter?.let { dateTimeFilter ->
                val category = FilterCategory.DATE_AND_TIME
                val label = category.getOptionTypeLabel()
                newList.add(
                    FilterOption.CustomOption(
                        null, dateTimeFilter.filterType,
                        label,
                        category,
                    )
                )
            }

            appliedFilters.caseStatus?.let { caseStatus ->
                val statusType: FilterCategory = FilterCategory.CRITICAL
                val statusCat: FilterCategory = FilterCategory.CASE_STATUS

                if (caseStatus == CaseStatus.CRITICAL)
                    newList.add(
                        FilterOption.CustomOption(
                            null, statusType,
                            statusType.getOptionTypeLabel(),
                            statusCat
                        )
                    )
            }

            appliedFilters.centerName?.let { centerName ->
                if (!centerName.isBlank()) {
                    newList.add(
                        FilterOption.CustomOption(
                            null, FilterCategory.CENTRES,
                            centerName,
                            FilterCategory.CENTRES
                        )
                    )
                }
            }
        }

        appliedFilterItems.setValue(newList)
        return newList
    }

    /**
     * Always one option, checked according to criticalOnly; setOptionChecked later toggles it in
     * place.
     */
    fun buildCriticalItems(): List<FilterOption> {
        val newList = mutableListOf<FilterOption>()

        newList.add(
            FilterOption.StatusOption(
                criticalOnly,
                FilterCategory.CRITICAL,
                null
            )
        )

        filterOptions.setValue(newList)
        return newList
    }

    /**
     * A reset load replaces the whole centre list with this page. Otherwise an empty page only
     * clears loading, and a non-empty one is appended to the existing list; if no list exists yet,
     * the merge result is null.
     */
    fun buildCentreItems() {
        val newList = mutableListOf<FilterOption>()

        centreNames.value?.let { names ->
            names.forEach { name ->
                newList.add(
                    FilterOption.CentreOption(
                        name == selectedCentre.value,
                        FilterCategory.CENTRES,
                        name
                    )
                )
            }
        }

        if (resetRequested == true) {
            loading.setValue(false)
            centreItems.setValue(newList)
            filteredCentres.setValue(centreItems.value)
        } else {
            // An empty non-reset page means there is nothing more to add, and loading is cleared
            // here as well as after a reset load.
            if (newList.isEmpty()) {
                loading.setValue(false)
            } else {
                val merged = centreItems.value?.let { existing ->
                    existing + newList
                }

                centreItems.setValue(merged)
                filteredCentres.setValue(centreItems.value)
            }
        }
    }

    /**
     * Starts only when loading is exactly false, so a running fetch or a null value blocks it. A
     * reset starts at page 1; otherwise, for example, pageNumber 50 with pageSize 25 gives 1 + 2 =
     * 3, and pageNumber 30 gives 1 + 1 = 2.
     */
    fun loadPage(reset: Boolean = true) {
        if (loading.value != false) return

        resetRequested = reset
        if (reset) pageNumber = 0

        pageIndex =
            if (resetRequested == true) {
                1
            } else {
                1 + (pageNumber / pageSize)
            }

        // The current centreQuery goes with the request, so paging continues the same search.
        val requestObject = SearchRequestObject(
            centreQuery.value,
            pageIndex,
            pageSize
        )

        fetchCentres(requestObject)
    }
}
