package com.norvatra.doctor.ui.casedetail

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import app.util.callback.BoolObjectCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.bean.MediaData
import app.core.AlertSoundController
import app.core.DateUtils
import data.DataManager
import app.databinding.CaseDetailBinding
import dialog.AlertDialogInterface
import helper.CaseDetailHelper
import kotlin.jvm.internal.Ref
import ui.pager.MediaThumbnailAdapter
import app.ui.report.ExpansionState
import app.ui.report.MeasurementAdapter
import app.ui.report.MeasurementAdapter2
import app.ui.report.PatientDetailAdapter
import app.ui.report.PatientInfoAdapter
import app.ui.report.PatientInfoTileAdapter
import app.ui.report.SuggestionSelectedListener
import app.ui.report.SuggestionsAdapter

// This file shows part of the CaseDetailsActivity class: the feedback sheet handling,
// the activity setup in onCreate, and the lifecycle and case-update callbacks.
// Members used here that are declared elsewhere in the class:
// private fun onMachineTabTwoClick(binding: ActivityCaseDetailBinding, activity: CaseDetailsActivity, view: View)
// private fun onMachineTabOneClick(binding: ActivityCaseDetailBinding, activity: CaseDetailsActivity, view: View)
// private fun onThaTabTwoClick(binding: ActivityCaseDetailBinding, activity: CaseDetailsActivity, view: View)
// private fun onThaTabOneClick(binding: ActivityCaseDetailBinding, activity: CaseDetailsActivity, view: View)
// private fun clearDiagnosisText(activity: CaseDetailsActivity, view: View)
// private fun fillMachineDiagnosis(activity: CaseDetailsActivity, view: View)
// private fun fillThaDiagnosis(activity: CaseDetailsActivity, view: View)
// private fun toggleDescriptionExpanded(activity: CaseDetailsActivity, state: Ref.ObjectRef<ExpansionState>, imageView: ImageView, view: View)
// private fun showQtcInfoPopup(activity: CaseDetailsActivity, view: View)
// private fun onRetryClicked(activity: CaseDetailsActivity, view: View)
// private fun showCaseId(textView: TextView, activity: CaseDetailsActivity, view: View)
// private fun showEditingState()
// private fun registerCaseUpdateReceiver()
// private fun collapseBottomSheet()
// private fun focusDiagnosisInput()
// private fun setupStatusDropdown()
// private fun refetchCaseById()
// private fun loadEcgGraph()
// private fun buildFeedbackRequest(): FeedbackRequest?
// private val viewModel: CaseDetailViewModel
// private fun hideFeedbackSheet()
// private fun saveUpdate(request: FeedbackRequest?)
// override fun onDialogShown(dialog: androidx.appcompat.app.AlertDialog)
// override fun onNegativeAction(e: ErrorType)
// override fun onAnalyticsEvent(bundle: Bundle)
// private fun showSnackbarError(message: String)
// private fun loadColorResources()
// private fun observeViewModel()
// private fun openMobViewer(activity: CaseDetailsActivity, view: View)
// private fun onToggleDetailsClick(activity: CaseDetailsActivity, view: View)
// private fun showSuggestionPopup(activity: CaseDetailsActivity, view: View)
class CaseDetailsActivity : BaseActivity(), MediaThumbnailAdapter.MediaSelectionListener, BoolObjectCallback,
    AlertDialogInterface,
    AnalyticsTracker,
    SuggestionSelectedListener {

    private lateinit var binding: CaseDetailBinding

    // Bottom sheet behavior for diagnosis feedback
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    // State
    private var caseType: String? = null
    private var diagnosisText: String? = null
    private var hasDiagnosis = false
    private var hasUpdated = false
    private var isRead = false
    private var hasPendingUpdate = false
    private var diagnosisLocked = false
    private var canEdit: Boolean? = null

    // Graph loading state
    private var graphLoaded = false

    private val caseDetailHelper = CaseDetailHelper()

    // Adapters
    private val infoRowsAdapter = PatientDetailAdapter()
    private val imageAdapter = MeasurementAdapter2()
    private val machineAdapter = MeasurementAdapter2()
    private val detailsAdapter = PatientInfoAdapter()
    private val errorAdapter = PatientInfoTileAdapter()
    private val ecgAdapter = SuggestionsAdapter()
    private lateinit var diagnosisStatusInfoAdapter: MeasurementAdapter
    private var mediaAdapter: MediaThumbnailAdapter? = null
    private var firstGridManager: GridLayoutManager? = null
    private var secondGridManager: GridLayoutManager? = null

    // Data lists
    private var mediaList: ArrayList<MediaData>? = null

    // UI state
    private var dialog: Dialog? = null

    // Drawables
    private var placeholderDrawable: Drawable? = null
    private var disabledStatusBackgroundColor: Int? = null

    // ---------------------------------------------------------------------------
    // BroadcastReceiver for note updates
    // ---------------------------------------------------------------------------

    private val caseUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra counts as not saved, so only a note-saved broadcast
            // refreshes the case.
            val isNoteSaved = intent?.getBooleanExtra("isNoteSaved", false) ?: false
            if (isNoteSaved) {
                onCaseUpdated()
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Feedback Sheet Handling
    // ---------------------------------------------------------------------------

    override fun onValueChanged(active: Boolean, tag: Any?) {
        // Only activation is acted on. A false state is ignored for every tag.
        if (active) {
            when (tag) {
                "feedbackSwipeButton" -> {
                    // Explicit submit from feedback form
                    val feedbackRequest = buildFeedbackRequest()

                    // Validate required fields
                    if (diagnosisText == null) return
                    // A null diagnosisText (read from the ECG_ID extra) returns silently, before
                    // the missing-option check and without a snackbar.
                    if (feedbackRequest == null) {
                        val errorMsg = getString(R.string.please_choose_the_option)
                        showSnackbarError(errorMsg)
                        return
                    }

                    // Hide keyboard and submit
                    DateUtils.hideKeyboard(
                        binding.layoutBottomSheet.edittextComment, this
                    )
                    // The sheet is collapsed and hidden before saving so it is not left open while
                    // the progress dialog shows.
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    hideFeedbackSheet()
                    saveUpdate(feedbackRequest)
                }

                else -> {
                    // Submit from the main swipe button
                    val currentCase = viewModel.currentCase
                    // Eligibility needs allowFeedback to be exactly 1. Any other value, or no case
                    // at all, sends saveUpdate(null).
                    val isEligibleForFeedback = currentCase?.allowFeedback == 1
                    val canSubmitFeedback = isEligibleForFeedback && currentCase != null
                    val notDiagnosed = currentCase != null && currentCase.isNotDiagnosed

                    // Auto-agreement flow
                    if (!canSubmitFeedback || notDiagnosed) {
                        // Ineligible or undiagnosed cases save with no feedback request.
                        saveUpdate(null)
                    } else {
                        // Eligible, diagnosed cases submitted from the main swipe get this fixed
                        // request instead of going through the form.
                        val feedbackRequest = FeedbackRequest("no", "Auto agreement")
                        saveUpdate(feedbackRequest)
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Back Press Handling
    // ---------------------------------------------------------------------------

    override fun onBackPressed() {
        // Collapse feedback sheet if expanded
        if (bottomSheetBehavior != null &&
            bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
        ) {
            // An expanded sheet takes the first back press. Leaving the screen needs a second
            // press.
            collapseBottomSheet()
        } else if (!isErrorShown()) {
            // While an error is shown, or once hasUpdated is set, back does nothing here.
            if (!hasUpdated) {
                // Return result to caller
                val result = Intent()
                // The caller gets the read flag back only on this path.
                result.putExtra("isRead", isRead)
                setResult(RESULT_OK, result)
                finish()
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Activity Lifecycle
    // ---------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CaseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish() only schedules the close and does not return, so the setup below still runs
        // even when no user resolves.
        if (resolveNotificationUser(binding.root) == null) {
            finish()
        }

        // The layout gets an empty Case until refetchCaseById supplies the real one, so bindings
        // never see null.
        binding.caseData = Case()

        // Initialize adapters
        diagnosisStatusInfoAdapter = MeasurementAdapter(viewModel.currentCase)

        val detailsGridManager = GridLayoutManager(this, 2)
        binding.patientPanel.detailsList.layoutManager = detailsGridManager
        binding.patientPanel.detailsList.adapter = detailsAdapter

        val horizontalManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.patientPanel.infoRowsList.layoutManager = horizontalManager
        binding.patientPanel.infoRowsList.adapter = infoRowsAdapter

        val verticalManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.patientPanel.errorList.layoutManager = verticalManager
        binding.patientPanel.errorList.adapter = errorAdapter

        // 3 columns per row. The details grid above uses 2.
        secondGridManager = GridLayoutManager(this, 3)
        // The tab is selected before the list gets its layout manager and adapter, as on the
        // machine layout.
        binding.caseInfo.thaLayout.setSelectedTab(1)
        binding.caseInfo.thaLayout.measurementsList.layoutManager = secondGridManager
        binding.caseInfo.thaLayout.measurementsList.adapter = imageAdapter

        val notesLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.layoutCaseDiagnosisInfo.statusInfoList.layoutManager = notesLayoutManager
        binding.layoutCaseDiagnosisInfo.statusInfoList.adapter = diagnosisStatusInfoAdapter

        // Paired with the unregister in onDestroy. Registering more than once would need matching
        // removals.
        registerCaseUpdateReceiver()
        loadColorResources()

        // Bottom sheet setup
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet.root)
        val progressMessage = getString(R.string.submitting)
        // One progress dialog is built here and reused for every submit.
        dialog = DateUtils.createProgressDialog(this, progressMessage)

        // Determine if case already has diagnosis
        val currentCase = viewModel.currentCase
        val caseDiagnosis = currentCase?.diagnosis
        // True only for a non-null, non-empty diagnosis. A case not yet loaded counts as
        // undiagnosed.
        hasDiagnosis = !(caseDiagnosis == null || caseDiagnosis.isEmpty())

        // Initialize flag arrays
        viewModel.cardiacFlags = resources.getStringArray(R.array.quality_arr)
        // The pairings follow the resources, not the names: rhythmFlags reads diagnosis_arr and
        // diagnosisFlags reads severity_arr. Keep each pairing when editing.
        viewModel.rhythmFlags = resources.getStringArray(R.array.diagnosis_arr)
        viewModel.diagnosisFlags = resources.getStringArray(R.array.severity_arr)
        viewModel.ecgStatusArray = resources.getStringArray(R.array.ecg_status)

        // Extract intent data
        diagnosisText = intent.getStringExtra("ECG_ID")
        // With no CASE_TYPE neither branch runs, so graph visibility stays as in the layout.
        caseType = intent.getStringExtra("CASE_TYPE")
        // The extra is removed after reading because a recreated activity gets the same intent
        // back. Without removal, a rotation would apply the assignment lock again.
        diagnosisLocked = intent.getBooleanExtra("shouldAssignCaseToUser", false)
        intent?.removeExtra("shouldAssignCaseToUser")

        // Cancel any associated notification
        intent?.let {
            // With no NOTIFICATION_ID extra this cancels the untagged notification with id 0. The
            // volume is restored either way.
            val notificationId = it.getIntExtra("NOTIFICATION_ID", 0)
            NotificationManagerCompat.from(this).cancel(null, notificationId)
            AlertSoundController.restoreVolume()
        }

        observeViewModel()

        // Register state change listeners
        binding.searchInput.setOnStateChangeListener(this)
        binding.layoutBottomSheet.feedbackSwipeButton.setOnStateChangeListener(this)
        // This tag is what routes onValueChanged to the feedback branch. searchInput has no tag,
        // so its events take the else branch.
        binding.layoutBottomSheet.feedbackSwipeButton.tag = "feedbackSwipeButton"

        // Show graph for RESTING case type
        caseType?.let { type ->
            if (type.equals("RESTING", ignoreCase = true)) {
                binding.graphLayout.visibility = View.VISIBLE
                binding.heroImage.visibility = View.INVISIBLE
                // graphLoaded is set before loading starts, so it records the request, not
                // completion.
                graphLoaded = true
                loadEcgGraph()
            } else {
                binding.graphLayout.visibility = View.GONE
            }
        }

        // Open viewer
        binding.heroImage.setOnClickListener { view -> openMobViewer(this, view) }

        // Toggle patient details
        binding.patientPanel.toggleDetailsButton.setOnClickListener { view -> onToggleDetailsClick(this, view) }

        // Action options button
        binding.actionsContainer.setOnClickListener { view -> showSuggestionPopup(this, view) }

        // Grid layout for machine tab
        firstGridManager = GridLayoutManager(this, 3)
        val machineLayout = binding.caseInfo.machineLayout
        machineLayout.setSelectedTab(1)
        machineLayout.measurementsList.layoutManager = firstGridManager
        machineLayout.measurementsList.adapter = machineAdapter

        // Machine tab buttons

        val tab1 = machineLayout.measurementsTab
        machineLayout.measurementsTabText.text = getText(R.string.text_measurements)
        // The measurements tab is wired to the TabTwo handler and the suggestions tab to TabOne.
        // The same holds for the THA tabs.
        tab1.setOnClickListener { view -> onMachineTabTwoClick(machineLayout, this, view) }

        // Same binding as machineLayout. Both names refer to one layout.
        val machineTabs = binding.caseInfo.machineLayout
        val tab2 = machineTabs.suggestionsTab
        machineTabs.suggestionsTabText.text = getText(R.string.text_suggestions)
        tab2.setOnClickListener { view -> onMachineTabOneClick(machineTabs, this, view) }

        // THA tab buttons

        val thaLayout = binding.caseInfo.thaLayout
        val tab3 = thaLayout.measurementsTab
        thaLayout.measurementsTabText.text = getText(R.string.text_measurements)
        tab3.setOnClickListener { view -> onThaTabTwoClick(thaLayout, this, view) }

        val thaTabs = binding.caseInfo.thaLayout
        val tab4 = thaTabs.suggestionsTab
        thaTabs.suggestionsTabText.text = getText(R.string.text_suggestions)
        tab4.setOnClickListener { view -> onThaTabOneClick(thaTabs, this, view) }

        // Clear diagnosis button
        binding.clearDiagnosisButton.setOnClickListener { view -> clearDiagnosisText(this, view) }

        // Machine vitals tap to fill diagnosis
        binding.caseInfo.machineLayout.fillDiagnosisButton.setOnClickListener { view -> fillMachineDiagnosis(this, view) }

        // THA vitals tap to fill diagnosis
        binding.caseInfo.thaLayout.fillDiagnosisButton.setOnClickListener { view -> fillThaDiagnosis(this, view) }

        // Reset typeface of the tab headers
        binding.caseInfo.thaLayout.header.titleText.typeface = Typeface.DEFAULT
        binding.caseInfo.thaLayout.header.subtitleText.typeface = Typeface.DEFAULT
        binding.caseInfo.machineLayout.header.titleText.typeface = Typeface.DEFAULT
        binding.caseInfo.machineLayout.header.subtitleText.typeface = Typeface.DEFAULT

        // Toggle description expansion
        val toggleButton = binding.vitalsPanel.expandButton
        // A Ref holder lets the click lambda change the shared state between clicks. It starts
        // collapsed.
        val state = Ref.ObjectRef<ExpansionState>()
        state.element = ExpansionState.COLLAPSED
        toggleButton.setOnClickListener { view -> toggleDescriptionExpanded(this, state, toggleButton, view) }

        // QTC info button
        binding.caseInfo.qtcInfoButton.setOnClickListener { view -> showQtcInfoPopup(this, view) }

        // Critical banner
        binding.criticalBannerData =
            DataManager.getInstance()?.getDataStore()?.getCriticalBannerData()?.value

        // Retry button
        binding.topPanel.retryButton.setOnClickListener { view -> onRetryClicked(this, view) }

        // Case id text tap
        val caseIdText = binding.patientPanel.caseIdText
        caseIdText.setOnClickListener { view -> showCaseId(caseIdText, this, view) }

        // Fetch case data from server
        refetchCaseById()
    }

    override fun onDestroy() {
        super.onDestroy()
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        // Unregisters the receiver registered in onCreate, so broadcasts stop reaching a destroyed
        // activity.
        broadcastManager.unregisterReceiver(caseUpdateReceiver)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen loses focus.
        DateUtils.hideKeyboard(binding.root, this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dropdown is rebuilt each time the screen returns.
        setupStatusDropdown()
        initUpdateManager()
    }

    // ---------------------------------------------------------------------------
    // Case Updates
    // ---------------------------------------------------------------------------

    override fun onCaseUpdated() {
        val appConfig = viewModel.appConfig
        // True only when the config exists and caseAssignment is true.
        val isCaseAssignmentEnabled = appConfig?.caseAssignment == true

        if (isCaseAssignmentEnabled) {
            // Diagnosis editor visible: enable and focus
            if (binding.layoutCaseDiagnosisInfo.editDiagnosis.visibility == View.VISIBLE) {
                // The save button is enabled only on this path, when the editor is already
                // visible.
                binding.timelinePanel.saveButton.isEnabled = true
                showEditingState()
                focusDiagnosisInput()
                return
            }

            // Only a self-assigned, unparked case can be edited
            val currentCase = viewModel.currentCase
            // The case must be self-assigned, not parked, and have its diagnosis field showing
            // before focus moves to it. Each check returns early.
            val isSelfAssigned = currentCase != null && currentCase.isSelfAssigned
            if (!isSelfAssigned) return

            val repoCase = viewModel.currentCase
            val isNotParked = repoCase != null && !repoCase.isParked
            if (!isNotParked) return

            if (binding.diagnosisET.visibility != View.VISIBLE) return

            // Enable editing
            focusDiagnosisInput()
            return
        }

        // With a null appConfig this is false, and the branch above was skipped too, so a missing
        // config makes the callback do nothing. Only an explicit false for caseAssignment reaches
        // this branch.
        val caseAssignmentOff = !(viewModel.appConfig?.caseAssignment ?: true)
        if (caseAssignmentOff) {
            if (binding.layoutCaseDiagnosisInfo.editDiagnosis.visibility == View.VISIBLE) {
                showEditingState()
            }
            focusDiagnosisInput()
        }
    }

    /**
     * Marks whether a diagnosis came from the THA or the machine readings.
     */
    enum class DiagnosisSource {
        THA,
        MACHINE
    }
}
