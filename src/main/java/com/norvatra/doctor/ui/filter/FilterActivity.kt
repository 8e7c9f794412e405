/*
 * Lets the user pick filters by category (centres, case status and a from/to date and time), then
 * returns them to the caller. onCreate copies any filters stored in FilterStore into
 * FilterViewModel and builds three list adapters. It then registers LiveData observers and click
 * listeners, and last binds the model and loads the first page. The left list switches the
 * category, and the right list (doctorList) is swapped between the paged centre search results and
 * the case status options. The date fields open a date picker followed by a time picker, both
 * checked against view model bounds. Apply puts buildAppliedFilters() into the "selectedFilters"
 * extra with RESULT_OK.
 */
package com.norvatra.doctor.ui.filter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsTracker
import app.analytics.CaseFilterEvent
import app.analytics.CentreFilterEvent
import app.core.DateUtils
import app.core.DateUtils.isDateExpired
import app.databinding.FilterActivityBinding
import app.dialog.ParkingReasonCallback
import app.dialog.TimePickerDialog
import app.filter.DateTimeType
import app.filter.FilterCategory
import app.filter.FilterListener
import app.filter.FilterOption
import app.filter.FilterOptionsAdapter
import app.filter.FilterStore
import app.filter.FilterViewModel
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.ui.BaseActivity
import app.util2.ContextUtils
import app.util2.DateFormatter
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ui.error.ErrorType

/**
 * Implements FilterListener so the FilterOptionsAdapter instances, all built with this activity as
 * listener, report selections back here.
 */
class FilterActivity : BaseActivity(), FilterListener {
    /**
     * Null until onCreate inflates it, so every access goes through safe calls and does nothing
     * before that point.
     */
    private var binding: FilterActivityBinding? = null
    private val viewModel: FilterViewModel by viewModels<FilterViewModel>()
    /**
     * Three adapters: centreAdapter fills the left category list, while searchAdapter and
     * caseStatusAdapter take turns in doctorList.
     */
    private var caseStatusAdapter: FilterOptionsAdapter? = null
    private var searchAdapter: FilterOptionsAdapter? = null
    private var centreAdapter: FilterOptionsAdapter? = null
    /**
     * Category passed in the launching intent, applied once in bindViewModel before the first
     * load.
     */
    private var filterCategory: FilterCategory? = null
    /**
     * Kept as fields so doctorList can swap back to a manager, and so the scroll listener can read
     * positions from the search one.
     */
    private var searchLayoutManager: LinearLayoutManager? = null
    private var caseStatusLayoutManager: LinearLayoutManager? = null
    /**
     * Set true right after a picker is shown and false on its dismiss, so taps on the date fields
     * cannot stack pickers.
     */
    private var datePickerOpen: Boolean = false

    /**
     * Only the left list gets its adapter and items here; doctorList is given an adapter later, by
     * showSearchResults or showCaseStatusList. Both layout managers must exist before either is
     * attached.
     */
    private fun initRecyclerViews() {
        binding?.availableFiltersList?.layoutManager = LinearLayoutManager(this)
        centreAdapter = FilterOptionsAdapter(this)
        binding?.availableFiltersList?.adapter = centreAdapter
        centreAdapter?.submitList(viewModel.buildFilterOptions())
        searchLayoutManager = LinearLayoutManager(this)
        caseStatusLayoutManager = LinearLayoutManager(this)
        caseStatusAdapter = FilterOptionsAdapter(this)
        searchAdapter = FilterOptionsAdapter(this)
    }

