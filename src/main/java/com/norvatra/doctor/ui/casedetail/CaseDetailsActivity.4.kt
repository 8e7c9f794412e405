package com.norvatra.doctor.ui.casedetail

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.CaseClickEvent
import analytics.EventLogger
import app.util.callback.BoolObjectCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.activity.ReportActivity
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActionData
import com.norvatra.doctor.bean.CaseActions
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.SuggestionsAdapterData
import app.core.DateUtils
import app.databinding.CaseDetailBinding
import app.notes.ui.NoteAssignCallback
import ui.pager.MediaThumbnailAdapter
import app.ui.report.CaseDetailViewModel
import app.ui.report.EcgClassification
import app.ui.report.MeasurementAdapter
import app.ui.report.PatientInfoTileAdapter
import app.ui.report.ReportStatus
import app.ui.report.SuggestionSelectedListener
import app.ui.report.SuggestionsAdapter
import tracking.AnalyticsTracker
import app.ui.BaseActivity

/**
 * Shows one case's details and machine and THA suggestion panels, and handles editing, feedback
 * and case actions.
 */
class CaseDetailsActivity : BaseActivity(),
    MediaThumbnailAdapter.MediaSelectionListener,
    BoolObjectCallback, NoteAssignCallback, AnalyticsTracker,
    SuggestionSelectedListener {
    private lateinit var binding: CaseDetailBinding

    private var dialog: Dialog? = null
    private var caseType: String? = null
    private var diagnosisText: String? = null
    private var hasPendingUpdate = false

    private var diagnosisLocked: Boolean = false
    private var isConfigLoaded = false
    private var isDirty: Boolean = false
    private var graphLoaded: Boolean = false
    private var canEdit: Boolean? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private lateinit var diagnosisStatusInfoAdapter: MeasurementAdapter
    private var placeholderDrawable: Drawable? = null
    private var confirmButtonText: Int? = null

    private val viewModel: CaseDetailViewModel by viewModels()
    private var hasDiagnosis: Boolean = false


    private lateinit var detailsAdapter: PatientInfoTileAdapter
    private lateinit var machineAdapter2: SuggestionsAdapter
    private lateinit var ecgAdapter: SuggestionsAdapter
    private lateinit var caseUpdateReceiver: CaseUpdateReceiver
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Edit mode is pushed into both suggestion lists and both add-all buttons, so the two panels
     * stay in step.
     */
    private fun onEditModeChanged(
        activity: CaseDetailsActivity, isEditEnabled: Boolean
    ) {
        // Null entries are skipped, so only non-null suggestions get the new edit flag.
        if (!activity.viewModel.machineSuggestions.value.isNullOrEmpty()) {
            activity.viewModel.machineSuggestions.value?.filterNotNull()?.forEach { it.editModeEnabled = isEditEnabled }
        }
        if (!activity.viewModel.thaSuggestions.value.isNullOrEmpty()) {
            activity.viewModel.thaSuggestions.value?.filterNotNull()?.forEach { it.editModeEnabled = isEditEnabled }
        }

        activity.binding.caseInfo.ecgThaDetails.apply {
            addAllBtn.visibility = if (isEditEnabled) View.VISIBLE else View.GONE
        }
        activity.binding.caseInfo.ecgMachineDetails.apply {
            addAllBtn.visibility = if (isEditEnabled) View.VISIBLE else View.GONE
        }
        // The clear-all button follows whether the search input holds text, not the edit flag.
        activity.updateClearAllButton(!activity.binding.searchInput.text.isNullOrEmpty())
    }

    private fun openReport(fragment: CaseDetailsActivity, view: View){
        val case = fragment.viewModel.getCurrentCase()
        val url = case?.dataUrl
        val intent = Intent(fragment, ReportActivity::class.java)
        // Only the first dataUrl entry is passed. A null case or null dataUrl sends a null GUID,
        // and an empty list throws on get(0).
        intent.putExtra("GUID", url?.get(0)?.url)
        fragment.startActivity(intent)
    }

    private fun onMachineAddAllChanged(
        activity: CaseDetailsActivity, isEnabled: Boolean
    ) {
        val panel = activity.binding.caseInfo.ecgMachineDetails
        activity.updateCopyAllButton(panel.addAllBtn, isEnabled)
    }

    private fun onRestingEditClick(activity: CaseDetailsActivity, view: View) {
        activity.showEditingState()
        // A null caseType never matches, so only RESTING cases enable the footer and editable
        // state.
        if (activity.caseType.equals(
                "RESTING", true
            )
        ) {
            activity.binding.timelinePanel.dialogueFooter.isEnabled = true
            activity.viewModel.editable.l(true)
        }
    }

    private fun onThaAddAllChanged(activity: CaseDetailsActivity, isEnabled: Boolean) {
        val panel = activity.binding.caseInfo.ecgThaDetails
        activity.updateCopyAllButton(panel.addAllBtn, isEnabled)
    }

    private fun onBackClick(activity: CaseDetailsActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onMachineSuggestionsChanged(
        activity: CaseDetailsActivity,
        it: List<SuggestionsAdapterData>?
    ) {
        if (it != null) {
            val notNullIt: List<SuggestionsAdapterData> = it
            val panel = activity.binding.caseInfo.ecgMachineDetails
            val pool = panel.measurementList.recycledViewPool
            // Clearing the pool before setItems makes the new list bind to freshly created holders
            // instead of recycled ones.
            pool.clear()
            activity.machineAdapter2.setItems(notNullIt)
            activity.machineAdapter2.notifyDataSetChanged()
            panel.setHasCritical(it.any { it.isCritical == true })
        } else {
            // A null list only matters while tab index 2 is selected. With no appConfig,
            // showMacCodes counts as false, so true is passed.
            val index = activity.binding.caseInfo.ecgMachineDetails.selectedIndex
            if (index == 2) {
                val showMacCodes = activity.viewModel.appConfig?.showMacCodes ?: false
                activity.updateSuggestionState(
                    !showMacCodes,
                    DeviceType.MACHINE, 2
                )
            }
        }
    }

    private fun onUpdateClick(activity: CaseDetailsActivity, view: View) {
        if (!activity.validateDiagnosis()) return
        // This is set as soon as validation passes, even if the feedback checks below return
        // early.
        activity.hasPendingUpdate = true
        DateUtils.hideKeyboard(
            activity.binding.updateBtn,
            activity
        )
        activity.bindCaseDetails()
        activity.diagnosisStatusInfoAdapter.submitList(activity.viewModel.getEcgStatusItems())
        activity.viewModel.editable.l(false)
        // A null case already fails the first test, since null != 1, so the later !! only runs on
        // a non-null case. Feedback is offered only when allowFeedback is 1 and the case is
        // diagnosed.
        if (activity.viewModel.getCurrentCase()?.allowFeedback != 1 || activity.viewModel.getCurrentCase() == null || activity.viewModel.getCurrentCase()!!.isNotDiagnosed) return
        val summary = activity.binding.searchInput.text.toString().trim()
        // A status edit is counted only for RESTING cases, with caseType compared ignoring case.
        // For other types only the summary text decides whether the case is dirty.
        val edited =
            if (activity.caseType.equals(
                    "RESTING", true
                )
            ) activity.viewModel.ecgStatusDetail != activity.viewModel.ecgStatus else false
        // An unchanged trimmed summary with no status edit leaves the case clean. Any difference
        // resets the feedback radio group and comment, then opens the feedback sheet expanded.
        if (activity.viewModel.statusSummary == summary && !edited) {
            activity.isDirty = false
        } else {
            activity.binding.swipeButton.visibility = View.GONE
            activity.binding.updateBtn.visibility = View.VISIBLE
            activity.isDirty = true
            activity.binding.statusPanel.radioGroup.clearCheck()
            activity.binding.statusPanel.commentInput.setText(null as CharSequence?)
            activity.showFeedbackSheet()
            activity.bottomSheetBehavior?.H0(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun onThaSuggestionsChanged(
        activity: CaseDetailsActivity,
        it: List<SuggestionsAdapterData>?
    ) {
        if (it != null) {
            if (it!!.isEmpty()) {

            }
            val panel = activity.binding.caseInfo.ecgThaDetails
            val pool = panel.measurementList.recycledViewPool
            pool.clear()
            // The progress bar stays visible whenever graphLoaded is true, even after the items
            // are set.
            panel.progressBar.visibility =
                if (activity.graphLoaded) View.VISIBLE else View.GONE
            activity.ecgAdapter.setItems(it)
            activity.ecgAdapter.notifyDataSetChanged()
            panel.setHasCritical(it.any { it.isCritical == true })
        } else {
            // Same rule as the machine panel: a null list acts only on tab index 2, and a missing
            // appConfig counts as showThaCodes false.
            val index = activity.binding.caseInfo.ecgThaDetails.selectedIndex
            if (index == 2) {
                val showThaCodes = activity.viewModel.appConfig?.showThaCodes ?: false
                activity.updateSuggestionState(!showThaCodes, DeviceType.THA, 2)
            }
        }
    }

    private fun onSaveClick(activity: CaseDetailsActivity, view: View) {
        activity.collapseBottomSheet()
    }

    private fun onMachineClassificationResult(
        activity: CaseDetailsActivity,
        it: EcgClassification?
    ) {
        if (it != null) {
            val notNull: EcgClassification = it
            val panel = activity.binding.caseInfo.ecgMachineDetails
            // The footer is only made visible here for tab index 2. It is never hidden here for
            // other tabs.
            if (panel.selectedIndex == 2) panel.dialogueFooter.visibility =
                View.VISIBLE
            activity.setClassification(panel.ecgClassifierTv, notNull)
        }
    }

    private fun onActionsClick(activity: CaseDetailsActivity, view: View) {
        if (activity.viewModel.isDoctorActive()) {
            val case = activity.viewModel.getCurrentCase()
            if (case != null) {
                activity.showCaseActionsMenu(
                    case.caseActions,
                    view,
                    true,
                    false
                ).apply {
                    setOnMenuItemClickListener { onCaseActionSelected(activity, case, it) }
                    c()
                }
            }
        } else activity.viewModel.getActionError()
            .l(activity.viewModel.getUserInactiveError())
    }

    private fun onThaClassificationResult(activity: CaseDetailsActivity, it: EcgClassification?) {
        if (it != null) {
            val notNull: EcgClassification = it
            val panel = activity.binding.caseInfo.ecgThaDetails
            if (panel.selectedIndex == 2) panel.dialogueFooter.visibility =
                View.VISIBLE
            activity.setClassification(panel.ecgClassifierTv, notNull)
        }
    }

    private fun onCaseActionSelected(
        activity: CaseDetailsActivity, case: Case, item: MenuItem
    ): Boolean {
        activity.onUserInteraction()
        if (activity.viewModel.isDoctorActive()) {
            val cases = arrayOf(case)

            var action: CaseActionData? = null
            val title = item.title
            // Actions are matched on the menu item's title text against CaseActions values. Titles
            // that match nothing are ignored.
            when {
                title == CaseActions.UNASSIGN.value -> activity.unassignCases(cases)
                title == CaseActions.ASSIGN_TO_ME.value -> {
                    // A user without a username gets the empty-assignee error instead of an
                    // assignment. Both paths return true.
                    activity.viewModel.getUser()?.username?.let {
                        activity.assignCases(
                            cases,
                            it
                        )
                        return true
                    }
                    activity.viewModel
                        .getActionError().l(ErrorModel.CaseActionErrorModel(
                            activity.resources.getString(R.string.assigned_user_empty_message_brief),
                            ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
                        ))
                    return true
                }

                title == CaseActions.ASSIGN_TO_OTHERS.value -> {
                    activity.openAssignToOthers(cases)
                }

                title == CaseActions.PARK.value -> {
                    EventLogger.logEventWithoutParams(CaseClickEvent.PARK.value)
                    activity.parkCases(cases)
                }

                title == CaseActions.UNPARK.value -> {
                    // UNPARK and DRAFT both go through handleCaseAction. Only DRAFT passes true,
                    // the status message and ReportStatus.DRAFT.
                    action = CaseActionData(null, false, null, null, cases, null, null)
                    activity.handleCaseAction(action)
                }

                title == CaseActions.DRAFT.value -> {
                    EventLogger.logEventWithoutParams(CaseClickEvent.DRAFT.value)
                    action = CaseActionData(
                        null,
                        true,
                        null,
                        null,
                        cases,
                        null,
                        activity.viewModel.getStatusMessage(),
                        ReportStatus.DRAFT
                    )
                    activity.handleCaseAction(action)
                }

                else -> {}
            }
        } else activity.viewModel.getActionError()
            .l(activity.viewModel.getUserInactiveError())
        // The click is always consumed, including when the doctor is inactive and only an error is
        // posted.
        return true
    }

    private fun showEditingState() {
        binding.statusText.visibility = View.GONE
        binding.notesPanel.root.visibility = View.GONE
        binding.timelinePanel.root.visibility = View.VISIBLE
        binding.notesPanel.addAllButton.visibility = View.GONE
        binding.swipeButton.visibility = View.GONE
        binding.heartRateText.visibility = View.VISIBLE
        binding.searchInput.visibility = View.VISIBLE
        binding.updateBtn.visibility = View.VISIBLE
        // The trimmed date text is copied into the search input before dateText is hidden, so
        // editing starts from the shown value.
        binding.searchInput.setText(binding.dateText.getText().toString().trim())
        binding.dateText.visibility = View.GONE

        bottomSheetBehavior?.D0(0)
        bottomSheetBehavior?.H0(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun onInfoClick(activity: CaseDetailsActivity, view: View) {
        activity.copyCaseId()
    }

    private fun assignToMe() {
        val currentUser = viewModel.getUser()?.username
        // The case is looked up only when a username exists. Either one being null posts the
        // empty-assignee error.
        val currentCase = currentUser?.let { viewModel.getCurrentCase() }
        if (currentUser != null && currentCase != null) {
            assignCases(
                arrayOf(currentCase), currentUser
            )
        } else viewModel.getActionError().l(ErrorModel.CaseActionErrorModel(
            resources.getString(R.string.assigned_user_empty_message_brief),
            ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
        ))
    }

    private fun onInfoLongClick(activity: CaseDetailsActivity, view: View): Boolean {
        activity.copyCaseId()
        return true
    }

    /**
     * The when must cover every EcgClassification, so adding a value needs a matching color here.
     */
    private fun setClassification(view: TextView, classification: EcgClassification) {
        view.setTextColor(
            ContextCompat.getColor(
                view.context, when (classification) {
                    EcgClassification.NORMAL -> R.color.normal_status_text_color

                    EcgClassification.ABNORMAL -> R.color.abnormal_classification

                    EcgClassification.PACEMAKER -> R.color.pacemaker_classification
                }
            )
        )
        view.text = classification.classificationName
    }

    private fun registerCaseUpdateReceiver() {
        // LocalBroadcastManager delivers only in-process broadcasts with the ACTION_CASE_UPDATE
        // action to this receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(caseUpdateReceiver, IntentFilter("ACTION_CASE_UPDATE"))
    }

    /**
     * Selects which suggestion panel updateSuggestionState acts on.
     */
    enum class DeviceType {
        THA, MACHINE
    }
}
