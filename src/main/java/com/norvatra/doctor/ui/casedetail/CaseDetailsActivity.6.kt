package com.norvatra.doctor.ui.casedetail

import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActionData
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.ui.assignToOthers.AssignToOthersActivity
import app.ui.BaseActivity
import app.ui.report.CaseDetailViewModel
import app.ui.report.MeasurementAdapter
import app.ui.report.ReportStatus
import app.ui.report.SuggestionSelectedListener
import app.notes.ui.AssignNoteDialog
import app.notes.ui.NoteAssignCallback
import app.dialog.ParkingReasonDialogFragment
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.databinding.CaseDetailBinding
import extensions.showSnackBar
import app.core.DateUtils
import app.network.ApiClient
import app.util.callback.BoolObjectCallback
import ui.pager.MediaThumbnailAdapter
import account.AccountRepository
import analytics.AnalyticsTracker
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CaseDetailsActivity : BaseActivity(),
    MediaThumbnailAdapter.MediaSelectionListener,
    BoolObjectCallback,
    NoteAssignCallback,
    AnalyticsTracker,
    SuggestionSelectedListener {

    private val viewModel: CaseDetailViewModel by viewModel()
    private lateinit var binding: CaseDetailBinding

    // Result of AssignToOthersActivity: either reload everything or apply the chosen (un)assignment
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Without extras nothing is applied, even when the result code is RESULT_OK.
                val extras = result.data?.extras ?: return@registerForActivityResult
                // A reload request takes priority, and the assignment extras are then ignored.
                if (extras.getBoolean("doReloadApp", false)) {
                    refreshCase()
                } else {
                    val isAssignAction = extras.getBoolean("isAssignAction")
                    val assignUserName = extras.getString("assignUserName", "")
                    val notes = extras.getString("notes")
                    // With no "cases" list nothing is applied. The constructor gets isAssignAction
                    // first, notes fourth and assignUserName sixth.
                    extras.getParcelableArrayList<Case>("cases")?.toTypedArray()?.let { cs ->
                        handleCaseAction(
                            CaseActionData(
                                isAssignAction, null, null, notes, cs, assignUserName, null
                            )
                        )
                    }
                }
            }
        }

    /**
     * Stays null until assigned; the ?. calls then do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var placeholderDrawable: Drawable? = null
    private var confirmedDrawable: Drawable? = null
    private var disabledStatusBackground: Drawable? = null
    private var errorIconDrawable: Drawable? = null

    private var machineStatusBoxColor: Int? = null
    private var abnormalStatusBackgroundColor: Int? = null
    private var criticalStatusBackgroundColor: Int? = null
    private var disabledStatusBackgroundColor: Int? = null
    private var machineCodeTabOneId: Int? = null
    private var abnormalStatusTextColor: Int? = null
    private var criticalStatusTextColor: Int? = null
    private var defaultTextColor: Int? = null
    private var disabledStatusTextColor: Int? = null

    private var caseType: String? = null
    private var defaultStatusBackground: Drawable? = null
    /**
     * Null means no graph response has arrived yet. true means graphData was fetched, and false
     * means the last attempt failed.
     */
    private var pendingData: Boolean? = null
    private var hasDiagnosis = false
    private var confirmButtonText: Int? = null
    private var diagnosisText: String? = null
    private var graphData: String? = null
    private var graphLoaded = false
    private var diagnosisStatusInfoAdapter: MeasurementAdapter? = null

    private fun showDiagnosisInput() {
        // A null config counts the same as assignment being off: the input opens at once and the
        // assignment checks below are skipped.
        if (viewModel.getAppConfig()?.caseAssignment != true) {
            binding.overlay.visibility = View
                .GONE

            binding.divider.visibility = View
                .GONE

            binding.diagnosisET.requestFocus()
            return
        }

        // This reduces to "self-assigned and not parked". Only then does the input open; otherwise
        // the overlay stays over it and the keyboard is closed.
        if (
            viewModel.getAppConfig()?.caseAssignment != true ||
            (viewModel.getCurrentCase()?.isSelfAssigned == true &&
                !(viewModel.getCurrentCase()?.isSelfAssigned == true && viewModel.getCurrentCase()?.isParked == true))
        ) {

            binding.overlay.visibility = View
                .GONE

            binding.divider.visibility = View
                .GONE

            binding.diagnosisET.requestFocus()
        } else {
            binding.doctorText
                .visibility = View.GONE

            binding.notesPanel.backButton.visibility = View.GONE

            binding.overlay.visibility = View
                .VISIBLE

            binding.divider.visibility = View.VISIBLE
            binding.swipeButton.visibility = View
                .GONE

            DateUtils.hideKeyboard(binding.diagnosisET, this)
        }
    }

    private fun onThaClicked() {
        setMeasurementViewType(DeviceType.THA)
    }

    private fun onMachineClicked() {
        setMeasurementViewType(DeviceType.MACHINE)
    }

    private fun parkCases(cs: Array<Case>) {
        // When parking notes are enabled, the dialog collects a reason. Otherwise the case is
        // parked at once with the current status message and ReportStatus.PARK.
        if (viewModel.getAppConfig()?.parkingNotes == true) {
            ParkingReasonDialogFragment.newInstance(
                this,
                cs,
                viewModel.getStatusMessage()
            )
                .show(supportFragmentManager, "SHOW PARKING NOTES INPUT DIALOG")
        } else {
            handleCaseAction(
                CaseActionData(
                    null, true, null, null, cs, null,
                    viewModel.getStatusMessage(),
                    ReportStatus.PARK
                )
            )
        }
    }

    private fun unassignCases(cs: Array<Case>) {

        // When unassignment notes are enabled, the dialog collects them. Otherwise the case is
        // unassigned directly with an empty user name and no notes.
        if (viewModel.getAppConfig()?.unassignmentNotes == true) {
            AssignNoteDialog.newInstance(
                false,
                "", cs,
                this
            )
                .show(
                    supportFragmentManager,
                    "SHOW UNASSIGN NOTES"
                )
        } else {
            handleCaseAction(
                CaseActionData(
                    false, null, null, null, cs,
                    "", null
                )
            )
        }
    }

    private fun toggleMeasurementView(
        tabIndex: Int,
        selectedView: View,
        otherView: View,
        deviceType: DeviceType
    ) {
        // Tab 1 hides the footer, banner, reload button and no-data text of the chosen device tab.
        // Tab 2 shows only the footer. Any other index changes nothing.
        when (tabIndex) {
            1 -> {
                // The device type picks which tab binding is changed; the background swap applies
                // to the views passed in.
                val currentTab = when (deviceType) {
                    DeviceType.THA -> binding.caseInfo.thaTab
                    DeviceType.MACHINE -> binding.caseInfo.machineTab
                }
                currentTab.dialogueFooter.visibility =
                    View.GONE
                currentTab.statusBanner.visibility =
                    View.GONE
                currentTab.reloadButton.visibility =
                    View.GONE
                currentTab.noDataText.visibility =
                    View.GONE

                selectedView.background = ContextCompat.getDrawable(
                    this, R.drawable
                        .left_top_cornered_selected_background
                )

                otherView.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.right_top_cornered_unselected_background
                )
            }


            2 -> {
                when (deviceType) {
                    DeviceType.THA -> binding.caseInfo.thaTab.dialogueFooter.visibility =
                        View
                            .VISIBLE

                    DeviceType.MACHINE -> binding.caseInfo.machineTab.dialogueFooter.visibility =
                        View.VISIBLE
                }

                selectedView.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.right_top_cornered_selected_bacground
                )

                otherView.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.left_top_cornered_unselected_background
                )
            }

        }
    }

    private fun refetchCaseById() {
        hideErrorView(binding.errorPageContainer)
        showContentLoader()
        // diagnosisText is what fetchCaseDetails receives. When it is null no request is made, but
        // the loader shown above is not hidden here.
        diagnosisText?.let {
            viewModel.fetchCaseDetails(it)
        }
    }

    private fun setActionLoaderVisible(visible: Boolean) {
        binding.caseDetailActionLoader.visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun refreshCase() {
        hideErrorView(binding.errorPageContainer)
        showContentLoader()
        // A refresh restarts from the config fetch, not from the case fetch.
        viewModel.fetchConfig()
    }

    private fun showCoordinatedError(errorModel: ErrorModel, callback: ErrorActionCallback) {
        showErrorWithCallback(errorModel, binding.coordinateLayoutCaseDetail, callback)
    }

    private fun updateStageViews() {
        // Only the exact stage string "DIAGNOSED" hides the input controls. In other stages
        // diagnosisET keeps whatever visibility it had.
        if (viewModel.getCurrentCase()?.stage == "DIAGNOSED") {
            binding.notesPanel.backButton.visibility = View.GONE
            binding.swipeButton.visibility = View.GONE
            binding.diagnosisET.visibility = View.GONE
        } else {
            binding.notesPanel.backButton.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.VISIBLE
        }

        updateClearButton()
    }

    private fun loadEcgGraph() {
        diagnosisText?.let {
            // A missing or blank token means no request is sent and the graph flags are left as
            // they were.
            AccountRepository.getInstance().getAuthToken()?.takeIf { token -> token.isNotBlank() }
                ?.let { token ->
                    val rfining = ApiClient().getApi().getEcgGraphData(token, it)
                    // Retrofit on Android delivers these callbacks on the main thread, so they may
                    // touch views directly.
                    rfining.enqueue(object : Callback<ResponseBody?> {
                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            // A transport failure clears both flags, so a later attempt starts
                            // from "not loaded".
                            pendingData = false
                            graphLoaded = false
                            Log.d("graph data error", t.message.toString())
                            binding.progressIndicator.visibility = View.INVISIBLE
                            showGraphLoadError()
                        }

                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {
                            if (response.isSuccessful) {
                                // string() reads and closes the body, so it can be read only once.
                                // A null body leaves graphData null while pendingData still
                                // becomes true.
                                graphData = response.body()?.string()
                                pendingData = true
                                onGraphFetched()
                            } else {
                                // An HTTP error clears pendingData but leaves graphLoaded as it
                                // was, unlike onFailure.
                                pendingData = false
                                binding.progressIndicator.visibility = View.INVISIBLE
                                showGraphLoadError()
                            }
                        }
                    })
                }
        }
    }

    private fun openAssignToOthers(cs: Array<Case>) {
        val intent = Intent(
            this@CaseDetailsActivity,
            AssignToOthersActivity::class.java
        )
        // The selected cases go out under "selectedCases". The outcome comes back through
        // activityResultLauncher.
        intent.putParcelableArrayListExtra(
            "selectedCases",
            cs.toCollection(ArrayList<Case>())
        )
        activityResultLauncher.launch(intent)
    }

    private fun buildFeedbackRequest(): FeedbackRequest? {
        // With no radio button checked, no request is built, whatever the comment holds.
        val feedbackType = when (binding.statusPanel.feedbackGroup.checkedRadioButtonId) {
            binding.statusPanel.majorRadio.id -> "major"
            binding.statusPanel.minorRadio.id -> "minor"
            binding.statusPanel.noRadio.id -> "no"
            else -> null
        }

        // The comment is trimmed and may be empty; feedback is still sent with the chosen type.
        val comment = binding.statusPanel.feedbackInput
            .text?.trim().toString()

        return if (feedbackType != null) {
            FeedbackRequest(
                feedbackType,
                comment
            )
        } else {
            null
        }
    }

    private fun bindCaseDetails() {
        // A current case must be loaded before this runs, or the !! throws.
        with(viewModel.getCurrentCase()!!) {
            binding.statusText.visibility = if (isDiagnosedInCurrentStage) View.VISIBLE else View.GONE
            binding.notesPanel.root.visibility = View.VISIBLE
            binding.timelinePanel.root.visibility = View.GONE

            disableStatusDropdown()

            binding.notesPanel.backButton.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.VISIBLE
            binding.diagnosisET.visibility = View.GONE
            binding.heartRateText.visibility = View.GONE
            binding.doctorText.visibility = View.GONE

            updateClearButton()
        }
    }

    /**
     * Unknown values fall back to index 0. For example, "b" in ["a","b"] gives 1, and "x" gives 0.
     */
    private fun indexOfOrZero(s : String, ss : Array<String>) : Int {
        val p = ss.indexOf(s)
        return if (p < 0) 0 else p
    }

    private fun showSnackbarError(s : String) {
        showSnackBar(
            binding.root,
            s,
            SnackbarType.ERROR_SNACKBAR
        )
    }

    private fun showFeedbackSheet() {
        binding.statusPanel.feedbackPanel
            .visibility = View.VISIBLE
        // While feedback is shown the sheet cannot be hidden. hideFeedbackSheet makes it hideable
        // again.
        bottomSheetBehavior?.isHideable = false
    }

    private fun hideFeedbackSheet() {
        binding.statusPanel.feedbackPanel
            .visibility = View.GONE
        bottomSheetBehavior?.isHideable = true
    }

    private fun showErrorLayout(errorModel: ErrorModel) {
        showErrorView(binding.detailsPanel, errorModel)
    }

    private fun hideContentLoader() {
        binding.contentLoader.visibility = View.GONE
    }

    private fun showContentLoader() {
        binding.contentLoader.visibility = View.VISIBLE
    }

    /**
     * All these fields stay null until this runs, so it must come before any view that reads them.
     * confirmButtonText and machineCodeTabOneId hold colour ints here, not a string resource or an
     * id.
     */
    private fun loadColorResources() {
        placeholderDrawable =
            ContextCompat.getDrawable(this, R.drawable.round_corner_big_green)

        confirmedDrawable =
            ContextCompat.getDrawable(this, R.drawable.round_corner_big_orange)
        defaultStatusBackground =
            ContextCompat.getDrawable(this, R.drawable.round_corner_big_red)

        disabledStatusBackground =
            ContextCompat.getDrawable(this, R.drawable.round_corner_big_gray)
        errorIconDrawable =
            ContextCompat.getDrawable(this, R.drawable.round_corner_big_light_gray)
        machineStatusBoxColor =
            ContextCompat.getColor(this, R.color.detail_normal_status_background)
        abnormalStatusBackgroundColor =

            ContextCompat.getColor(this, R.color.detail_abnormal_status_background)
        criticalStatusBackgroundColor =

            ContextCompat.getColor(this, R.color.detail_critical_status_background)
        confirmButtonText =

            ContextCompat.getColor(this, R.color.detail_enabled_status_background)
        disabledStatusBackgroundColor =

            ContextCompat.getColor(this, R.color.detail_disabled_status_background)


        machineCodeTabOneId =
            ContextCompat.getColor(this, R.color.detail_normal_status_text_color)
        abnormalStatusTextColor =
            ContextCompat.getColor(this, R.color.detail_abnormal_status_text_color)
        criticalStatusTextColor =
            ContextCompat.getColor(this, R.color.detail_critical_status_text_color)
        defaultTextColor =
            ContextCompat.getColor(this, R.color.detail_enabled_status_text_color)
        disabledStatusTextColor =
            ContextCompat.getColor(this, R.color.detail_disabled_status_text_color)
    }

    /**
     * Selects which measurement tab setMeasurementViewType and toggleMeasurementView work on.
     */
    enum class DeviceType {
        THA, MACHINE
    }
}