    /** yyyy-MM-dd in UTC, the zone of MaterialDatePicker's days. */
    private fun pickerDayFormat() =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Builds a single-day MaterialDatePicker limited to the range from minDate to maxDate (or
     * today), and reports the chosen day as a yyyy-MM-dd string through onDateSelected.
     */
    private fun showDateRangePicker(
        selectedDate: String?,
        minDate: String?,
        maxDate: String?,
        onDateSelected: (String?) -> Unit
    ) {
        val calendarConstraintsBuilder = CalendarConstraints.Builder()
        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
        datePickerBuilder.setTheme(R.style.AtlasMobile_DateRangePickerStyle)
        // No lower bound when minDate is null; DateValidatorPointForward accepts days on or after
        // the point.
        val minValidator = minDate?.let {
            // The picker's days are UTC midnights, so the bounds and the selection are read as
            // UTC dates (pickerDayFormat) and the picked day is written back the same way.
            pickerDayFormat().parse(it)?.time
                ?.let { DateValidatorPointForward.from(it) }
        }
        // Upper bound in UTC milliseconds; when maxDate is null, today's local date is formatted
        // and then reparsed as a UTC day, so the bound lands on the picker's midnight for that
        // day.
        val maxValidator = maxDate?.let {
            pickerDayFormat().parse(it)?.time
        } ?: run {
            val now = pickerDayFormat().parse(
                DateFormatter.formatDate(Date(), "yyyy-MM-dd")
            )?.time
            now
        }
        // DateValidatorPointBackward.before accepts days on or before the bound, so the bound day
        // itself stays selectable.
        val edgeValidator = maxValidator?.let { DateValidatorPointBackward.before(it) }
        // allOf makes a day valid only when it passes every validator in the list.
        val constraintsValidator = CompositeDateValidator.allOf(
            listOf(minValidator, edgeValidator)
        )
        // With nothing selected yet, the calendar opens on the month of the upper bound rather
        // than the current one.
        if (selectedDate.isNullOrEmpty()) {
            maxValidator?.let {
                calendarConstraintsBuilder.setOpenAt(it)
            }
        }
        calendarConstraintsBuilder.setValidator(constraintsValidator)
        datePickerBuilder.setCalendarConstraints(calendarConstraintsBuilder.build())
        // An existing value is parsed in UTC so the same day is highlighted again.
        if (!selectedDate.isNullOrEmpty()) {
            pickerDayFormat().parse(selectedDate)?.time
                ?.let { datePickerBuilder.setSelection(it) }
        }
        val materialDateRangePicker = datePickerBuilder.build()
        // The selection is UTC midnight in milliseconds; formatting in UTC gives back the same
        // calendar day in every device zone.
        materialDateRangePicker.addOnPositiveButtonClickListener { selection ->
            val formattedDate =
                pickerDayFormat().format(selection)
            onDateSelected(formattedDate)
        }
        materialDateRangePicker.addOnDismissListener {
            datePickerOpen = false
        }
        materialDateRangePicker.show(supportFragmentManager, "DATE RANGE PICKER")
        datePickerOpen = true
    }

    /**
     * Swaps doctorList to the case status list and fills it from buildCriticalItems; later
     * filterOptions updates replace these items.
     */
    private fun showCaseStatusList() {
        binding?.doctorList?.apply {
            layoutManager = caseStatusLayoutManager
            adapter = caseStatusAdapter
            caseStatusAdapter?.submitList(viewModel.buildCriticalItems())
        }
    }

