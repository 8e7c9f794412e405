/*
 * Loads the tab's cases from CaseListViewModel and renders them in CaseListAdapter. fetchCases
 * resets to page 1, and requestPage builds filters from the tab title, the app config and the
 * activity's applied filters. Results and errors come back through the LiveData observers set in
 * onViewCreated, and the scroll listener asks for the next page when the last row shows; loading,
 * lastPage and viewModel.page are the shared paging state. A menu choice shows the activity's
 * loader and calls the view model, sometimes after a notes dialog or another screen, and the
 * change observers then clear the selection and reload from page 1.
 */
package app.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CaseListBinding2
import app.dialog.ParkingReasonDialogFragment
import app.notes.ui.AssignNoteDialog
import app.notes.ui.NoteAssignCallback
import app.snackbar.SnackbarType
import callbacks.ErrorCallback
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActions
import com.norvatra.doctor.bean.CaseResponse
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.Filters
import com.norvatra.doctor.bean.SortByFilter
import com.norvatra.doctor.bean.SortByFilters
import com.norvatra.doctor.ui.assignToOthers.AssignToOthersActivity
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity
import com.norvatra.doctor.ui.caselist.BaseCaseListActivity
import ui.error.ErrorType

/**
 * One tab of the case list: the cases its title selects (see AssignmentFilter) with the applied
 * filters, newest first, page by page as the list scrolls, and their count for the tab badge. A
 * long press starts selecting cases for the actions menu of the screen's header; a row's menu
 * icon offers the actions of that case alone.
 */
class CaseListFragment : Fragment(), CaseListAdapter.CaseActionListener, NoteAssignCallback {

    /**
     * The title goes in the arguments bundle so a recreated fragment still knows its tab; the
     * title getter reads it back, giving an empty string if absent.
     */
    companion object FACTORY {
        private const val ARG_TITLE = "title"

        fun newInstance(title: String): CaseListFragment {
            return CaseListFragment().apply {
                arguments = Bundle().apply { putString(ARG_TITLE, title) }
            }
        }
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so every later use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: CaseListBinding2? = null
    private val viewModel by viewModels<CaseListViewModel>()
    /**
     * Lives as long as the fragment, not the view, so rows already loaded are still there when the
     * view is recreated, and fetchCases then skips the shimmer.
     */
    private val caseAdapter = CaseListAdapter(ArrayList())
    private val title: String get() = requireArguments().getString(ARG_TITLE, "")
    /**
     * True from requestPage until stopLoading, so the scroll listener does not ask for a page
     * while one is in flight.
     */
    private var loading = false
    /**
     * Set when a page comes back shorter than the page size; fetchCases clears it.
     */
    private var lastPage = false
    /**
     * The row whose case details are open, marked read when they report it.
     */
    private var selectedPosition = -1

    private val caseListActivity: BaseCaseListActivity?
        get() = activity as? BaseCaseListActivity

    /**
     * Registered at construction; the Activity Result API allows registration only before the
     * fragment is created.
     */
    private val caseDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCaseDetailsResult(it)
        }

    private val assignLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAssignResult(it)
        }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Fires only when scrolling down with the last adapter row visible: with 20 rows
            // loaded, last visible position 19 meets 20 - 1 and page 2 is requested. A failed page
            // is stepped back in onListError.
            if (dy > 0 && !loading && !lastPage &&
                layoutManager.findLastVisibleItemPosition() >= caseAdapter.itemCount - 1
            ) {
                viewModel.page++
                binding?.bottomProgress?.isVisible = true
                requestPage()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = CaseListBinding2.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        caseAdapter.setListener(this)
        binding.ecgRV.layoutManager = LinearLayoutManager(requireContext())
        binding.ecgRV.adapter = caseAdapter
        binding.ecgRV.addOnScrollListener(scrollListener)
        // The selection is dropped first because its stored positions refer to rows the reload
        // replaces.
        binding.swipeToRefresh.setOnRefreshListener {
            clearSelection()
            fetchCases()
        }

        viewModel.caseResponse.observe(viewLifecycleOwner) { onCasesLoaded(it) }
        // The badge is addressed by this tab's place among the activity's tab titles; the index is
        // -1 when the title is not there or the activity is not a BaseCaseListActivity, and a null
        // count is sent as 0.
        viewModel.caseCount.observe(viewLifecycleOwner) { count ->
            val tabIndex = caseListActivity?.viewModel?.tabTitles?.indexOf(title) ?: -1
            (activity as? ErrorCallback)?.onPair(tabIndex, count ?: 0)
        }
        viewModel.error.observe(viewLifecycleOwner) { onListError(it) }
        // Success only ends the loader and shows the message; the reload comes from the change
        // observers below.
        viewModel.message.observe(viewLifecycleOwner) {
            caseListActivity?.setActionLoaderVisible(false)
            caseListActivity?.showToast(it, SnackbarType.SUCCESS_SNACKBAR)
        }
        viewModel.actionError.observe(viewLifecycleOwner) { onActionError(it) }
        // Park, unpark and read/unread report the cases that changed, assign and unassign report
        // that something changed: the tab then shows the cases as they are now.
        viewModel.selectedTaskIds.observe(viewLifecycleOwner) { onCasesChanged() }
        viewModel.assignResult2.observe(viewLifecycleOwner) { onCasesChanged() }

        fetchCases()
    }

    /**
     * Leaving the tab ends its selection, so the header never counts another tab's cases.
     */
    override fun onPause() {
        super.onPause()
        clearSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.ecgRV?.removeOnScrollListener(scrollListener)
        binding = null
    }

    /**
     * Loads the tab again from its first page, with its count.
     */
    fun fetchCases() {
        viewModel.page = 1
        lastPage = false
        binding?.let {
            // The shimmer is only for an empty list that is not being pulled to refresh, which
            // shows its own spinner.
            val showShimmer = caseAdapter.itemCount == 0 && !it.swipeToRefresh.isRefreshing
            it.shimmerCaseList.isVisible = showShimmer
            if (showShimmer) it.shimmerCaseList.startShimmer()
            it.emptyView.isVisible = false
        }
        requestPage()
    }

    private fun requestPage() {
        // Filters are rebuilt on each request, so a later page uses whatever filters the activity
        // holds at that moment.
        val filters = buildFilters()
        loading = true
        // The count is requested with the first page only, so scrolling does not refetch the
        // badge.
        if (viewModel.page == 1) viewModel.fetchCasesCount(filters)
        viewModel.fetchCases(
            filters,
            SortByFilters(SortByFilter(false, "DESC"), SortByFilter(true, "DESC"))
        )
    }

    /**
     * The tab's assignment and stage filter, the config's case types, and the filters applied on
     * the screen (date range, critical only, centre).
     */
    private fun buildFilters(): Filters {
        val config = viewModel.appConfig
        // AssignmentFilter turns the tab title, view privilege, assignment setting and username
        // into a pair or null; its two halves are passed on unchanged, so a null result sends two
        // nulls. A null config also yields null case types.
        val assignment = AssignmentFilter(
            title, config?.viewPrivilege, config?.caseAssignment, viewModel.user?.username
        ).build()
        val applied = caseListActivity?.selectedFilters
        return Filters(
            1, assignment?.first, assignment?.second, viewModel.pageSize, viewModel.page,
            null, config?.caseTypes, null,
            startDate = applied?.dateTimeFilter?.startDate,
            endDate = applied?.dateTimeFilter?.endDate,
            critical = applied?.caseStatus?.value,
            centerName = applied?.centerName
        )
    }

    private fun onCasesLoaded(response: CaseResponse) {
        stopLoading()
        val tasks = response.tasks.orEmpty()
        // Page 1 replaces the list, later pages append; null tasks count as an empty page.
        if (viewModel.page == 1) caseAdapter.clearCases()
        tasks.forEach { caseAdapter.addCase(it) }
        // A short page ends paging: with page size 20, 7 cases set lastPage; exactly 20 keeps it
        // false, so one more request follows and an empty reply ends it.
        lastPage = tasks.size < viewModel.pageSize
        caseAdapter.notifyDataSetChanged()
        binding?.emptyView?.isVisible = caseAdapter.itemCount == 0
    }

    /**
     * Session and account errors take the whole screen; any other error offers a retry in a
     * snackbar, which reloads the cases.
     */
    private fun onListError(error: ErrorModel) {
        stopLoading()
        // Stepping back lets the next scroll retry the failed page: page 3 fails, page becomes 2,
        // and the next scroll asks for 3 again. Page 1 is never lowered.
        if (viewModel.page > 1) viewModel.page--
        binding?.emptyView?.isVisible = caseAdapter.itemCount == 0
        showError(error)
    }

    /**
     * Case-action errors go to a snackbar, a warning when only part of the cases failed; any other
     * error is routed like a list error.
     */
    private fun onActionError(error: ErrorModel) {
        caseListActivity?.setActionLoaderVisible(false)
        if (error is ErrorModel.CaseActionErrorModel) {
            caseListActivity?.showToast(
                error.message,
                if (error.errorType == ErrorModel.CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR)
                    SnackbarType.WARNING_SNACKBAR else SnackbarType.ERROR_SNACKBAR
            )
        } else {
            showError(error)
        }
    }

    private fun showError(error: ErrorModel) {
        // Inactive users get a dialog from the host activity, the five account and session types
        // replace the screen with a full error, and the rest go to a bottom snackbar.
        when (error.errorViewType) {
            ErrorType.USER_NOT_ACTIVE_ERROR -> (activity as? ErrorCallback)?.showUserInactiveDialog()

            ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED,
            ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED ->
                caseListActivity?.showFullScreenError(error)

            else -> caseListActivity?.showBottomSnackBar(error)
        }
    }

    private fun stopLoading() {
        // Clears every loading indicator at once, whichever of them the request showed.
        loading = false
        binding?.let {
            it.shimmerCaseList.stopShimmer()
            it.shimmerCaseList.isVisible = false
            it.bottomProgress.isVisible = false
            it.swipeToRefresh.isRefreshing = false
        }
    }

    /**
     * Common end of a successful park, unpark, read toggle, assign or unassign: loader off,
     * selection cleared, tab reloaded from page 1.
     */
    private fun onCasesChanged() {
        caseListActivity?.setActionLoaderVisible(false)
        clearSelection()
        fetchCases()
    }

    override fun onCaseClick(case: Case, position: Int) {
        if (caseAdapter.isMultiSelect()) {
            toggleSelection(case, position)
        } else if (viewModel.isDoctorActive()) {
            // The position is kept for onCaseDetailsResult, which marks that row read.
            selectedPosition = position
            val intent = Intent(requireContext(), CaseDetailsActivity::class.java)
            intent.putExtra("ECG_ID", case.taskId)
            intent.putExtra("CASE_TYPE", case.type)
            caseDetailsLauncher.launch(intent)
        } else {
            (activity as? ErrorCallback)?.showUserInactiveDialog()
        }
    }

    override fun onCaseLongClick(case: Case, position: Int) {
        toggleSelection(case, position)
    }

    override fun onMenuIconClicked(case: Case, view: View) {
        // A row's menu acts on that case alone, whatever is selected, with read actions shown and
        // draft not.
        showCaseActionsMenu(arrayOf(case), case.getCaseActions(), view, false, true)
    }

    private fun toggleSelection(case: Case, position: Int) {
        val selected = caseAdapter.getPositionedCases()
        // A position already in the selection is removed, otherwise the pair is added: with rows 2
        // and 5 selected, tapping 5 leaves 2 and the badge shows 1; tapping 2 then empties it and
        // ends selection.
        if (!selected.removeAll { it.first == position }) selected.add(Pair(position, case))
        if (selected.isEmpty()) {
            clearSelection()
        } else {
            caseAdapter.setMultiSelect(true)
            caseAdapter.notifyDataSetChanged()
            caseListActivity?.updateActionBadge(true, selected.size)
        }
    }

    /**
     * Ends the selection of cases, if one is going on, and hides the screen's selection header.
     */
    fun clearSelection() {
        // onPause calls this every time, so outside selection mode nothing is touched.
        if (!caseAdapter.isMultiSelect()) return
        caseAdapter.getPositionedCases().clear()
        caseAdapter.setMultiSelect(false)
        caseAdapter.notifyDataSetChanged()
        caseListActivity?.updateActionBadge(false, 0)
    }

    /**
     * The selected cases.
     */
    fun getCases(): Array<Case> = caseAdapter.getSelectedCases()

    /**
     * The actions all selected cases share, then the read toggles any of them offers.
     */
    fun getCaseActions(): ArrayList<CaseActions> =
        CaseActionsHelper.instance.getToggleActions(getCases())

    fun showCaseActionsMenu(
        cases: Array<Case>,
        caseActions: ArrayList<CaseActions>,
        view: View,
        showDraft: Boolean,
        showReadActions: Boolean
    ) {
        // Without a BaseCaseListActivity no menu is shown. The cases are captured here, so a click
        // acts on the cases the menu was opened for.
        val activity = caseListActivity ?: return
        activity.showCaseActionsMenu(caseActions, view, showDraft, showReadActions).apply {
            setOnMenuItemClickListener { onCaseActionSelected(cases, it) }
            show()
        }
    }

    /**
     * Menu items are matched by their title. Notes are asked for first where the config wants
     * them.
     */
    private fun onCaseActionSelected(cases: Array<Case>, item: MenuItem): Boolean {
        // An inactive doctor gets a dialog and no action. Every path returns true, so the click is
        // always consumed; a title matching no action does nothing.
        if (!viewModel.isDoctorActive()) {
            (activity as? ErrorCallback)?.showUserInactiveDialog()
            return true
        }
        val config = viewModel.appConfig
        when (item.title.toString()) {
            CaseActions.ASSIGN_TO_ME.value -> {
                val username = viewModel.user?.username
                if (username == null) {
                    // With no username the error goes through actionError, so onActionError shows
                    // it as an error snackbar.
                    viewModel.actionError.value = ErrorModel.CaseActionErrorModel(
                        getString(R.string.assigned_user_empty_message_brief),
                        ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
                    )
                } else if (config?.assignmentNotes == true) {
                    // The dialog reports through onNotesSubmitted with assigning true and this
                    // username.
                    AssignNoteDialog.create(true, username, cases, this)
                        .show(childFragmentManager, "SHOW ASSIGN NOTES")
                } else {
                    assignCases(null, cases, username)
                }
            }

            CaseActions.ASSIGN_TO_OTHERS.value -> {
                val intent = Intent(requireContext(), AssignToOthersActivity::class.java)
                // The cases travel as a Parcelable list; the outcome returns through
                // onAssignResult.
                intent.putParcelableArrayListExtra("selectedCases", cases.toCollection(ArrayList()))
                assignLauncher.launch(intent)
            }

            CaseActions.UNASSIGN.value -> {
                if (config?.unassignmentNotes == true) {
                    // Unassigning has no target user, so the name is empty; onNotesSubmitted does
                    // not use it for unassign.
                    AssignNoteDialog.create(false, "", cases, this)
                        .show(childFragmentManager, "SHOW UNASSIGN NOTES")
                } else {
                    unAssignCases(null, cases)
                }
            }

            CaseActions.PARK.value -> {
                if (config?.parkingNotes == true) {
                    ParkingReasonDialogFragment.FACTORY.create(this, cases, null)
                        .show(childFragmentManager, "SHOW PARKING NOTES INPUT DIALOG")
                } else {
                    parkCases(null, null, null, cases)
                }
            }

            CaseActions.UNPARK.value -> {
                caseListActivity?.setActionLoaderVisible(true)
                viewModel.unParkCases(cases)
            }

            CaseActions.MARK_AS_READ.value -> readUnReadCases(cases, ReadFilter.READ)

            CaseActions.MARK_AS_UNREAD.value -> readUnReadCases(cases, ReadFilter.UNREAD)
        }
        return true
    }

    private fun assignCases(notes: String?, cases: Array<Case>, username: String?) {
        // Each action shows the activity's loader first; the message, actionError or change
        // observers hide it again.
        caseListActivity?.setActionLoaderVisible(true)
        viewModel.assignCases(notes, cases, username)
    }

    private fun unAssignCases(notes: String?, cases: Array<Case>) {
        caseListActivity?.setActionLoaderVisible(true)
        viewModel.unAssignCases(notes, cases)
    }

    private fun parkCases(reason: String?, notes: String?, viewedAt: String?, cases: Array<Case>?) {
        caseListActivity?.setActionLoaderVisible(true)
        viewModel.parkCases(reason, notes, viewedAt, cases)
    }

    private fun readUnReadCases(cases: Array<Case>, action: ReadFilter) {
        caseListActivity?.setActionLoaderVisible(true)
        viewModel.readUnReadCases(cases, action)
    }

    override fun onNotesSubmitted(assigning: Boolean, toName: String, notes: String?, cases: Array<Case>) {
        if (assigning) assignCases(notes, cases, toName) else unAssignCases(notes, cases)
    }

    override fun onReasonSubmitted(reason: String, notes: String?, cases: Array<Case>?, extraInfo: String?) {
        // extraInfo from the parking dialog is passed in the viewedAt position.
        parkCases(reason, notes, extraInfo, cases)
    }

    /**
     * The doctor picked in AssignToOthersActivity gets the cases, or the cases are unassigned; a
     * failure there asks for a reload.
     */
    private fun onAssignResult(result: ActivityResult) {
        // Only an OK result with extras acts. doReloadApp wins over any cases sent back, and
        // without a case list nothing happens; isAssignAction picks assign, with an empty name if
        // assignUserName is missing, otherwise unassign.
        if (result.resultCode != Activity.RESULT_OK) return
        val extras = result.data?.extras ?: return
        if (extras.getBoolean("doReloadApp", false)) {
            onCasesChanged()
            return
        }
        val cases = extras.getParcelableArrayList<Case>("cases")?.toTypedArray() ?: return
        val notes = extras.getString("notes")
        if (extras.getBoolean("isAssignAction")) {
            assignCases(notes, cases, extras.getString("assignUserName", ""))
        } else {
            unAssignCases(notes, cases)
        }
    }

    private fun onCaseDetailsResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val extras = result.data?.extras ?: return
        // isRead takes precedence over doReloadApp: the row is marked read in place without a
        // reload. A negative position means no row was opened from this tab.
        if (extras.getBoolean("isRead", false) && selectedPosition >= 0) {
            caseAdapter.markViewed(selectedPosition)
            caseAdapter.notifyItemChanged(selectedPosition)
        } else if (extras.getBoolean("doReloadApp", false)) {
            fetchCases()
        }
        // Reset only after a handled OK result; a cancelled result leaves it, and the next click
        // overwrites it.
        selectedPosition = -1
    }
}