    /**
     * The full loader shows only during a centre load started with the reset flag, such as a typed
     * search. The bottom actionLoader is only hidden here; paging turns it on.
     */
    private fun updateLoadingState() {
        binding?.loader?.visibility =
            if (viewModel.loading.value == true &&
                viewModel.selectedOptionType.value == FilterCategory.CENTRES &&
                viewModel.getReset() == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (viewModel.loading.value == false) {
            binding?.actionLoader?.visibility = View.GONE
        }
    }

    /**
     * Loads the next centre page when the user scrolls down to the end of the list. Example:
     * pageSize 20, page 20, 40 items, 8 children on screen, last visible position 32: 8 + 32 = 40
     * ≥ 40, 20 ≤ 40 and 20 % 20 == 0, so page becomes 40 and loadPage(false) runs.
     */
    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Upward or sideways scrolls never request more data.
                if (dy > 0) {
                    // This listener is only added in showSearchResults, where doctorList uses
                    // searchLayoutManager, so the manager exists by then.
                    val layoutManager = searchLayoutManager!!
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    // Requiring loading == false keeps several scroll events from asking for the
                    // same page twice.
                    if (viewModel.loading.value == false &&
                        visibleItemCount + layoutManager.findLastVisibleItemPosition() >= totalItemCount &&
                        viewModel.getPage() <= totalItemCount && viewModel.getPage() % viewModel.pageSize == 0
                    ) {
                        viewModel.setPage(viewModel.getPage() + viewModel.pageSize)
                        binding?.actionLoader?.visibility = View.VISIBLE
                        viewModel.loadPage(false)
                    }
                }
            }
        }


    /**
     * The intent's category is selected before loadPage so the first load uses it;
     * executePendingBindings pushes the model into the views at once instead of on the next frame.
     */
    private fun bindViewModel() {
        filterCategory?.let { viewModel.setCategorySelected(it) }
        viewModel.loadPage()
        binding?.let {
            it.setDoctorListViewModel(viewModel)
            it.executePendingBindings()
        }
    }

    /**
     * Wires all buttons, the date fields and the search field; none of these listeners change the
     * order of the view model calls made in onCreate.
     */
    private fun setupClickListeners() {
        binding?.let {
            // Leaves without setResult, so the caller gets no filter data.
            it.backIcon.setOnClickListener {
                AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.EXIT_FILTER.value)
                finish()
            }
            // Marks the model clean and hands back the built filters with RESULT_OK; the same
            // builder feeds the analytics call.
            it.applyButton.setOnClickListener {
                viewModel.setDirty(false)
                val data = Intent()
                data.putExtra(
                    "selectedFilters",
                    viewModel.buildAppliedFilters()
                )
                viewModel.trackFilterAnalytics(viewModel.buildAppliedFilters())
                setResult(RESULT_OK, data)
                finish()
            }
            // The from field opens a picker only when none is showing.
            it.filterBinding.includeTop.root.setOnClickListener {
                if (datePickerOpen.not()) {
                    openDatePicker(DateTimeType.FROM)
                }
            }
            // The to field needs a from date first; in every other case, including a picker
            // already showing, the select-from-time snackbar appears.
            it.filterBinding.includeBottom.root.setOnClickListener {
                if (datePickerOpen.not() && viewModel.isFromDateSet()) {
                    openDatePicker(DateTimeType.TO)
                } else {
                    binding?.root?.let {
                        ContextUtils.showSnackBar(
                            it,
                            getString(R.string.text_select_from_time),
                            SnackbarType.ERROR_SNACKBAR,
                            Snackbar.LENGTH_SHORT, null
                        )
                    }
                }
            }
            // Only onTextChanged acts; the other two callbacks are empty.
            it.searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    it.clearIcon.visibility =
                        if (s != null && !s.isBlank()) View.VISIBLE else View.GONE
                    if (s != null) {
                        // Logs the search event once per fresh entry. Typing "a" into an empty
                        // field gives start 0 and before 0, so it logs; the next letter has start
                        // 1 and does not.
                        if (!s.isBlank() && start == 0 && before == 0) {
                            AnalyticsTracker.logEventWithoutParams(CentreFilterEvent.CENTERS_SEARCH.value)
                        }
                        // Searching starts at three characters; one or two non-blank characters
                        // change nothing. The reset flag makes updateLoadingState show the full
                        // loader for this search.
                        if (!s.isBlank() && s.length >= 3) {
                            viewModel.setReset(true)
                            viewModel.applyEnabled.value = true
                            viewModel.searchCentres(
                                viewModel.selectedCentre.value,
                                s.toString()
                            )
                        } else if (s.isEmpty()) {
                            viewModel.applyEnabled.value = false
                            viewModel.centreQuery.value = ""
                            viewModel.loadPage(true)
                        }
                    }
                }
            })
            // The keyboard search key repeats the search when at least three characters are typed
            // and always hides the keyboard; every action is consumed by returning true.
            it.searchEditText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = it.searchEditText.text
                    if (text != null) {
                        if (!text.isBlank() && text.length >= 3) {
                            viewModel.searchCentres(
                                filterString = it.searchEditText.text.toString()
                            )
                        }
                        ContextUtils.clearFocusAndHideKeyboard(it.searchEditText, this)
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener true
            }
            it.clearIcon.setOnClickListener {
                // Clearing the text fires the watcher's empty branch, which does the reload.
                binding?.searchEditText?.text?.clear()
            }
            // Clicking the clear icon first runs the watcher's empty branch, and then the view
            // model and search adapter selections are reset.
            it.resetButton.setOnClickListener {
                binding?.clearIcon?.callOnClick()
                AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.CLEAR_FILTER.value)
                viewModel.selectFilterType()
                searchAdapter?.clearSelection()
            }
            // The done button, shown by updateCentreEmptyState after a failed fetch, hides that
            // state and asks for the page again.
            it.doneButton.setOnClickListener {
                updateCentreEmptyState(false)
                viewModel.loadPage()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.categoryItems.observe(this) {
            centreAdapter?.submitList(it)
        }
        // Each category change rebinds and hides the done button, empty text and loader before the
        // chosen list is shown.
        viewModel.selectedOptionType.observe(this) {
            binding?.setFilterViewModel(it)
            binding?.doneButton?.visibility = View.GONE
            binding?.noSearchResultText?.visibility = View.GONE
            binding?.loader?.visibility = View.GONE
            when (it) {
                FilterCategory.CENTRES -> {
                    // The adapter check keeps showSearchResults, which adds the scroll listener,
                    // from adding a second copy on each return to centres.
                    if (binding?.doctorList?.adapter != searchAdapter) {
                        showSearchResults()
                    }
                    // An error already held by the model is shown again when the user comes back
                    // to centres.
                    viewModel.errorModel.value?.let {
                        showError(it)
                    }
                    updateLoadingState()
                }

                FilterCategory.CASE_STATUS -> showCaseStatusList()
                else -> Unit
            }
        }
        viewModel.selectedFilterType.observe(this) {
            when (it) {
                // DEFAULT clears the radio group in the filter layout; CUSTOM resets both dates.
                FilterCategory.DEFAULT -> binding?.filterBinding?.optionGroup?.clearCheck()
                FilterCategory.CUSTOM -> viewModel.resetDates()
                else -> Unit
            }
            binding?.setDoctorListViewModel(viewModel)
        }
        // notifyDataSetChanged after submitList redraws every row as well.
        viewModel.filterOptions.observe(this) {
            caseStatusAdapter?.submitList(it)
            caseStatusAdapter?.notifyDataSetChanged()
        }
        // New results end a load. The empty text shows only when there are no results while
        // centres are on screen, and a no-result event is logged only for searches of three or
        // more characters.
        viewModel.filteredCentres.observe(this) {
            viewModel.loading.value = false
            binding?.actionLoader?.visibility = View.GONE
            searchAdapter?.submitList(it)
            binding?.noSearchResultText?.visibility = if (it.isNullOrEmpty() &&
                viewModel.selectedOptionType.value == FilterCategory.CENTRES
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (it.isEmpty()) {
                val searchText = binding?.searchEditText?.text.toString()
                if (searchText.length >= 3) {
                    AnalyticsTracker.logEventWithoutParams(CentreFilterEvent.NO_RESULT.value)
                }
            }
            binding?.executePendingBindings()
        }
        viewModel.centreNames.observe(this) {
            viewModel.buildCentreItems()
        }
        // Rolls back the page step taken by the scroll listener so the failed page can be asked
        // for again. Example: page 40 with pageSize 20 becomes 20, while page 0 stays 0.
        // Account-level errors then log out and show a full-screen error, and other errors show a
        // snackbar.
        viewModel.errorModel.observe(this) {
            if (viewModel.getPage() >= viewModel.pageSize) {
                viewModel.setPage(viewModel.getPage() - viewModel.pageSize)
            }
            binding?.actionLoader?.visibility = View.GONE
            viewModel.loading.value = false
            when (it.errorViewType) {
                ErrorType.AUTHENTICATION_ERROR,
                ErrorType.MISSING_LICENCE,
                ErrorType.PASSWORD_EXPIRED,
                ErrorType.ACCOUNT_SUSPENDED,
                ErrorType.ACCOUNT_DEACTIVATED -> {
                    DateUtils.logout()
                    showFullScreenError(it)
                }

                else -> showError(it)
            }
        }
        viewModel.loading.observe(this) {
            updateLoadingState()
        }
    }

    /**
     * Also stops the search field from taking focus. On the centres screen the empty state is
     * updated as well.
     */
    private fun showError(error: ErrorModel) {
        binding?.searchEditText?.isFocusable = false
        if (viewModel.selectedOptionType.value == FilterCategory.CENTRES) {
            updateCentreEmptyState(true)
        }
        // Network errors keep their own message on an indefinite snackbar; all other errors show
        // the generic retry text.
        if (error.errorViewType == ErrorType.NETWORK_ERROR) {
            binding?.root?.let { root ->
                ContextUtils.showSnackBar(
                    root, error.message, SnackbarType.ERROR_SNACKBAR, Snackbar.LENGTH_INDEFINITE, null
                )
            }
        } else {
            binding?.root?.let {
                ContextUtils.showSnackBar(
                    it, getString(R.string.errorSomethingWentWrongRetry), SnackbarType.ERROR_SNACKBAR, null, null
                )
            }
        }
    }

    /**
     * Shows the done button and fetch error text only when asked and no results are loaded.
     * Example: an error after 15 centres have loaded takes the else branch, so the list stays and
     * the retry controls are hidden.
     */
    private fun updateCentreEmptyState(clearSearchList: Boolean) {
        if (clearSearchList && searchAdapter?.currentList?.isEmpty() == true) {
            binding?.let {
                it.doneButton.visibility = View.VISIBLE
                it.loader.visibility = View.GONE
                it.noSearchResultText.text =
                    getString(R.string.text_centre_list_fetch_error)
                it.noSearchResultText.visibility = View.VISIBLE
            }
        } else {
            binding?.let {
                it.doneButton.visibility = View.GONE
                it.noSearchResultText.visibility = View.GONE
            }
        }
    }

    private fun showSearchResults() {
        binding?.doctorList?.apply {
            layoutManager = searchLayoutManager
            adapter = searchAdapter
            // Turning off change animations stops rows from cross-fading when their data is
            // rebound.
            addOnScrollListener(scrollListener)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Opens the date picker for one field, bounded by getDateLimit as minimum and getRequiredDate
     * as maximum, and then opens the time picker. A time that fails the checks is cleared and a
     * message is shown.
     */
    private fun openDatePicker(dateFieldType: DateTimeType) {
        showDateRangePicker(
            viewModel.getDateTimeText(dateFieldType),
            viewModel.getDateLimit(dateFieldType),
            viewModel.getRequiredDate(dateFieldType)
        ) { dateTime ->
            if (dateTime != null) {
                // The day is written into the field's held value; other DateTimeType values are
                // ignored.
                when (dateFieldType) {
                    DateTimeType.FROM -> {
                        viewModel.fromDate.value?.setDate(dateTime)
                    }

                    DateTimeType.TO -> {
                        viewModel.toDate.value?.setDate(dateTime)
                    }

                    else -> Unit
                }
                // The date is changed inside the held value, which the binding does not observe,
                // so the model is set again to show it (and again below for the time).
                binding?.setDoctorListViewModel(viewModel)
                // The field's current value, as a triple, seeds the time picker; a null here skips
                // the time step and leaves only the date set.
                val formattedDate = viewModel.getFormattedDate(dateFieldType)
                if (formattedDate != null) {
                    showTimePicker(
                        formattedDate
                    ) {
                        when (dateFieldType) {
                            DateTimeType.FROM -> {
                                // The time is kept only when isDateExpired returns true for the
                                // combined date and time string; otherwise the time is emptied.
                                if ("${viewModel.fromDate.value?.date}T${DateUtils.formatTime(it, false, "HH:mm:ss.SSS'Z'")}}".isDateExpired()) {
                                    viewModel.fromDate.value?.setTime(it)
                                } else {
                                    viewModel.fromDate.value?.setTime("")
                                    showTimeInvalidMessage()
                                }
                            }

                            DateTimeType.TO -> {
                                // The to time must also pass isDateRangeValid against the from
                                // value.
                                if ("${viewModel.toDate.value?.date}T${DateUtils.formatTime(it, false, "HH:mm:ss.SSS'Z'")}}".isDateExpired()
                                    && viewModel.isDateRangeValid(DateTimeType.TO, it)
                                ) {
                                    viewModel.toDate.value?.setTime(it)
                                } else {
                                    viewModel.toDate.value?.setTime("")
                                    showTimeInvalidMessage()
                                }
                            }

                            else -> return@showTimePicker
                        }
                        // Rebinds so the kept or emptied time appears.
                        binding?.setDoctorListViewModel(viewModel)
                    }
                }
            }
        }
    }

    /**
     * Hides the done, apply and reset buttons before the BaseActivity error view is placed in
     * doctorListLayout, so filters cannot be applied from this state.
     */
    private fun showFullScreenError(errorModel: ErrorModel) {
        binding?.doctorListLayout?.let {
            binding?.doneButton?.visibility = View.GONE
            binding?.applyButton?.visibility = View.GONE
            binding?.resetButton?.visibility = View.GONE
            hideErrorView(it)
            showErrorView(it, errorModel)
        }
    }

    private fun showTimeInvalidMessage() {
        binding?.root?.let {
            ContextUtils.showSnackBar(
                it,
                getString(R.string.text_time_invalid),
                SnackbarType.ERROR_SNACKBAR,
                Snackbar.LENGTH_SHORT, null
            )
        }
    }

    /**
     * Joins the dialog result into one string. Example: 12-hour "09", "30", "AM" gives "09:30 AM",
     * and 24-hour "21", "05" gives "21:05 " with a trailing space.
     */
    private fun showTimePicker(
        timeTriple: Triple<String, String, String>,
        callback: (String) -> Unit
    ) {
        TimePickerDialog.factory.create(object : ParkingReasonCallback {
            override fun onResult(
                is24Hr: Boolean,
                hr: String?,
                min: String?,
                amPm: String?
            ) {
                val time = "${hr}:${min} ${if (is24Hr) "" else amPm}"
                callback(time)
            }
        }, timeTriple.first, timeTriple.second, timeTriple.third, false)
            .show(supportFragmentManager, "TIME PICKER")
    }

    /**
     * Acts only on titled options whose category differs from the current one. The redraw moves
     * the highlight on the left list, and leaving centres empties the search text, which through
     * the watcher also resets the query and reloads.
     */
    override fun onFilterOptionSelected(
        option: FilterOption?,
        isResetSearch: Boolean?
    ) {
        if (option is FilterOption.TitledOption) {
            if (option.category != viewModel.selectedOptionType.value) {
                option.category?.let { viewModel.setCategorySelected(it) }
                centreAdapter?.notifyDataSetChanged()
                if (option.category != FilterCategory.CENTRES) {
                    binding?.searchEditText?.let {
                        ContextUtils.clearFocusAndHideKeyboard(
                            it, this
                        )
                        it.text.clear()
                    }
                }
            }
        }
    }

    /**
     * Any retry closes the screen.
     */
    override fun onErrorRetry(
        errorType: ErrorType?,
        errorActionCallback: ErrorActionCallback?
    ) {
        finish()
    }

    /**
     * Account errors refresh the session, and an expired password sends the user to the splash
     * screen.
     */
    override fun onPositiveAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.AUTHENTICATION_ERROR,
            ErrorType.MISSING_LICENCE,
            ErrorType.ACCOUNT_SUSPENDED,
            ErrorType.ACCOUNT_DEACTIVATED -> refreshSession()

            ErrorType.PASSWORD_EXPIRED -> DateUtils.navigateToSplash(this)
            else -> Unit
        }
    }

    override fun onNegativeAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.PASSWORD_EXPIRED -> {
                val intent = Intent(this, FilterActivity::class.java)
                // NEW_TASK with CLEAR_TOP starts this screen again, clearing the activities above
                // an existing instance in its task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }

            else -> Unit
        }
    }

    override fun onCategorySelected(category: FilterCategory?) {
        if (category != null) {
            viewModel.setOptionChecked(category)
        }
    }

    /**
     * Searches for the chosen centre, passing the typed text only when it has three or more
     * characters (for example "ab" sends ""), and skips the call when that centre is already
     * selected. The keyboard is hidden in all cases.
     */
    override fun onSearchTextChanged(searchString: String?) {
        if (searchString != null) {
            val centreQuery = binding?.searchEditText?.text?.toString()
            val query = if (centreQuery != null && centreQuery.length >= 3) centreQuery else ""
            if (searchString != viewModel.selectedCentre.value) {
                viewModel.searchCentres(searchString, query)
            }
        }
        binding?.searchEditText?.let { ContextUtils.clearFocusAndHideKeyboard(it, this) }
    }

    /**
     * The exit event is logged after the default back handling runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.EXIT_FILTER.value)
    }

    /**
     * Order matters: stored filters reach the model first, the adapters exist before observers
     * replay current LiveData values, and bindViewModel runs last so the first load's results
     * reach registered observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // A missing extra or one of another type gives null, so no category is preselected.
        filterCategory = intent?.getSerializableExtra("filterCategory") as? FilterCategory
        // getInstance is read only after getOrCreate, so the store exists before its applied
        // filters are copied.
        FilterStore.getOrCreate(application)
        FilterStore.getInstance()?.getAppliedFilters()?.also {
            viewModel.applyFilters(it)
            viewModel.setAppliedFilters(it)
        }
        initRecyclerViews()
        observeViewModel()
        setupClickListeners()
        bindViewModel()
    }
}
