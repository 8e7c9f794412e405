/*
 * Drives the detail screen for one ECG case. onCreate reads the ECG_ID and CASE_TYPE extras, wires
 * views and observers, and asks the view model for the case; its arrival in onCaseLoaded runs
 * bindCaseData and starts the statement and critical-code requests. The user edits the diagnosis
 * text and, for RESTING cases, an ECG status dropdown, then commits with a swipe button: onChanged
 * and saveUpdate pass the edit to viewModel.diagnoseCase, diagnoseDone finishes the screen with a
 * result, and diagnoseError reopens editing. Assign, unassign, park, unpark and draft are packed
 * into CaseActionData and run by handleCaseAction, and their outcome comes back through
 * actionMessage and actionError. Two suggestion panels, leftPanel for MACHINE and rightPanel for
 * THA, each switch between a measurement grid at selectedIndex 1 and a code list at selectedIndex
 * 2. The assignmentHandled and assignmentPending flags record whether the statements request is in
 * flight or has failed.
 */
package com.norvatra.doctor.ui.casedetail
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.analytics.CaseClickEvent
import app.analytics.CaseNotificationType
import app.analytics.MobViewerEvent
import app.assignment.ActiveState
import app.assignment.ReadFilter
import app.banner.BannerRepository
import app.core.AlertSoundController
import app.core.DateUtils
import app.core.DateUtils.isEllipsized
import app.core.DateUtils.mapEventBundle
import app.core.DateUtils.parseHtml
import app.core.FeatureTourPresenter
import app.databinding.ActivityCaseDetailBinding
import app.databinding.CaseDetailBinding
import app.dialog.ParkingReasonDialogFragment
import app.dialog.QtcTabDialogFragment
import app.milador.MilaDorPopupKt
import app.navigation.InterpretationNavigator
import app.network.ApiClient
import app.network.Wrapper
import app.notes.ui.AssignNoteDialog
import app.notes.ui.NoteAssignCallback
import app.securitylock.UserAuthenticationManager
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.ui.BaseActivity
import app.ui.report.CaseDetailViewModel
import app.ui.report.CaseStage
import app.ui.report.CaseViewBindings
import app.ui.report.EcgClassification
import app.ui.report.EcgInterval
import app.ui.report.ExpansionState
import app.ui.report.MeasurementAdapter
import app.ui.report.MeasurementAdapter2
import app.ui.report.PatientDetailAdapter
import app.ui.report.PatientInfoAdapter
import app.ui.report.PatientInfoTileAdapter
import app.ui.report.SuggestionSelectedListener
import app.ui.report.SuggestionsAdapter
import app.util.callback.BoolObjectCallback
import app.util2.ContextUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.activity.ReportActivity
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActionData
import com.norvatra.doctor.bean.CaseActions
import com.norvatra.doctor.bean.CriticalBannerData
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.bean.MediaData
import com.norvatra.doctor.bean.QtcType
import com.norvatra.doctor.bean.SuggestionsAdapterData
import com.norvatra.doctor.bean.UpdateCase
import com.norvatra.doctor.ui.assignToOthers.AssignToOthersActivity
import com.norvatra.doctor.ui.caselist.CaseListActivity
import ecg.FeatureFlag
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobviewer.AnalyticsTracker
import mobviewer.MobViewerLauncher
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import suggestion.SuggestionType
import ui.error.ErrorType
import ui.pager.MediaPagerAdapter
import ui.pager.MediaThumbnailAdapter

/**
 * Screen for a single case. It binds the view model's current case into the layout and acts as the
 * listener for media thumbnails, notes, suggestions and analytics.
 * Shows one case's details and machine and THA suggestion panels, and handles editing, feedback
 * and case actions.
 * Case detail screen: shows the ECG media pager and the report panel, handles case
 * actions and the suggestion lists, and delegates data work to [CaseDetailViewModel].
 */
class CaseDetailsActivity : BaseActivity(), MediaThumbnailAdapter.MediaSelectionListener, BoolObjectCallback,
    NoteAssignCallback, AnalyticsTracker, SuggestionSelectedListener {


    /**
     * Inflated in onCreate; every helper reaches its views through it, so nothing that touches
     * binding may run before onCreate has set it.
     */
    private lateinit var binding: CaseDetailBinding
    /**
     * Set true in onCreate while a RESTING case's ECG graph is being requested; while it is true,
     * the THA code tab shows its progress bar instead of the footer. Graph failure,
     * onGraphFetched, updateInterpretationVisibility and onLoadFailed clear it.
     */
    private var graphLoaded: Boolean = false
    /**
     * Behaviour of the feedback sheet (statusPanel.rootContainer). It is created in onCreate
     * before the first bindCaseData, which casts it to non-null when adding its callback.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Read by the THA code tab, setMeasurementViewType and updateInterpretationVisibility. While
     * it is null, updateInterpretationVisibility returns without changes and the canEdit == false
     * checks do not match.
     */
    private var canEdit: Boolean? = null
    /**
     * Three-column grid for the machine measurement tab, created in onCreate and reused each time
     * that tab is selected again.
     */
    private var firstGridManager: GridLayoutManager? = null
    /**
     * Three-column grid for the THA measurement tab, created in onCreate and reused by
     * onThaTabTwoClick.
     */
    private var secondGridManager: GridLayoutManager? = null
    /**
     * Starts as the CASE_TYPE extra and is overwritten from the loaded case in bindCaseData.
     * Case-insensitive RESTING comparisons on it gate validation, status handling and
     * buildUpdateCase, and a null value skips the diagnosis request in saveUpdate.
     */
    private var caseType: String? = null
    /**
     * True when onUpdateClick found that the diagnosis text or the RESTING status differs from
     * what was loaded; onDetailLoadError then reopens the feedback sheet, and onDiagnosisCompleted
     * clears it.
     */
    private var isDirty = false
    /**
     * The ECG_ID extra. It keys the case fetch and the graph request, and the receiver matches
     * NOTIF_ECG_ID against it.
     */
    private var caseId: String? = null
    /**
     * Set at the end of the first bindCaseData. The bottom-sheet callback and both text watchers
     * are therefore added once, although bindCaseData runs on every case load.
     */
    private var caseListenersAdded = false


    /**
     * Thumbnail strip adapter; it is created only when mediaList holds more than one item.
     */
    private var mediaAdapter: MediaThumbnailAdapter? = null
    /**
     * Emptied on each bindCaseData; for a RESTING case with dataUrl entries it gets one EcgImage
     * item built from the first URL.
     */
    private var mediaList: ArrayList<MediaData>? = null
    /**
     * The colors and drawables below are filled once by loadColorResources in onCreate.
     * updateStatusSelection and applyStatusColors use them to tint the status dropdown, and each
     * color use is null-checked first.
     */
    private var defaultTextColor: Int? = null
    private var disabledStatusTextColor: Int? = null
    private var criticalStatusTextColor: Int? = null
    private var abnormalStatusTextColor: Int? = null
    /**
     * Set by onLoadFailed when the statements request fails and cleared by onMacCodesChanged.
     * While it is set, the code tabs show the reload button and setMeasurementViewType requests
     * statements again.
     */
    private var assignmentPending = false
    /**
     * Set in onCaseLoaded right after fetchStatements starts and cleared when statements arrive or
     * fail, so it marks a request in flight; the machine code tab shows its progress bar while it
     * is set.
     */
    private var assignmentHandled = false

    private var defaultStatusBackgroundColor: Int? = null
    private var criticalStatusBackgroundColor: Int? = null
    private var abnormalStatusBackgroundColor: Int? = null

    private var disabledStatusBackgroundColor: Int? = null

    /**
     * Holds the enabled-status box background color, not a string resource; applyStatusColors uses
     * it for the first ecgStatusArray entry.
     */
    private var confirmButtonText: Int? = null
    /**
     * Red rounded background, which applyStatusColors uses for any status that matches none of
     * entries 0, 1, 2 or 4.
     */
    private var defaultStatusBackground: Drawable? = null
    /**
     * Gray rounded background, used for the first status entry and for an empty status.
     */
    private var disabledStatusBackground: Drawable? = null
    /**
     * Orange rounded background, used for status entries 2 and 4.
     */
    private var confirmedDrawable: Drawable? = null
    private var diagnosisText: String? = null

    /**
     * Green rounded background, used for status entry 1.
     */
    private var placeholderDrawable: Drawable? = null

    /**
     * Null until the first case result; onCaseLoaded sets it true and handleCaseError sets it
     * false. updateInterpretationVisibility does nothing while it or canEdit is null.
     */
    private var diagnosisFlag: Boolean? = null
    private var errorIconDrawable: Drawable? = null
    /**
     * Lists ECG status details in notesPanel.diagnosisList. It is created in onCreate, given the
     * case in bindCaseData and refilled with getEcgStatusItems in onUpdateClick.
     */
    private lateinit var diagnosisStatusInfoAdapter: MeasurementAdapter
    /**
     * Activity-scoped view model from the viewModels() delegate; getViewModel, viewModel and
     * viewModel4 all reach this one instance once onCreate has assigned viewModel.
     */
    private val viewModelLazy: Lazy<CaseDetailViewModel> = viewModels()
    private lateinit var viewModel: CaseDetailViewModel
    private val viewModel4 get() = viewModel

    private fun getViewModel(): CaseDetailViewModel = viewModelLazy.value

    /**
     * True from saveUpdate until diagnoseDone or diagnoseError reports. While it is true,
     * onBackPressed does nothing, so the screen cannot be left during a submission.
     */
    var hasUpdated: Boolean = false
    /**
     * From the shouldAssignCaseToUser extra. When it is set, onCaseLoaded assigns the case to the
     * current user once and then clears the flag, so later reloads do not assign again.
     */
    var diagnosisLocked: Boolean = false
    /**
     * Set true when the diagnosis completes and sent as the isDiagnosed extra of the
     * ACTION_CASE_DIAGNOSED broadcast.
     */
    var isConfigLoaded: Boolean = false
    /**
     * Set when markReadDone reports and cleared on markReadError; it goes back to the caller as
     * the isRead result extra on back and after diagnosis.
     */
    var isRead: Boolean = false
    var hasDiagnosis: Boolean = true


    /**
     * Patient panel adapters: horizontal case details, a two-column vitals grid and vertical meta
     * rows. bindCaseData fills all three from the view model.
     */
    private val infoRowsAdapter = PatientDetailAdapter()
    private val detailsAdapter = PatientInfoTileAdapter()
    private val errorAdapter = PatientInfoAdapter()
    /**
     * Measurement grids: machineAdapter feeds the left panel's grid tab and imageAdapter the right
     * panel's.
     */
    private val machineAdapter = MeasurementAdapter2()
    private val imageAdapter = MeasurementAdapter2()

    /**
     * Code lists for the suggestion tabs; both report picks back through onSuggestionSelected.
     * machineAdapter2 serves the left panel and ecgAdapter the right panel.
     */
    private val machineAdapter2 =
        SuggestionsAdapter(this)

    private val ecgAdapter = SuggestionsAdapter(this)
    /**
     * Holds the normal-status text color loaded in loadColorResources; applyStatusColors tints
     * entry 1 with it.
     */
    var machineCodeTabOneId: Int? = null
    /**
     * Set once onUpdateClick has validated the diagnosis. saveUpdate refuses to submit without it
     * unless the case is already diagnosed.
     */
    var hasPendingUpdate: Boolean = false


    // receives case update notifications and reacts to those for the case shown here

    private val caseUpdateReceiver = object : BroadcastReceiver() {
        // Only the extras matter. NOTIF_ECG_ID must equal caseId, so a broadcast for another case
        // is ignored, and NOTIF_CASE_UPDATE_TYPE is cast to CaseNotificationType.
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.extras
            if (action != null) {
                val ecgId = action["NOTIF_ECG_ID"]
                val type = action["NOTIF_CASE_UPDATE_TYPE"] as CaseNotificationType
                if (ecgId == caseId) {
                    // CASE_ASSIGNED refetches with no dialog. CASE_TIMEDOUT and CASE_SKIPPED only
                    // show the dialog. CASE_UNASSIGNED shows the dialog and refetches only with
                    // case assignment enabled and is dropped otherwise. Any other type is dropped.
                    when (type) {
                        CaseNotificationType.CASE_ASSIGNED -> {}
                        CaseNotificationType.CASE_TIMEDOUT, CaseNotificationType.CASE_SKIPPED -> {
                            showCaseUpdateDialog(
                                type, getViewModel().getCurrentCase()
                            )
                            return
                        }

                        CaseNotificationType.CASE_UNASSIGNED ->{
                            if (getViewModel().isCaseAssignmentEnabled) {
                                showCaseUpdateDialog(
                                    type,
                                    getViewModel().getCurrentCase()
                                )
                            }else return

                        }

                        else -> return

                    }
                    // Reached only for CASE_ASSIGNED, and for CASE_UNASSIGNED with assignment
                    // enabled.
                    refetchCaseById()
                }
            }
        }
    }

    /**
     * Progress dialog with the submitting text, built in onCreate.
     */
    private var dialog: Dialog? = null


    private var isReportLoaded: Boolean = false
    /**
     * Normal-status box color, used with entry 1 in applyStatusColors.
     */
    private var machineStatusBoxColor: Int? = null
    /**
     * True after the graph body has been received, false after any graph failure.
     */
    private var pendingData: Boolean? = null
    /**
     * Graph response body as a string; onViewEcgClick hands it to the viewer and returns early
     * while it is null.
     */
    private var graphData: String? = null
    // launcher for activities started for a result

    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onAssignResult(result)

        }


    /**
     * Click and observer handlers that take the activity as an argument and reach its private
     * members; onCreate and observeViewModel bind them with this.
     */
    companion object {


        /**
         * Bound to the right panel's tabTwo in onCreate. It opens the code list (index 2) unless
         * that tab is already selected, in which case a repeat tap does nothing. Without
         * showThaCodes, or with no config at all, updateSuggestionState(true, THA, 2) shows the
         * tha_suggestion_disabled text.
         */
        private fun onThaTabOneClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            if (binding.selectedIndex != 2) {
                binding.selectedIndex = 2
                val checkBinding: LinearLayout = activity.binding.caseInfo.rightPanel.tabOne
                val type = DeviceType.THA
                activity.toggleMeasurementView(
                    2, layout, checkBinding,type )
                val config = activity.getViewModel().getAppConfig()


                config?.let {
                    val showCodes = config.showThaCodes

                    showCodes?.let {
                        if (showCodes) {

                            activity.binding.caseInfo.rightPanel.run {
                                measurementList.layoutManager = LinearLayoutManager(activity)
                                measurementList.adapter = activity.ecgAdapter
                                // A failed statements request, or canEdit being false, offers the
                                // reload button instead; its click runs setMeasurementViewType.
                                if (activity.assignmentPending || activity.canEdit == false) {
                                    dialogueFooter.visibility = View.GONE
                                    noDataText.visibility = View.GONE
                                    reloadButton.visibility = View.VISIBLE


                                } else {

                                    // Seeds thaSuggestions when it is empty, before the checks
                                    // below read it.
                                    activity.populateThaSuggestions()

                                    // While the RESTING graph is still loading, the footer stays
                                    // hidden behind the progress bar.
                                    if (activity.graphLoaded) {
                                        progressBar.visibility = View.VISIBLE
                                        dialogueFooter.visibility = View.GONE

                                    } else if(!activity.graphLoaded) {


                                        val suggestions = activity.getViewModel().thaSuggestions.value

                                        // no suggestions: fall back to the default suggestion state
                                        if (suggestions == null || suggestions.isEmpty()) {
                                            // enabled keeps its default false here, so the no-data
                                            // text becomes algo_not_available.
                                            activity.updateSuggestionState(type = type, stage = 2)
                                            return
                                        }

                                        noDataText.visibility = View.GONE
                                        progressBar.visibility = View.GONE
                                        dialogueFooter.visibility = View.VISIBLE
                                    }else {
                                        noDataText.visibility = View.GONE
                                        progressBar.visibility = View.GONE
                                        dialogueFooter.visibility = View.VISIBLE
                                    }
                                }


                            }
                        } else {
                           activity.updateSuggestionState(true,type, 2)
                        }
                    } ?: activity.updateSuggestionState(true,type, 2)


                } ?: activity.updateSuggestionState(true,type, 2)

            }
        }

        /**
         * Left-panel counterpart of onThaTabOneClick for the code list, bound to tabTwo in
         * onCreate. It checks machineSuggestionItems instead of the live list and does not seed
         * the list.
         */
        private fun onMachineTabOneClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            if (binding.selectedIndex != 2) {
                binding.selectedIndex = 2
                val checkBinding: LinearLayout = activity.binding.caseInfo.leftPanel.tabOne
                val type = DeviceType.MACHINE
                activity.toggleMeasurementView(
                    2, layout, checkBinding, type
                )

                val config = activity.getViewModel().getAppConfig()


                config?.let {
                    val showCodes = config.showMacCodes
                    showCodes?.let {
                        if (showCodes) {
                            activity.binding.caseInfo.leftPanel.run {

                                measurementList.layoutManager = LinearLayoutManager(activity)
                                measurementList.adapter = activity.machineAdapter2

                                val suggestions =
                                    activity.getViewModel().machineSuggestionItems

                                // With no items, updateSuggestionState runs with enabled false,
                                // which shows machine_no_suggestions.
                                if (suggestions == null) {
                                    activity.updateSuggestionState(type = type, stage = 2)

                                } else {
                                    // Statements still in flight show the progress bar, and a
                                    // failed request shows reload. If both flags are set, the
                                    // later check wins: reload is visible and the progress bar
                                    // hidden.
                                    if (activity.assignmentHandled) {
                                        progressBar.visibility = View.VISIBLE
                                        dialogueFooter.visibility = View.GONE
                                        reloadButton.visibility = View.GONE
                                    }

                                    if (activity.assignmentPending) {
                                        dialogueFooter.visibility = View.GONE
                                        progressBar.visibility = View.GONE
                                        reloadButton.visibility = View.VISIBLE

                                    }
                                    noDataText.visibility = View.GONE
                                }

                            }

                        } else {
                            activity.updateSuggestionState(true, type, 2)
                        }
                    } ?: activity.updateSuggestionState(true, type, 2)


                } ?: activity.updateSuggestionState(true, type, 2)


            }
        }

        // click listener for grid mode

        private fun onMachineTabTwoClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            // Bound to the left panel's tabOne. It returns the panel to the three-column
            // measurement grid (index 1), clears the no-data and progress state left by the code
            // list, and submits the machine measurement items again.
            if (binding.selectedIndex != 1) {
                binding.selectedIndex = 1
                val checkBinding: LinearLayout = activity.binding.caseInfo.leftPanel.tabTwo
                activity.toggleMeasurementView(
                    1, layout, checkBinding,DeviceType.MACHINE

                )
                activity.binding.caseInfo.leftPanel.run {
                    measurementList.layoutManager = activity.firstGridManager
                    measurementList.adapter = activity.machineAdapter

                    measurementList.visibility = View.VISIBLE
                    noDataText.visibility = View.GONE

                    progressBar.visibility = View.GONE


                    activity.machineAdapter.submitList(
                        activity.getViewModel().getMachineMeasurementItems())
                }


            }
        }


        private fun onThaTabTwoClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            // Bound to the right panel's tabOne; it mirrors onMachineTabTwoClick with
            // secondGridManager and imageAdapter.
            if (binding.selectedIndex != 1) {
                binding.selectedIndex = 1
                val checkBinding: LinearLayout = activity.binding.caseInfo.rightPanel.tabTwo
                activity.toggleMeasurementView(
                    1, layout, checkBinding,DeviceType.THA
                )
                activity.binding.caseInfo.rightPanel.run {
                    measurementList.layoutManager = activity.secondGridManager
                    measurementList.adapter = activity.imageAdapter

                    measurementList.visibility = View.VISIBLE
                    noDataText.visibility = View.GONE

                    progressBar.visibility = View.GONE
                    activity.imageAdapter.submitList(
                       activity.getViewModel().getThaMeasurementItems())
                }


            }
        }

        /**
         * Observer for appConfigLiveData. After refreshCase reloads the config, this continues
         * with the case fetch; the config value itself is not read here.
         */
        private fun onConfigLoaded(activity: CaseDetailsActivity, config: AppConfigData) {



            activity.hideContentLoader()
            activity.refetchCaseById()
        }

        /**
         * Account-level failures (authentication, licence, expired password, suspended or
         * deactivated account) log out and cover detailsPanel with the error layout. Any other
         * config error becomes an indefinite snackbar tagged FETCH_CONFIG.
         */
        private fun handleConfigError(activity: CaseDetailsActivity, model: ErrorModel) {
            activity.hideContentLoader()
            when (model.errorViewType) {
                ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED, ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED -> {
                    DateUtils.logout()
                    activity.showErrorLayout(model)
                }

                else -> activity.showCoordinatedError(
                    model,
                    ErrorActionCallback.FETCH_CONFIG
                )

            }

        }

        private fun finishIfUserActive(
            activity: CaseDetailsActivity,
            activeState: ActiveState
        ) {
            // Observer for userState. Only ACTIVE finishes with RESULT_OK and isUserActiveSuccess;
            // any other state leaves the screen as it is.
            if (activeState == ActiveState.ACTIVE) {
                val intent = Intent()
                intent.putExtra("isUserActiveSuccess", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        private fun openCaseListWithError(
            activity: CaseDetailsActivity,
            model: ErrorModel

        ) {
            // redirect to case list and populate the error UI

            val intent = Intent(activity, CaseListActivity::class.java)
            // NEW_TASK with CLEAR_TOP brings an existing case list to the top and clears the
            // activities above it; the extras carry the error for it to show.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isUserActiveFailure", true)
            intent.putExtra("errorMessage", model.message)
            intent.putExtra("errorTitle", model.title)
            intent.putExtra("buttonText", model.buttonText)
            intent.putExtra("errorType", model.errorViewType)
            activity.startActivity(intent)
            activity.finish()


        }

        private fun fillMachineDiagnosis(activity: CaseDetailsActivity, view: View) {
            // Replaces the input with text the view model builds from the machine suggestions and
            // the current input. Once bindCaseData has attached the watcher, setText updates
            // suggestion state and the clear button.
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                setText(activity.getViewModel().buildSuggestionsText(type = DeviceType.MACHINE, includeSelected = true, currentText = text.toString()))

            }
        }

        private fun clearDiagnosisText(activity: CaseDetailsActivity, view: View) {
            // Bound to titleText, which updateClearAllButton styles as the clear button.
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                text?.clear()

            }
        }

        private fun fillThaDiagnosis(activity: CaseDetailsActivity, view: View) {
            // THA counterpart of fillMachineDiagnosis, bound to the right panel's add-all button.
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                setText(activity.getViewModel().buildSuggestionsText(type = DeviceType.THA, includeSelected = true, currentText = text.toString()))

            }
        }

        private fun onCaseLoaded(activity: CaseDetailsActivity, caseData: Case) {
            // Observer for caseData, where order matters. The case is stored before bindCaseData
            // reads it, statements are requested after the bind, and assignmentHandled is set once
            // that request has been sent.
            activity.getViewModel().setCurrentCase(caseData)
            activity.diagnosisFlag = true

            activity.updateInterpretationVisibility()

            activity.markCaseRead()

            activity.bindCaseData()
            activity.getViewModel().fetchStatements()

            activity.assignmentHandled = true
            activity.getViewModel().fetchCriticalCodes()

            activity.hideContentLoader()



            // The assignment driven by the extra happens once per screen, because the flag is
            // cleared right after.
            if (activity.diagnosisLocked){
                activity.assignToMe()

            }
            activity.diagnosisLocked = false

            // A stored UpdateCase comes from saveUpdate. If the reloaded case is still assigned to
            // this user, the entered diagnosis and status are restored and submitted again through
            // the update button; otherwise a dialog explains that the case is unassigned.
            val updatedCase = activity.getViewModel().getUpdateCase()
            // prefill case details in case of Interpretation updates have been done
            updatedCase?.let {
                val case= activity.getViewModel().getCurrentCase()
                case?.let {
                    if (case.isSelfAssigned()) {

                        activity.binding.searchInput.setText(updatedCase.diagnosis)

                        // buildUpdateCase saves any critical status as "Critical". Here it is
                        // widened back to "Critical ECG" before it is matched against
                        // ecgStatusArray, where an unmatched value falls back to entry 0.
                        if (activity.caseType.equals("RESTING", true)) {

                            var status = updatedCase.status
                            if (status != null && status.contains("Critical", true)) {
                                status = "Critical ECG"
                            }
                            activity.getViewModel().setEcgStatus(status)
                            activity.updateStatusSelection(status)
                        }
                        // performClick runs onUpdateClick, which validates the input, switches to
                        // the read-only view and opens the feedback sheet if anything changed.
                        activity.binding.doctorText.performClick()
                        activity.getViewModel().setUpdateCase(null)

                    } else {

                        val title: String
                        val message: String
                        val positiveButtonText: String
                        val negativeButtonText: String

                        // A case the user may self-assign offers the assign-to-me button with
                        // Cancel; otherwise only OK is shown, with an empty negative label. The
                        // assign-to-me label is the text onValueChanged checks before it calls
                        // assignToMe.
                        if (case.getCanSelfAssign()) {
                            title = activity.resources.getString(R.string.text_alert_case_unassigned)
                            message = activity.resources.getString(R.string.case_not_assigned_warning_message)
                            positiveButtonText = activity.resources.getString(R.string.button_text_assign_to_me)
                         negativeButtonText = activity.resources.getString(R.string.cancel)
                        } else {
                            title = activity.resources.getString(R.string.text_alert_case_unassigned)
                            message = activity.resources.getString(R.string.case_not_assigned_warning_message_1)
                            positiveButtonText = activity.resources.getString(R.string.button_text_Ok)
                            negativeButtonText = ""
                        }

                        // show custom dialogue with the specified text
                        activity.showCustomDialog(
                            title,
                          message, positiveButtonText,
                            negativeButtonText,
                            "ic_dialog_error", activity
                        )

                    }
                }


            }

        }

        private fun handleCaseError(activity: CaseDetailsActivity, model: ErrorModel) {

            // Observer for networkError from the case fetch. Clearing diagnosisFlag keeps
            // updateInterpretationVisibility from fetching. Errors other than account-level or
            // inactive-user ones are shown in infoPanel, which refetchCaseById clears on retry.
            activity.diagnosisFlag = false


            activity.hideContentLoader()

            when(model.errorViewType){
                ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED, ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED ->{
                    DateUtils.logout()
                    activity.showErrorLayout(model)

                }
                ErrorType.USER_NOT_ACTIVE_ERROR -> {
                    activity.showUserInactiveDialog()

                }
                else ->{
                    activity.showErrorView(
                        activity.binding.infoPanel,
                        model
                    )
                }
            }
        }

        private fun showSuccessMessage(
            activity: CaseDetailsActivity,
            message: String
        ) {
            // Observer for actionMessage. When the screen is not resumed, the message is dropped
            // and no refetch happens.
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {

                // show success message
                        activity.setActionLoaderVisible(false)
                        ContextUtils.showSnackBar(activity.binding.root,
                            message,
                            SnackbarType.SUCCESS_SNACKBAR, null, null
                        )

                // reload case
                activity.refetchCaseById()
            }
        }

        private fun handleActionError(
            activity: CaseDetailsActivity,
            model: ErrorModel
        ) {

            // Observer for actionError, which the inactive-user and missing-username paths also
            // set directly. Action errors become snackbars, a warning for PARTIAL_ERROR and an
            // error otherwise. Basic errors take the account, inactive-user or indefinite
            // FETCH_DETAIL snackbar route.
            activity.setActionLoaderVisible(false)
            if (model is ErrorModel.CaseActionErrorModel) {
                ContextUtils.showSnackBar(activity.binding.root,
                    model.message, when (model.errorType) {
                        ErrorModel.CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR -> SnackbarType.WARNING_SNACKBAR
                        else -> SnackbarType.ERROR_SNACKBAR
                    }, null, null
                )
            } else if (model is ErrorModel.BasicErrorModel) {
                when (model.errorViewType) {
                    ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED, ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED -> {
                        DateUtils.logout()
                        activity.showErrorLayout(model)
                    }

                    ErrorType.USER_NOT_ACTIVE_ERROR -> {
                        activity.showUserInactiveDialog()
                    }

                    else -> activity.showCoordinatedError(model, ErrorActionCallback.FETCH_DETAIL)
                }

            }
        }
    }

    // Result of AssignToOthersActivity: either reload everything or apply the chosen (un)assignment
    private fun onAssignResult(result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                // Missing extras end here, and a result without a cases list runs no action. A
                // missing isAssignAction reads as false, so such a result unassigns:
                // handleCaseAction then calls unAssignCases with the notes.
                val extras = result.data?.extras ?: return
                if (extras.getBoolean("doReloadApp", false)) {
                    refreshCase()
                } else {
                    val isAssignAction = extras.getBoolean("isAssignAction")
                    val assignUserName = extras.getString("assignUserName", "")
                    val notes = extras.getString("notes")
                    extras.getParcelableArrayList<Case>("cases")?.toTypedArray()?.let { cs ->
                        handleCaseAction(
                            CaseActionData(
                                isAssignAction, null, null, notes, cs, assignUserName, null, null, null
                            )
                        )
                    }
                }
            }
    }

    // Toggles the description between two lines and its full length.
    private fun toggleDescriptionExpanded(state: Ref.ObjectRef<ExpansionState>, imageView: ImageView) {
        // state is a Ref.ObjectRef held by the click lambda from onCreate, so the expansion
        // survives between taps; a null element leaves the text and the icon unchanged.
        val descriptionText = binding.vitalsPanel.labelText
        val drawableRes = when (state.element) {
            ExpansionState.COLLAPSED -> {
                state.element = ExpansionState.EXPANDED
                descriptionText.maxLines = Int.MAX_VALUE
                R.drawable.ic_arrow_up
            }
            ExpansionState.EXPANDED -> {
                state.element = ExpansionState.COLLAPSED
                descriptionText.maxLines = 2
                R.drawable.ic_down_arrow
            }
            else -> return
        }
        imageView.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    // triggered on case action is completed.
    private fun onDiagnosisCompleted(wrapper: Wrapper<*>) {
        // Observer for diagnoseDone. The ACTION_CASE_DIAGNOSED broadcast carries isDiagnosed,
        // which is true at this point, and the screen then finishes with RESULT_OK and isRead. The
        // wrapper's content is not read.
        hasUpdated = false
        binding.bannerContainer.visibility = View.GONE
        isConfigLoaded = true
        isDirty = false

        LocalBroadcastManager.getInstance(this@CaseDetailsActivity).sendBroadcast(

            Intent("ACTION_CASE_DIAGNOSED").also {
                it.putExtra("isDiagnosed", isConfigLoaded)
            })
        Intent().also {
            it.putExtra("isRead", isRead)
            setResult(RESULT_OK, it)
            finish()
        }
    }

    private fun showQtcInfoPopup() {
        // Nothing opens when the current case has no current meta; otherwise the popup gets the
        // QTc measurement type and the sBrad threshold type.
        viewModel.getCurrentCase()?.current?.meta?.let { meta ->
            QtcTabDialogFragment.newInstance(
                meta.qtcMeasurementType,
                meta.sBradThresholdType
            ).show(this@CaseDetailsActivity.supportFragmentManager, getString(
                R.string.qtc_info_popup_tag))
        }
    }

    private fun onDetailLoadError(error: ErrorModel) {
       // Observer for diagnoseError. Clearing hasUpdated lets back work again, and hiding the
       // banner ends the submitting state that saveUpdate showed.
       hasUpdated = false
        binding.bannerContainer.visibility = View.GONE

        val isRediagnose = viewModel.getCurrentCase()?.allowRediagnosis == 1

        if(isRediagnose) {
            binding.notesPanel.editDiagnosis.visibility = View.VISIBLE
        }

        // A changed diagnosis (isDirty) reopens the feedback sheet expanded so it can be sent
        // again; otherwise the swipe button comes back.
        if (isDirty) {
            showFeedbackSheet()
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            binding.swipeButton.visibility = View.VISIBLE
        }

        when (error) {
            is ErrorModel.BasicErrorModel -> {
                when (error.errorViewType) {
                    ErrorType.AUTHENTICATION_ERROR,
                    ErrorType.MISSING_LICENCE,
                    ErrorType.PASSWORD_EXPIRED,
                    ErrorType.ACCOUNT_SUSPENDED,
                    ErrorType.ACCOUNT_DEACTIVATED -> {
                        DateUtils.logout()
                        showErrorLayout(error)

                    }
                    ErrorType.USER_NOT_ACTIVE_ERROR -> {
                        showUserInactiveDialog()
                    }
                    else -> {
                        showCoordinatedError(error, ErrorActionCallback.FETCH_DETAIL)
                    }
                }
            }
            is ErrorModel.CaseActionErrorModel -> {
                ContextUtils.showSnackBar(binding.root,
                    error.message,
                    when (error.errorType) {
                             ErrorModel.CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR -> SnackbarType.WARNING_SNACKBAR
                                 else -> SnackbarType.ERROR_SNACKBAR
                               }, null, null
                )
            }
        }
    }

    private fun onBackButtonClick() {
        onBackPressed()
    }

    private fun onCaseRead(wrapper: Wrapper<*>) {
        // Observer for markReadDone; the read state goes back to the caller when the screen
        // finishes.
        isRead = true
    }

   private fun showCaseId(textView: TextView) {
       // Bound to a tap on the case id text in onCreate.
       textView.text = viewModel.getCurrentCase()?.caseId
   }

    private fun onCaseLoadError(error: ErrorModel) {
        // Observer for markReadError. Only account-level and inactive-user errors are shown; any
        // other failure just leaves isRead false.
        isRead =false
        when (error) {
            is ErrorModel.BasicErrorModel -> {
                when (error.errorViewType) {
                    ErrorType.AUTHENTICATION_ERROR,
                    ErrorType.MISSING_LICENCE,
                    ErrorType.PASSWORD_EXPIRED,
                    ErrorType.ACCOUNT_SUSPENDED,
                    ErrorType.ACCOUNT_DEACTIVATED -> {
                        DateUtils.logout()
                        showErrorLayout(error)

                    }
                    ErrorType.USER_NOT_ACTIVE_ERROR -> {
                        showUserInactiveDialog()
                    }
                    else -> {
                    }
                }
            }
            else -> {}
        }
    }
    private fun bindCaseData() {
        // Pushes the current case into the view model fields, the data binding and every adapter,
        // then picks the editing or read-only layout from the case stage. It runs on every case
        // load, so each listener set here either replaces the earlier one (setOnClickListener) or
        // is guarded by caseListenersAdded. The bind time in milliseconds becomes the status
        // message that parkCases and DRAFT send as the viewed-at time.
        getViewModel().setStatusMessage(System.currentTimeMillis().toString())

        // Core case info
        caseType = getViewModel().getCurrentCase()?.type
        // statusSummary and ecgStatusDetail keep the loaded values; onUpdateClick compares the
        // edited input and ecgStatus against them to decide whether the change needs feedback.
        val summary = getViewModel().getCurrentCase()?.getDiagnosis()?.trim() ?: ""
        getViewModel().setStatusSummary(summary)
        getViewModel().setEcgStatusDetail(getViewModel().getCurrentCase()?.getStatus())
        getViewModel().setEcgStatus(getViewModel().getCurrentCase()?.getStatus())
        getViewModel().setDiagnosisText(getViewModel().getCurrentCase()?.getObservations()?.diagnosis)
        getViewModel().setCaseNotes(getViewModel().getCurrentCase()?.getObservations()?.quality)
        getViewModel().setUpdatedStatus(getViewModel().getCurrentCase()?.getObservations()?.severity)

        // Apply the case to the binding
        binding.setMcase(getViewModel().getCurrentCase())
        // executePendingBindings applies the case to the layout right away instead of at the next
        // frame, before the adapters and visibility changes below.
        binding.executePendingBindings()
        getViewModel().updateAgeText()

        // Initial visibility and copy
        binding.patientPanel.rvVitals.visibility = View.GONE
        binding.patientPanel.rvMetaInfo.visibility = View.GONE
        binding.patientPanel.buttonExpandCollapse.text = getText(R.string.show_more)

        infoRowsAdapter.submitList(getViewModel().getPatientInfo())
        detailsAdapter.submitList(getViewModel().getVitalsItems())
        errorAdapter.submitList(getViewModel().getHistoryItems())

        machineAdapter.submitList(getViewModel().getMachineMeasurementItems())
        imageAdapter.submitList(getViewModel().getThaMeasurementItems())
        diagnosisStatusInfoAdapter.setCase(getViewModel().getCurrentCase())
        diagnosisStatusInfoAdapter.submitList(getViewModel().getEcgStatusDetailItems())

        val type = getViewModel().getCurrentCase()?.type
        binding.patientPanel.setHeaderText(type)
        binding.timelinePanel.setStatus(type)
        binding.caseInfo.setLabel(type)
        binding.patientPanel.executePendingBindings()
        binding.timelinePanel.executePendingBindings()
        binding.caseInfo.executePendingBindings()

        // Timeline / diagnosis panel
        if (getViewModel().getCurrentCase() != null) {
            val diagnosisDate = getViewModel().getCurrentCase()?.getDiagnosis()
            // A diagnosed case shows its diagnosis in the notes panel under a confirm label. Any
            // other case shows the timeline editor under an update label, with the input prefilled
            // from the case's diagnosis.
            if (getViewModel().getCurrentCase()!!.isAlreadyDiagnosed() || getViewModel().getCurrentCase()?.stage == "DIAGNOSED") {
                binding.dateText.text = diagnosisDate
                // On later binds the watcher is already attached, so these setText calls do fire
                // onTextChanged and update suggestion state.
                binding.searchInput.setText(diagnosisDate)
                binding.doctorText.text = getString(R.string.confirm)
                binding.contentContainer.visibility = View.GONE
                binding.timelinePanel.root.visibility = View.GONE
                binding.heartRateText.visibility = View.VISIBLE
                binding.notesPanel.root.visibility = View.VISIBLE
            } else {
                binding.dateText.visibility = View.GONE
                binding.contentContainer.visibility = View.GONE
                binding.doctorText.text = getString(R.string.update)
                binding.contentContainer.visibility = View.VISIBLE
                binding.searchInput.setText(diagnosisDate)
                binding.dateText.text = diagnosisDate
                binding.timelinePanel.root.visibility = View.VISIBLE
                binding.heartRateText.visibility = View.GONE
                binding.notesPanel.root.visibility = View.GONE
            }
        }

        // Media + case state
        mediaList = arrayListOf()
        // Only RESTING cases get the status dropdown and the ECG image; every other type shows the
        // empty-media text.
        if (getViewModel().getCurrentCase()?.type.equals("RESTING", ignoreCase = true)) {
            updateStatusSelection(getViewModel().getCurrentCase()?.getStatus())
            caseType = "RESTING"
            setupStatusDropdown()

            if (getViewModel().getCurrentCase()?.dataUrl != null && getViewModel().getCurrentCase()?.dataUrl!!.size > 0) {
                binding.mediaPager.emptyText.visibility = View.GONE
                binding.mediaPager.fullScreenButton.visibility = View.VISIBLE
                getViewModel().getCurrentCase()?.let {
                    it.dataUrl?.let { it1 ->
                        mediaList?.add(
                            MediaData("EcgImage", "", it1[0].url
                            )
                        )
                    }
                }
            } else {
                binding.mediaPager.emptyText.visibility = View.VISIBLE
                binding.mediaPager.fullScreenButton.visibility = View.GONE
            }

            // The stage picks the editor. DIAGNOSED, and the final fallback, go read-only and show
            // the edit button when allowRediagnosis is 1. TIMEDOUT with a diagnosis goes read-only
            // with the edit button set by getCanEditTimedoutCases. An undiagnosed case opens the
            // editor, and getDoCurrentDiagnosis shows the read-only details.
            if (getViewModel().getCurrentCase() != null) {
                if (getViewModel().getCurrentCase()?.stage == "DIAGNOSED") {
                    binding.timelinePanel.statusLayout.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    if (getViewModel().getCurrentCase()!!.allowRediagnosis != null && getViewModel().getCurrentCase()!!.allowRediagnosis == 1) {
                        binding.notesPanel.editDiagnosis.visibility = View.VISIBLE
                    }
                } else if (getViewModel().getCurrentCase()!!.stage == "TIMEDOUT" && getViewModel().getCurrentCase()!!.isAlreadyDiagnosed()) {
                    binding.timelinePanel.statusLayout.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    binding.notesPanel.editDiagnosis.visibility = if (getViewModel().getCurrentCase()!!.getCanEditTimedoutCases()) View.VISIBLE else View.GONE
                } else if (getViewModel().getCurrentCase()!!.isNotDiagnosed()) {
                    binding.timelinePanel.statusLayout.isEnabled = true
                    showEditingState()
                } else if (getViewModel().getCurrentCase()!!.getDoCurrentDiagnosis()) {
                    bindCaseDetails()
                } else {
                    binding.timelinePanel.statusLayout.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    if (getViewModel().getCurrentCase()!!.allowRediagnosis != null && getViewModel().getCurrentCase()!!.allowRediagnosis == 1) {
                        binding.notesPanel.editDiagnosis.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.mediaPager.emptyText.visibility = View.VISIBLE
            binding.mediaPager.fullScreenButton.visibility = View.GONE
        }

        // Setup media pager and thumbnails
        if (!mediaList.isNullOrEmpty()) {
            val mediaPagerAdapter = MediaPagerAdapter(this)
            mediaPagerAdapter.setMediaData(mediaList!!)
            binding.mediaPager.viewPager.adapter = mediaPagerAdapter
            // setSaveEnabled(false) keeps the pager's state out of the saved instance state.
            binding.mediaPager.viewPager.setSaveEnabled(false)

            // With the single image that bindCaseData adds, the thumbnail strip is hidden.
            if (mediaList?.size!! > 1) {
                mediaAdapter = MediaThumbnailAdapter(binding.mediaPager.menuList, mediaList)
                binding.mediaPager.menuList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.mediaPager.menuList.adapter = mediaAdapter
                mediaAdapter?.setSelectionListener(this)
                binding.mediaPager.menuList.isNestedScrollingEnabled = false
            } else {
                binding.mediaPager.menuList.visibility = View.GONE
            }
        }

        // Buttons and listeners
        binding.mediaPager.fullScreenButton.setOnClickListener { openReport(this, it) }
        binding.notesPanel.editDiagnosis.setOnClickListener { onRestingEditClick(this, it) }
        // The feedback sheet is hidden again here whichever branch ran above; showDiagnosisInput
        // then chooses between the editable input and the assignment overlay.
        this.hideFeedbackSheet()
        showDiagnosisInput()

        binding.backButton.setOnClickListener { onBackClick(this, it) }
        binding.doctorText.setOnClickListener { onUpdateClick(this, it) }
        binding.actionButton.setOnClickListener { onSaveClick(this, it) }

        // Added once. Collapsing hides the sent image, the action button and the keyboard and
        // clears the scrim; expanding shows the action button over a gray scrim; dragging the
        // sheet past 10% shows the sent image.
        if (!caseListenersAdded) (bottomSheetBehavior as BottomSheetBehavior<View>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, p1: Int) {
                when (p1) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.statusPanel.diagnosisSentImage.visibility = View.GONE
                        binding.actionButton.visibility = View.GONE
                        DateUtils.hideKeyboard(binding.statusPanel.commentInput, applicationContext)
                        binding.coordinatorLayout.background = ContextCompat.getDrawable(this@CaseDetailsActivity, android.R.color.transparent)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.actionButton.visibility = View.VISIBLE
                        binding.coordinatorLayout.background = ContextCompat.getDrawable(this@CaseDetailsActivity, R.color.gray_transparent)
                    }
                }
            }
            override fun onSlide(p0: View, p1: Float) {
                if (p1 > 0.1) binding.statusPanel.diagnosisSentImage.visibility = View.VISIBLE
            }
        })

        binding.heroImage.setOnClickListener { onActionsClick(this, it) }

        // This watcher is attached once, on the first bind after the setText calls above, so those
        // first programmatic texts do not trigger suggestion updates.
        val diagnosisSearchEditText = binding.searchInput
        diagnosisSearchEditText.isVerticalScrollBarEnabled = true
        diagnosisSearchEditText.isScrollbarFadingEnabled = false
        diagnosisSearchEditText.movementMethod = ScrollingMovementMethod()

        // beforeTextChanged sees the old text and afterTextChanged the new one, so the clear
        // button ends up matching the final text. Each edit also counts as user interaction and
        // refreshes suggestion state.
        if (!caseListenersAdded) diagnosisSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateClearAllButton(!p0.isNullOrEmpty())
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateClearAllButton(!p0.isNullOrEmpty())
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                onUserInteraction()
                if (p0 != null) getViewModel().updateSuggestionsState(p0.toString())
            }
        })

        // Typing in the feedback comment only counts as user interaction.
        if (!caseListenersAdded) binding.statusPanel.commentInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                onUserInteraction()
            }
        })
        caseListenersAdded = true

        binding.patientPanel.ivCopyCaseId.setOnClickListener { onInfoClick(this, it) }
        binding.patientPanel.tvCaseId.setOnLongClickListener { onInfoLongClick(this, it) }

        // Runs after showDiagnosisInput, so the input and edit-button visibility it reads are
        // already final.
        updateDiagnosisEnabledState()

        // Both QTc projectors read their values from the view model per source; the derived flag
        // comes from the case meta and is set on the machine side only.
        binding.caseInfo.leftPanel.pairDataProjector.setNestedData(getViewModel().getMeasurementDetail(EcgInterval.QTC, DeviceType.MACHINE))
        binding.caseInfo.rightPanel.pairDataProjector.setNestedData(getViewModel().getMeasurementDetail(EcgInterval.QTC, DeviceType.THA))
        binding.caseInfo.leftPanel.pairDataProjector.setFirstFlag(getViewModel().getCurrentCase()?.current?.meta?.isQTCDerived())
        binding.caseInfo.leftPanel.pairDataProjector.setSecondFlag(getViewModel().isMeasurementAbnormal(DeviceType.MACHINE,
            EcgInterval.QTC))
        binding.caseInfo.rightPanel.pairDataProjector.setSecondFlag(getViewModel().isMeasurementAbnormal(DeviceType.THA,
            EcgInterval.QTC))

        // --- QTc banner setup ---
        val qtcBanner = binding.vitalsPanel.labelText
        // parseHtml turns the banner text into styled text before the ellipsis check below.
        qtcBanner.text = getViewModel().getQtcBannerText().parseHtml()

        // The expand button depends on the laid-out text, so wait for a layout pass if needed
        if (ViewCompat.isLaidOut(qtcBanner) && !qtcBanner.isLayoutRequested) {
            binding.vitalsPanel.leftIcon.visibility = if (qtcBanner.isEllipsized()) View.VISIBLE else View.GONE
        } else {
            qtcBanner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so the expand icon is decided
                    // once per bind.
                    v.removeOnLayoutChangeListener(this)

                    if ((v as TextView).isEllipsized()) {
                        binding.vitalsPanel.leftIcon.visibility = View.VISIBLE
                    } else {
                        binding.vitalsPanel.leftIcon.visibility = View.GONE
                    }
                }
            })
        }
    }
    private fun onEditModeChanged(
        activity: CaseDetailsActivity, isEditEnabled: Boolean
    ) {
        // Observer for editable. Every non-null suggestion item in both lists gets its edit flag
        // set in place, the add-all buttons show only in edit mode, and the clear button is
        // restyled from the current input.
        if (!activity.viewModel.machineSuggestions.value.isNullOrEmpty()) {
            activity.viewModel.machineSuggestions.value?.filterNotNull()?.forEach { it.isEditModeEnabled = isEditEnabled }
        }
        if (!activity.viewModel.thaSuggestions.value.isNullOrEmpty()) {
            activity.viewModel.thaSuggestions.value?.filterNotNull()?.forEach { it.isEditModeEnabled = isEditEnabled }
        }

        activity.binding.caseInfo.rightPanel.apply {
            addAllButton.visibility = if (isEditEnabled) View.VISIBLE else View.GONE
        }
        activity.binding.caseInfo.leftPanel.apply {
            addAllButton.visibility = if (isEditEnabled) View.VISIBLE else View.GONE
        }
        activity.updateClearAllButton(!activity.binding.searchInput.text.isNullOrEmpty())
    }

    private fun openReport(fragment: CaseDetailsActivity, view: View){
        // The full-screen button, visible only when dataUrl is non-empty, opens ReportActivity
        // with the first URL as GUID.
        val case = fragment.viewModel.getCurrentCase()
        val url = case?.dataUrl
        val intent = Intent(fragment, ReportActivity::class.java)
        intent.putExtra("GUID", url?.get(0)?.url)
        fragment.startActivity(intent)
    }

    private fun onMachineAddAllChanged(
        activity: CaseDetailsActivity, isEnabled: Boolean
    ) {
        // Observer for suggestionCountValid; true gives the left add-all button its disabled look.
        val panel = activity.binding.caseInfo.leftPanel
        activity.updateCopyAllButton(panel.addAllButton, isEnabled)
    }

    private fun onRestingEditClick(activity: CaseDetailsActivity, view: View) {
        // Edit button handler. It opens the editor and, for RESTING cases, enables the dropdown
        // and sets editable, which turns on suggestion editing through onEditModeChanged.
        activity.showEditingState()
        if (activity.caseType.equals(
                "RESTING", true
            )
        ) {
            activity.binding.timelinePanel.statusLayout.isEnabled = true
            activity.viewModel.editable.setValue(true)
        }
    }

    private fun onThaAddAllChanged(activity: CaseDetailsActivity, isEnabled: Boolean) {
        // Observer for allSuggestionsAdded; true gives the right add-all button its disabled look.
        val panel = activity.binding.caseInfo.rightPanel
        activity.updateCopyAllButton(panel.addAllButton, isEnabled)
    }

    private fun onBackClick(activity: CaseDetailsActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onMachineSuggestionsChanged(
        activity: CaseDetailsActivity,
        it: List<SuggestionsAdapterData>?
    ) {
        // Observer for machineSuggestions. Clearing the recycled view pool and calling
        // notifyDataSetChanged makes every row bind again, so flags changed in place on the items
        // are redrawn. The panel is marked when any item is critical.
        if (it != null) {
            val notNullIt: List<SuggestionsAdapterData> = it
            val panel = activity.binding.caseInfo.leftPanel
            val pool = panel.measurementList.recycledViewPool
            pool.clear()
            activity.machineAdapter2.submitList(notNullIt)
            activity.machineAdapter2.notifyDataSetChanged()
            panel.setHasMeasurements(it.any { it.isCritical == true })
        } else {
            // A null list matters only on the code tab: showMacCodes false gives
            // machine_suggestion_disabled and true gives machine_no_suggestions. Example: with no
            // config, showMacCodes reads false, enabled becomes true and the disabled text shows.
            val index = activity.binding.caseInfo.leftPanel.selectedIndex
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
        // Update button (doctorText) handler. A validation failure stops here; otherwise the
        // update is marked pending and the view goes read-only with editing turned off.
        if (!activity.validateDiagnosis()) return
        activity.hasPendingUpdate = true
        DateUtils.hideKeyboard(
            activity.binding.doctorText,
            activity
        )
        activity.bindCaseDetails()
        activity.diagnosisStatusInfoAdapter.submitList(activity.viewModel.getEcgStatusItems())
        activity.viewModel.editable.setValue(false)
        // Feedback applies only to a loaded, diagnosed case with allowFeedback 1; any other case
        // stops here and leaves isDirty unchanged.
        if (activity.viewModel.getCurrentCase()?.allowFeedback != 1 || activity.viewModel.getCurrentCase() == null || activity.viewModel.getCurrentCase()!!.isNotDiagnosed()) return
        val summary = activity.binding.searchInput.text.toString().trim()
        val edited =
            if (activity.caseType.equals(
                    "RESTING", true
                )
            ) activity.viewModel.ecgStatusDetail != activity.viewModel.ecgStatus else false
        // Example: with statusSummary "Sinus rhythm", an input of "Sinus rhythm " trims to the
        // same text, and with the status unchanged nothing counts as changed, so the swipe
        // button's auto-agreement path follows. Any difference clears the form and expands the
        // feedback sheet.
        if (activity.viewModel.statusSummary == summary && !edited) {
            activity.isDirty = false
        } else {
            activity.binding.swipeButton.visibility = View.GONE
            activity.binding.doctorText.visibility = View.VISIBLE
            activity.isDirty = true
            activity.binding.statusPanel.changeGroup.clearCheck()
            activity.binding.statusPanel.commentInput.setText(null as CharSequence?)
            activity.showFeedbackSheet()
            activity.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun onThaSuggestionsChanged(
        activity: CaseDetailsActivity,
        it: List<SuggestionsAdapterData>?
    ) {
        // Observer for thaSuggestions; it works like the machine version but keeps the progress
        // bar while the RESTING graph is loading. A null list on the code tab shows
        // tha_suggestion_disabled without showThaCodes and algo_not_available with it.
        if (it != null) {
            if (it!!.isEmpty()) {

            }
            val panel = activity.binding.caseInfo.rightPanel
            val pool = panel.measurementList.recycledViewPool
            pool.clear()
            panel.progressBar.visibility =
                if (activity.graphLoaded) View.VISIBLE else View.GONE
            activity.ecgAdapter.submitList(it)
            activity.ecgAdapter.notifyDataSetChanged()
            panel.setHasMeasurements(it.any { it.isCritical == true })
        } else {
            val index = activity.binding.caseInfo.rightPanel.selectedIndex
            if (index == 2) {
                val showThaCodes = activity.viewModel.appConfig?.showThaCodes ?: false
                activity.updateSuggestionState(!showThaCodes, DeviceType.THA, 2)
            }
        }
    }

    private fun onSaveClick(activity: CaseDetailsActivity, view: View) {
        // Action button handler; the button is shown only while the sheet is expanded.
        activity.collapseBottomSheet()
    }

    private fun onMachineClassificationResult(
        activity: CaseDetailsActivity,
        it: EcgClassification?
    ) {
        // Observer for primarySelection. It colors the left classifier text and shows the footer
        // only when the code tab is selected.
        if (it != null) {
            val notNull: EcgClassification = it
            val panel = activity.binding.caseInfo.leftPanel
            if (panel.selectedIndex == 2) panel.dialogueFooter.visibility =
                View.VISIBLE
            activity.setClassification(panel.ecgClassifierText, notNull)
        }
    }

    private fun onActionsClick(activity: CaseDetailsActivity, view: View) {
        // Hero image handler. The action menu is built from the case's own actions; an inactive
        // doctor gets userInactiveError through actionError instead.
        if (activity.viewModel.isDoctorActive()) {
            val case = activity.viewModel.getCurrentCase()
            if (case != null) {
                activity.showCaseActionsMenu(
                    case.getCaseActions(),
                    view,
                    true,
                    false
                ).apply {
                    setOnMenuItemClickListener { onCaseActionSelected(activity, case, it) }
                    show()
                }
            }
        } else activity.viewModel.actionError
            .setValue(activity.viewModel.userInactiveError)
    }

    private fun onThaClassificationResult(activity: CaseDetailsActivity, it: EcgClassification?) {
        // Right-panel counterpart of onMachineClassificationResult, fed by secondarySelection.
        if (it != null) {
            val notNull: EcgClassification = it
            val panel = activity.binding.caseInfo.rightPanel
            if (panel.selectedIndex == 2) panel.dialogueFooter.visibility =
                View.VISIBLE
            activity.setClassification(panel.ecgClassifierText, notNull)
        }
    }

    private fun onCaseActionSelected(
        activity: CaseDetailsActivity, case: Case, item: MenuItem
    ): Boolean {
        // Matches the tapped item's title against the CaseActions values. Every path returns true,
        // so the click is consumed even when no title matches.
        activity.onUserInteraction()
        if (activity.viewModel.isDoctorActive()) {
            val cases = arrayOf(case)

            var action: CaseActionData? = null
            val title = item.title
            when {
                title == CaseActions.UNASSIGN.value -> activity.unassignCases(cases)
                title == CaseActions.ASSIGN_TO_ME.value -> {
                    // Without a username the error goes through actionError, and handleActionError
                    // shows it as an error snackbar.
                    activity.viewModel.user?.username?.let {
                        activity.assignCases(
                            cases,
                            it
                        )
                        return true
                    }
                    activity.viewModel
                        .actionError.setValue(ErrorModel.CaseActionErrorModel(
                            activity.resources.getString(R.string.assigned_user_empty_message_brief),
                            ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
                        ))
                    return true
                }

                title == CaseActions.ASSIGN_TO_OTHERS.value -> {
                    activity.openAssignToOthers(cases)
                }

                title == CaseActions.PARK.value -> {
                    app.analytics.AnalyticsTracker.logEventWithoutParams(CaseClickEvent.PARK.value)
                    activity.parkCases(cases)
                }

                // isParkAction false routes to unParkCases. DRAFT uses isParkAction true with
                // stage DRAFT, so handleCaseAction sends it through parkOrDraftCases with the bind
                // time.
                title == CaseActions.UNPARK.value -> {
                    action = CaseActionData(null, false, null, null, cases, null, null, null, null)
                    activity.handleCaseAction(action)
                }

                title == CaseActions.DRAFT.value -> {
                    app.analytics.AnalyticsTracker.logEventWithoutParams(CaseClickEvent.DRAFT.value)
                    action = CaseActionData(
                        null,
                        true,
                        null,
                        null,
                        cases,
                        null,
                        activity.viewModel.getStatusMessage(),
                        CaseStage.DRAFT, null
                    )
                    activity.handleCaseAction(action)
                }

                else -> {}
            }
        } else activity.viewModel.actionError
            .setValue(activity.viewModel.userInactiveError)
        return true
    }

    private fun showEditingState() {
        // Switches to the editor. The shown diagnosis moves from dateText into the input, and a
        // peek height of 0 together with STATE_COLLAPSED hides the feedback sheet.
        binding.statusText.visibility = View.GONE
        binding.notesPanel.root.visibility = View.GONE
        binding.timelinePanel.root.visibility = View.VISIBLE
        binding.notesPanel.editDiagnosis.visibility = View.GONE
        binding.swipeButton.visibility = View.GONE
        binding.heartRateText.visibility = View.VISIBLE
        binding.searchInput.visibility = View.VISIBLE
        binding.doctorText.visibility = View.VISIBLE
        binding.searchInput.setText(binding.dateText.getText().toString().trim())
        binding.dateText.visibility = View.GONE

        bottomSheetBehavior?.setPeekHeight(0)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun onInfoClick(activity: CaseDetailsActivity, view: View) {
        activity.copyCaseId()
    }

    private fun assignToMe() {
        // The case is looked up only when a username exists; if either is missing,
        // assigned_user_empty_message_brief is reported through actionError.
        val currentUser = viewModel.user?.username
        val currentCase = currentUser?.let { viewModel.getCurrentCase() }
        if (currentUser != null && currentCase != null) {
            assignCases(
                arrayOf(currentCase), currentUser
            )
        } else viewModel.actionError.setValue(ErrorModel.CaseActionErrorModel(
            resources.getString(R.string.assigned_user_empty_message_brief),
            ErrorModel.CaseActionErrorModel.CaseActionErrorType.ERROR
        ))
    }

    private fun onInfoLongClick(activity: CaseDetailsActivity, view: View): Boolean {
        activity.copyCaseId()
        return true
    }

    private fun setClassification(view: TextView, classification: EcgClassification) {
        // The when covers every EcgClassification value, so each result gets a color; the label is
        // the enum's classificationName.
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
        // Local broadcasts stay inside the app's process; onDestroy unregisters this receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(caseUpdateReceiver, IntentFilter("ACTION_CASE_UPDATE"))
    }
    private fun updateInterpretationVisibility() {
        // Runs only once both diagnosisFlag and canEdit are set. When both are true it asks the
        // view model to parseCodeOrder for caseId and shows the share button. Visibility 0x4 is
        // INVISIBLE and 0x0 is VISIBLE.
        if (diagnosisFlag == null || canEdit == null) {
            return
        }
        val shouldFetch = diagnosisFlag!! && canEdit!!
        if (shouldFetch) {
            viewModel4.parseCodeOrder(caseId)
            graphLoaded = false
            binding.progressIndicator.visibility = 0x4
            binding.shareButton.visibility = 0x0
        } else {
            binding.progressIndicator.visibility = 0x4
        }
    }

// ============================================================================
// ECG MEASUREMENT UI
// ============================================================================

    private fun setMeasurementViewType(type: DeviceType): Unit {
        // Reload handler for either panel. It moves to the code list index without restyling the
        // tabs, shows the progress bar and hides reload and no-data (8 is GONE). Statements are
        // requested again only after a failure with no request in flight, and the graph only when
        // showThaCodes is on and canEdit is false.
        val detailsBinding = when (type) {
            DeviceType.THA -> binding.caseInfo.rightPanel
            DeviceType.MACHINE -> binding.caseInfo.leftPanel
        }
        detailsBinding.selectedIndex = 2
        detailsBinding.reloadButton.visibility = 8
        detailsBinding.progressBar.visibility = 0x0
        detailsBinding.noDataText.visibility = 8
        if (assignmentPending && !assignmentHandled) {
            viewModel4.fetchStatements()
        }
        if (viewModel4.appConfig?.showThaCodes == true && canEdit == false) {
            loadEcgGraph()
        }
    }

// ============================================================================
// DIAGNOSIS FIELD
// ============================================================================

    private fun updateDiagnosisEnabledState(): Unit {
        // Sets editable, which drives onEditModeChanged. Example with assignment on: a
        // self-assigned, unparked case with the input visible becomes editable, while a parked one
        // does not. With assignment off, editing follows the edit button being hidden, and without
        // any config it is off.
        if (viewModel4.appConfig?.caseAssignment == true) {
            (viewModel4.editable).value =
                viewModel4.currentCase?.isSelfAssigned() == true && viewModel4.currentCase?.isParked() == false && binding.searchInput.visibility == 0x0
        } else if (viewModel4.appConfig?.caseAssignment == false) {
            (viewModel4.editable).value = !(binding.notesPanel.editDiagnosis.visibility == 0x0)
        } else {
            (viewModel4.editable).value = false
        }
    }

// ============================================================================
// HELPER METHODS
// ============================================================================

    private fun hideEcgDetails(): Unit {
        // Called once machine statements arrive, to clear reload and progress from both panels.
        binding.caseInfo.leftPanel.reloadButton.visibility = 8
        binding.caseInfo.leftPanel.progressBar.visibility = 8
        binding.caseInfo.rightPanel.reloadButton.visibility = 8
        binding.caseInfo.rightPanel.progressBar.visibility = 8
    }

    private fun validateDiagnosis(): Boolean {
        // Only RESTING cases are checked. The trimmed input must be non-empty, and ecgStatus must
        // be non-empty and must not contain the case-sensitive text "Case Status"; each failure
        // shows its own snackbar. Other or unknown types pass.
        val input = binding.searchInput.text.toString().trim()
        if (caseType == null || !caseType.equals("RESTING", true)) {
            return true
        }
        return when {
            input.isEmpty() -> {
                showSnackbarError(getString(R.string.enter_diagnosis))
                false
            }

            viewModel4.ecgStatus == null || viewModel4.ecgStatus!!.length == 0 ||
                viewModel4.ecgStatus!!.contains("Case Status", false) -> {
                showSnackbarError(getString(R.string.select_ecg_status))
                false
            }

            else -> true
        }
    }

// ============================================================================
// ACTION BUTTONS
// ============================================================================

    private fun updateCopyAllButton(view: TextView, z: Boolean) {
        // z true gives the disabled background, color and icon; false gives the enabled color and
        // the blue plus icon.
        val drawable: Drawable?
        val c: Int
        val iconRes: Int

        if (z) {
            drawable = ContextCompat.getDrawable(this, R.drawable.disable_copy_all_background)
            c = ContextCompat.getColor(this, R.color.disable_add_all_color)
            iconRes = R.drawable.disable_add_icon
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.copy_all_button_background)
            c = ContextCompat.getColor(this, R.color.enable_add_all_color)
            iconRes = R.drawable.ic_plus_blue
        }

        CaseViewBindings.applyStatusStyle(
            view, c, drawable, ContextCompat.getDrawable(this, iconRes)
        )
    }

    private fun collapseBottomSheet(): Unit {
        // 0x4 is STATE_COLLAPSED; the feedback form is then hidden and the sheet made hideable.
        bottomSheetBehavior?.state = 0x4
        hideFeedbackSheet()
    }

    private fun updateClearAllButton(z: Boolean) {
        // titleText serves as the clear button, and z true gives it the enabled look. The watcher
        // calls this with the text before and after each change.
        val showMemberTv =
            if (z) ContextCompat.getColor(this, R.color.enable_eraser_color) else ContextCompat.getColor(
                this, R.color.disable_eraser_color
            );
        val drawable =
            if (z) ContextCompat.getDrawable(this, R.drawable.enabled_clear_all_background)
            else ContextCompat.getDrawable(
                this, R.drawable.disabled_clear_all_background
            );
        val iconRes = if (z) R.drawable.ic_eraser else R.drawable.disable_ic_eraser

        CaseViewBindings.applyStatusStyle(
            binding.titleText, showMemberTv, drawable, ContextCompat.getDrawable(this, iconRes)
        )
    }

    private fun buildUpdateCase(
        feedbackRequest: FeedbackRequest? = null, z: Boolean = false
    ): UpdateCase {
        // Returns an empty UpdateCase when caseType is null. For RESTING, a status containing
        // "Critical" in any case is sent as "Critical" and sets the critical flag, and a missing
        // or "Case Status" value gives an empty status. Example: "Critical ECG" yields status
        // "Critical" with critical 1, and an empty input leaves diagnosis null. Other types send
        // an empty status and no diagnosis.
        val updateCase = UpdateCase()

        if (caseType != null) {
            var status = ""
            val input = binding.searchInput.text.toString().trim()
            if (caseType.equals("RESTING", true)) {
                if (viewModel4.ecgStatus != null && viewModel4.ecgStatus!!.length != 0 &&
                    !viewModel4.ecgStatus!!.contains("Case Status", false)
                ) {
                    status =
                        if (viewModel4.ecgStatus!!.contains("Critical", true)) "Critical" else viewModel4.ecgStatus!!
                }
                if (status.equals("Critical", true)) {
                    updateCase.setCritical(1)
                }
                updateCase.diagnosis = if (input.length == 0) null else input
            }

            updateCase.feedback = feedbackRequest
            // diagnosedBy is the signed-in account's username, or null when there is no account.
            updateCase.diagnosedBy = ((AccountRepository.getInstance())
                .currentAccount)?.userData?.username
            updateCase.status = status
        }

        return updateCase
    }

    private fun updateStatusSelection(str: String?) {
        // A null or empty status gets the gray background, plus the default tint when that color
        // is loaded. Otherwise the matching entry, or entry 0 when nothing matches, is set without
        // filtering and colored by applyStatusColors.
        val statusPanel = binding.timelinePanel
        if (str == null || str.length == 0) {
            statusPanel.statusLayout.setBackground(
                (disabledStatusBackground)
            )
            if (defaultTextColor != null) {
                statusPanel.statusLayout.setEndIconTintList(
                    ColorStateList.valueOf(defaultTextColor!!)
                )
                statusPanel.spinnerStatus.setTextColor(defaultTextColor!!)

                return
            }
        } else {
            val selectedStatus: String = (viewModel4.ecgStatusArray)[indexOfOrZero(
                str, viewModel4.ecgStatusArray
            )]
            statusPanel.spinnerStatus.setText(selectedStatus, false)
            applyStatusColors(selectedStatus)
        }
    }

    private fun applyStatusColors(str: String?): Unit {
        // Colors by position in ecgStatusArray: entry 0 is default on gray, entry 1 normal on
        // green, entries 2 and 4 abnormal on orange, and anything else critical on red. Example:
        // entry 3, or a string not in the array, takes the critical branch.
        val statusPanel = binding.timelinePanel
        if (str == (viewModel4.ecgStatusArray)[0]) {
            if (defaultTextColor != null) {
                statusPanel.spinnerStatus.setTextColor(defaultTextColor!!)
                statusPanel.statusLayout.setEndIconTintList(
                    ColorStateList.valueOf(defaultTextColor!!)
                )
            }
            if (confirmButtonText != null) {
                statusPanel.statusLayout.setBoxBackgroundColor(confirmButtonText!!)
            }
            statusPanel.statusLayout.setBackground(
                (disabledStatusBackground)
            )
            return
        } else if (str == (viewModel4.ecgStatusArray)[1]) {
            if (machineCodeTabOneId != null) {
                statusPanel.spinnerStatus.setTextColor(machineCodeTabOneId!!)
                statusPanel.statusLayout.setEndIconTintList(
                    ColorStateList.valueOf(machineCodeTabOneId!!)
                )
            }
            if (machineStatusBoxColor != null) {
                statusPanel.statusLayout.setBoxBackgroundColor(machineStatusBoxColor!!)
            }
            statusPanel.statusLayout.setBackground(
                (placeholderDrawable)
            )
            return
        } else if (str == (viewModel4.ecgStatusArray)[2] || str == (viewModel4.ecgStatusArray)[4]) {
            if (abnormalStatusTextColor != null) {
                statusPanel.spinnerStatus.setTextColor(abnormalStatusTextColor!!)
                statusPanel.statusLayout.setEndIconTintList(
                    ColorStateList.valueOf(abnormalStatusTextColor!!)
                )
            }
            if (abnormalStatusBackgroundColor != null) {
                statusPanel.statusLayout.setBoxBackgroundColor(abnormalStatusBackgroundColor!!)
            }
            statusPanel.statusLayout.setBackground((confirmedDrawable))

            return
        } else {
            if (criticalStatusTextColor != null) {
                statusPanel.spinnerStatus.setTextColor(criticalStatusTextColor!!)
                statusPanel.statusLayout.setEndIconTintList(
                    ColorStateList.valueOf(criticalStatusTextColor!!)
                )
            }
            if (criticalStatusBackgroundColor != null) {
                statusPanel.statusLayout.setBoxBackgroundColor(criticalStatusBackgroundColor!!)
            }
            statusPanel.statusLayout.setBackground(
                (defaultStatusBackground)
            )
        }

    }

    private fun copyCaseId(): Unit {
        // Copies the case id as plain text, labelled with the same string the success snackbar
        // shows.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val label = resources.getString(R.string.copied_case_id);
        val case = viewModel4.currentCase
        val clip = ClipData.newPlainText(label, case?.caseId)

        clipboard.setPrimaryClip(clip)
        ContextUtils.showSnackBar(
            binding.root,
            resources.getString(R.string.copied_case_id),
            SnackbarType.SUCCESS_SNACKBAR, null, null
        )
    }

    private fun focusDiagnosisInput(): Unit {
        // Puts the cursor at the end of the input. The launch in viewModelScope then waits 1 ms
        // before it opens the quick interpretation screen and logs the analytics event, so the
        // open happens on a later dispatch after focus is set.
        binding.searchInput.requestFocus()
        if (binding.searchInput.text != null) {
            val length = binding.searchInput.text!!.length
            binding.searchInput.setSelection(length)
        }
        val viewModelScope = viewModel4.viewModelScope

        viewModelScope.launch {
            delay(1L)
            InterpretationNavigator.openQuickInterpretation(this@CaseDetailsActivity)
            app.analytics.AnalyticsTracker.logEventWithoutParams(MobViewerEvent.QUICK_INTERPRETATION_CLICKED.value)
        }
    }

    private fun disableStatusDropdown(): Unit {
        binding.timelinePanel.statusLayout.isEnabled = false
    }

    private fun dispatchStatusChange(
        statuses: Array<String>, position: Int, c: Int
    ): Unit {
        // c selects the setter: 1 for ECG status, 2 for cardiac history, 3 for complaints, 4 for
        // medication; any other value changes nothing. The dropdown passes 1.
        val status = statuses[position]
        when (c) {
            1 -> viewModel4.setEcgStatus(status)
            2 -> viewModel4.setCardiacHistoryText(status)
            3 -> viewModel4.setComplaintsText(status)
            4 -> viewModel4.setMedicationText(status)
        }

    }

    private fun assignCases(
        cases: Array<Case>,
        str: String?
    ): Unit {
        // With assignmentNotes on, the note dialog collects notes and reports through
        // onNotesSubmitted; otherwise the assignment goes straight to handleCaseAction with no
        // notes.
        if (viewModel4.appConfig?.assignmentNotes == true) {
            val factory = AssignNoteDialog.Factory
            val instance = factory.create(true, str ?: "", cases, this);
            instance.show(
                supportFragmentManager, "SHOW ASSIGN NOTES"
            )
        } else {
            val data = CaseActionData(true, null, null, null, cases, str, null, null, null)
            handleCaseAction(data)
        }

    }

    private fun setupStatusDropdown(): Unit {
        // Runs in onResume and on each RESTING bind, and replaces the adapter and listeners each
        // time. A stored non-empty status is shown and colored, an empty one leaves the text
        // alone, and null shows entry 0.
        val statusPanel = binding.timelinePanel
        val adapter: ArrayAdapter<*> = ArrayAdapter(
            this, R.layout.item_case_status, R.id.tv_status, viewModel4.ecgStatusArray
        )

        statusPanel.spinnerStatus.apply {
            setDropDownBackgroundResource(R.drawable.view_input_background)
            setAdapter(adapter)
            val ecgStatus = viewModel4.ecgStatus
            if (ecgStatus != null) {
                if (ecgStatus.length > 0) {
                    statusPanel.spinnerStatus.setText(ecgStatus, false)
                    applyStatusColors(ecgStatus)
                }
            } else {
                statusPanel.spinnerStatus.setText(viewModel4.ecgStatusArray[0], false)
            }

        }

        statusPanel.spinnerStatus.setOnItemClickListener(
            AdapterView.OnItemClickListener { _,
                                              _,
                                              position,
                                              _ ->
                onUserInteraction()
                // position indexes ecgStatusArray directly, the same array the adapter shows.
                dispatchStatusChange(viewModel4.ecgStatusArray, position, 1)
                applyStatusColors(viewModel4.ecgStatusArray[position])
                if (binding.searchInput.text != null) {
                    val length = binding.searchInput.text!!.length
                    binding.searchInput.setSelection(length)
                }
                binding.searchInput.requestFocus()
            })

        // The reload buttons on both panels retry through setMeasurementViewType.
        binding.caseInfo.rightPanel.reloadButton.setOnClickListener { view ->
            onThaClicked(
            )
        }
        binding.caseInfo.leftPanel.reloadButton.setOnClickListener { view ->
            onMachineClicked(
            )
        }
    }

    private fun handleCaseAction(data: CaseActionData?): Unit {
        // Shows the action loader, which showSuccessMessage or handleActionError hides again. Each
        // flag is checked on its own: isAssignAction true assigns and false unassigns;
        // isParkAction true parks or drafts when a stage is given and false unparks; a null flag
        // skips its branch.
        setActionLoaderVisible(true)
        if (data != null) {
            if (data.isAssignAction == true) {
                viewModel4.assignCases(data.notes, data.cases, data.userName)
            }
            if (data.isAssignAction == false) {
                viewModel4.unAssignCases(data.notes, data.cases)
            }
            if (data.isParkAction == true) {
                val stage = data.stage
                if (stage != null) {
                    viewModel4.parkOrDraftCases(
                        data.reason,
                        data.notes,
                        data.viewedAtTime,
                        data.cases,
                        stage,
                        buildUpdateCase(null, true)
                    )
                }
            }
            if (data.isParkAction == false) {
                viewModel4.unParkCases(data.cases)
            }
        }
    }
    private fun showDiagnosisInput() {
        // With assignment off, or with it on and a self-assigned, unparked case, the overlay is
        // hidden and the input focused. Otherwise the overlay blocks input and the update, edit
        // and swipe buttons are hidden. Example: assignment on with a self-assigned but parked
        // case shows the overlay.
        if (viewModel.getAppConfig()?.caseAssignment != true) {
            binding.overlay.visibility = View
                .GONE

            binding.divider.visibility = View
                .GONE

            binding.searchInput.requestFocus()
            return
        }

        if (
            viewModel.getAppConfig()?.caseAssignment != true ||
            (viewModel.getCurrentCase()?.isSelfAssigned() == true &&
                !(viewModel.getCurrentCase()?.isSelfAssigned() == true && viewModel.getCurrentCase()?.isParked() == true))
        ) {

            binding.overlay.visibility = View
                .GONE

            binding.divider.visibility = View
                .GONE

            binding.searchInput.requestFocus()
        } else {
            binding.doctorText
                .visibility = View.GONE

            binding.notesPanel.editDiagnosis.visibility = View.GONE

            binding.overlay.visibility = View
                .VISIBLE

            binding.divider.visibility = View.VISIBLE
            binding.swipeButton.visibility = View
                .GONE

            DateUtils.hideKeyboard(binding.searchInput, this)
        }
    }

    private fun onThaClicked() {
        setMeasurementViewType(DeviceType.THA)
    }

    private fun onMachineClicked() {
        setMeasurementViewType(DeviceType.MACHINE)
    }

    private fun parkCases(cs: Array<Case>) {
        // With parkingNotes on, the reason dialog takes over and returns through
        // onReasonSubmitted; otherwise a PARK action goes out with the bind time as the viewed-at
        // time.
        if (viewModel.getAppConfig()?.parkingNotes == true) {
            ParkingReasonDialogFragment.FACTORY.create(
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
                    CaseStage.PARK, null
                )
            )
        }
    }

    private fun unassignCases(cs: Array<Case>) {

        // With unassignmentNotes on, the note dialog opens with an empty user name; otherwise the
        // unassign goes out directly.
        if (viewModel.getAppConfig()?.unassignmentNotes == true) {
            AssignNoteDialog.create(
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
                    "", null, null, null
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
        // tabIndex 1 (grid) hides the footer, progress, reload and no-data views of the
        // deviceType's panel, and tabIndex 2 (codes) shows its footer. In both cases selectedView
        // gets the selected corner background and otherView the unselected one, with the corners
        // mirrored between the two. Any other index does nothing.
        when (tabIndex) {
            1 -> {
                val currentTab = when (deviceType) {
                    DeviceType.THA -> binding.caseInfo.rightPanel
                    DeviceType.MACHINE -> binding.caseInfo.leftPanel
                }
                currentTab.dialogueFooter.visibility =
                    View.GONE
                currentTab.progressBar.visibility =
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
                    DeviceType.THA -> binding.caseInfo.rightPanel.dialogueFooter.visibility =
                        View
                            .VISIBLE

                    DeviceType.MACHINE -> binding.caseInfo.leftPanel.dialogueFooter.visibility =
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
        // The infoPanel error from handleCaseError is cleared first, so it is not left showing
        // under the loader.
        hideErrorView(binding.infoPanel)
        showContentLoader()
        // caseId (the ECG_ID extra) is what fetchCaseDetails receives. When it is null no request
        // is made, but the loader shown above is not hidden here.
        caseId?.let {
            viewModel.fetchCaseDetails(it)
        }
    }

    private fun setActionLoaderVisible(visible: Boolean) {
        // headerLayout serves as the case-action loader.
        binding.headerLayout.visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun refreshCase() {
        // Full reload: the config is fetched first, and onConfigLoaded then fetches the case
        // again.
        hideErrorView(binding.infoPanel)
        showContentLoader()
        viewModel.fetchConfig()
    }

    private fun showCoordinatedError(errorModel: ErrorModel, callback: ErrorActionCallback) {
        // Indefinite snackbars stay until the user acts; the callback value is passed along with
        // the error.
        showSnackBar(errorModel, binding.coordinatorLayout, callback, Snackbar.LENGTH_INDEFINITE)
    }

    private fun updateStageViews() {
        // DIAGNOSED hides the edit and swipe buttons and the input; any other stage shows the edit
        // and swipe buttons. dateText then mirrors the input.
        if (viewModel.getCurrentCase()?.stage == "DIAGNOSED") {
            binding.notesPanel.editDiagnosis.visibility = View.GONE
            binding.swipeButton.visibility = View.GONE
            binding.searchInput.visibility = View.GONE
        } else {
            binding.notesPanel.editDiagnosis.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.VISIBLE
        }

        updateClearButton()
    }

    private fun loadEcgGraph() {
        // Needs both caseId and a non-blank access token; otherwise no request is made and the
        // progress indicator stays as it was. The call is asynchronous, and Retrofit on Android
        // delivers its callbacks on the main thread, where the view updates inside them run.
        caseId?.let {
            AccountRepository.getInstance().accessToken?.takeIf { token -> token.isNotBlank() }
                ?.let { token ->
                    val rfining = ApiClient().getApi().getEcgGraphData(token, it)
                    rfining.enqueue(object : Callback<ResponseBody?> {
                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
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
                                // The whole body is read as a string and kept for the viewer.
                                graphData = response.body()?.string()
                                pendingData = true
                                onGraphFetched()
                            } else {
                                // An HTTP error clears both flags, as onFailure does.
                                pendingData = false
                                graphLoaded = false
                                binding.progressIndicator.visibility = View.INVISIBLE
                                showGraphLoadError()
                            }
                        }
                    })
                }
        }
    }

    // The ECG of the case is in: the viewer can open it.
    private fun onGraphFetched() {
        // graphLoaded is cleared here as well, so later THA tab updates no longer show the
        // progress bar.
        graphLoaded = false
        binding.progressIndicator.visibility = View.INVISIBLE
        binding.shareButton.visibility = View.VISIBLE
    }

    private fun showGraphLoadError() {
        showSnackbarError(getString(R.string.ecg_graph_load_error))
    }

    private fun openAssignToOthers(cs: Array<Case>) {
        // The chosen cases travel as a parcelable list under selectedCases, and the result comes
        // back through activityResultLauncher to onAssignResult.
        val intent = Intent(
            this@CaseDetailsActivity,
            AssignToOthersActivity::class.java
        )
        intent.putParcelableArrayListExtra(
            "selectedCases",
            cs.toCollection(ArrayList<Case>())
        )
        activityResultLauncher.launch(intent)
    }

    private fun buildFeedbackRequest(): FeedbackRequest? {
        // Maps the checked option to "major", "minor" or "no". With nothing checked it returns
        // null, which the feedback submit turns into a please-choose snackbar. The comment text is
        // trimmed.
        val feedbackType = when (binding.statusPanel.changeGroup.checkedRadioButtonId) {
            binding.statusPanel.majorChangeButton.id -> "major"
            binding.statusPanel.minorChangeButton.id -> "minor"
            binding.statusPanel.noChangeButton.id -> "no"
            else -> null
        }

        val comment = binding.statusPanel.commentInput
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
        // Read-only view, which requires a loaded current case. statusText shows only when the
        // case is diagnosed in its current stage, and dateText is synced to the input at the end.
        with(viewModel.getCurrentCase()!!) {
            binding.statusText.visibility = if (isDiagnosedInCurrentStage()) View.VISIBLE else View.GONE
            binding.notesPanel.root.visibility = View.VISIBLE
            binding.timelinePanel.root.visibility = View.GONE

            disableStatusDropdown()

            binding.notesPanel.editDiagnosis.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.VISIBLE
            binding.searchInput.visibility = View.GONE
            binding.heartRateText.visibility = View.GONE
            binding.doctorText.visibility = View.GONE

            updateClearButton()
        }
    }

    private fun indexOfOrZero(s : String, ss : Array<String>) : Int {
        // Example: "B" in ["A", "B"] gives 1, while "C" gives 0 instead of -1, so callers can
        // index the array directly.
        val p = ss.indexOf(s)
        return if (p < 0) 0 else p
    }

    private fun showSnackbarError(s : String) {
        ContextUtils.showSnackBar(
            binding.root,
            s,
            SnackbarType.ERROR_SNACKBAR, null, null
        )
    }

    private fun showFeedbackSheet() {
        // The form shows, and the sheet cannot be swiped away until hideFeedbackSheet makes it
        // hideable again.
        binding.statusPanel.feedbackLayout
            .visibility = View.VISIBLE
        bottomSheetBehavior?.isHideable = false
    }

    private fun hideFeedbackSheet() {
        binding.statusPanel.feedbackLayout
            .visibility = View.GONE
        bottomSheetBehavior?.isHideable = true
    }

    private fun showErrorLayout(errorModel: ErrorModel) {
        // Account-level errors cover detailsPanel, while case fetch errors use infoPanel.
        showErrorView(binding.detailsPanel, errorModel)
    }

    private fun hideContentLoader() {
        // actionsContainer serves as the content loader for config and case fetches.
        binding.actionsContainer.visibility = View.GONE
    }

    private fun showContentLoader() {
        binding.actionsContainer.visibility = View.VISIBLE
    }

    private fun loadColorResources() {
        // Called in onCreate, before onResume first colors the dropdown.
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
    private fun observeViewModel() {
        // Every observer uses this activity as its lifecycle owner, so updates arrive only while
        // it is at least started and stop when it is destroyed. This runs in onCreate before the
        // first fetch, and the critical banner observer is added only when the repository and its
        // state exist.
        viewModel.userState.observe(this) { finishIfUserActive(this, it) }
        viewModel.userStateError.observe(this) { openCaseListWithError(this, it) }

        viewModel.appConfigLiveData.observe(this) { onConfigLoaded(this, it) }
        viewModel.configError.observe(this) { handleConfigError(this, it) }

        viewModel.caseData.observe(this) { onCaseLoaded(this, it) }
        viewModel.networkError.observe(this) { handleCaseError(this, it) }

        viewModel.actionMessage.observe(this) { showSuccessMessage(this, it) }
        viewModel.actionError.observe(this) { handleActionError(this, it) }

        viewModel.diagnoseDone.observe(this, ::onDiagnosisCompleted)
        viewModel.diagnoseError.observe(this, ::onDetailLoadError)
        viewModel.markReadDone.observe(this, ::onCaseRead)
        viewModel.markReadError.observe(this, ::onCaseLoadError)
        viewModel.editable.observe(this) { onEditModeChanged(this, it) }
        viewModel.suggestionCountValid.observe(this) { onMachineAddAllChanged(this, it) }
        viewModel.allSuggestionsAdded.observe(this) { onThaAddAllChanged(this, it) }
        viewModel.machineSuggestions.observe(this) { onMachineSuggestionsChanged(this, it) }
        viewModel.thaSuggestions.observe(this) { onThaSuggestionsChanged(this, it) }
        viewModel.primarySelection.observe(this) { onMachineClassificationResult(this, it) }
        viewModel.secondarySelection.observe(this) { onThaClassificationResult(this, it) }
        viewModel.statementsFetched.observe(this, ::onMacCodesChanged)
        viewModel.diagnosisStatements.observe(this, ::onThaCodesChanged)
        viewModel.statementsError.observe(this, ::onLoadFailed)
        BannerRepository.getInstance()?.bannerState?.criticalBanner?.observe(this, ::showCriticalBanner)
    }

    private fun showCriticalBanner(data: CriticalBannerData?) {
        binding.setCriticalBannerData(data)
    }

    private fun onMacCodesChanged(result: Wrapper<*>?) {
        // Observer for statementsFetched. The request is over, so both statement flags are
        // cleared. With showMacCodes on, the machine list is seeded, selection state is recomputed
        // from the current input, and both panels drop reload and progress.
        assignmentPending = false
        assignmentHandled = false
        if (viewModel.appConfig?.showMacCodes == true) {
            populateMachineSuggestions()
            viewModel.updateSuggestionsState(binding.searchInput.text.toString())
            hideEcgDetails()
        }
    }

    private fun onThaCodesChanged(codes: List<*>?) {
        // Observer for diagnosisStatements; unlike the machine path, it leaves the statement flags
        // and the panel spinners alone.
        if (viewModel.appConfig?.showThaCodes == true) {
            populateThaSuggestions()
            viewModel.updateSuggestionsState(binding.searchInput.text.toString())
        }
    }

    private fun populateMachineSuggestions() {
        // Seeds the live list only when it is empty, so items whose flags were changed in place
        // keep them; primarySelection is recomputed from the source items every time. Nothing
        // happens while machineSuggestionItems is null.
        val items = viewModel.machineSuggestionItems ?: return
        val current = viewModel.machineSuggestions.value
        if (current.isNullOrEmpty()) {
            viewModel.machineSuggestions.setValue(items.toMutableList())
        }
        viewModel.primarySelection.setValue(viewModel.buildSuggestionsStage(items))
    }

    private fun populateThaSuggestions() {
        // THA counterpart of populateMachineSuggestions, feeding thaSuggestions and
        // secondarySelection.
        val items = viewModel.thaSuggestionItems ?: return
        val current = viewModel.thaSuggestions.value
        if (current.isNullOrEmpty()) {
            viewModel.thaSuggestions.setValue(items.toMutableList())
        }
        viewModel.secondarySelection.setValue(viewModel.buildSuggestionsStage(items))
    }

    // Stage 1 shows the disabled message when suggestions are off; stage 2 replaces the list
    // with the no-data text.
    private fun updateSuggestionState(enabled: Boolean? = false, type: DeviceType, stage: Int) {
        val targetBinding = when (type) {
            DeviceType.MACHINE -> binding.caseInfo.leftPanel
            DeviceType.THA -> binding.caseInfo.rightPanel
        }

        val emptyMessage = if (type == DeviceType.MACHINE) {
            R.string.machine_suggestion_disabled
        } else {
            R.string.tha_suggestion_disabled
        }
        // Example: (true, THA, 2) shows tha_suggestion_disabled and (false, MACHINE, 2) shows
        // machine_no_suggestions. Stage 1 with enabled true hides the list and sets the disabled
        // text without changing noDataText visibility; any other stage does nothing.
        when (stage) {
            1 -> {
                if (enabled != true) return
            }

            2 -> {
                targetBinding.measurementList.visibility = View.GONE
                targetBinding.reloadButton.visibility = View.GONE
                targetBinding.dialogueFooter.visibility = View.GONE
                targetBinding.noDataText.visibility = View.VISIBLE
                val fallback = if (type == DeviceType.MACHINE) {
                    R.string.machine_no_suggestions
                } else {
                    R.string.algo_not_available
                }
                targetBinding.noDataText.text = getText(if (enabled == true) emptyMessage else fallback)
                return
            }

            else -> return
        }
        targetBinding.measurementList.visibility = View.GONE
        targetBinding.noDataText.text = getText(emptyMessage)
    }

    private fun resetProgressBar() {
        val thaStage = binding.caseInfo.rightPanel
        if (thaStage.selectedIndex == 2) {
            thaStage.progressBar.visibility = View.GONE
            thaStage.reloadButton.visibility = View.VISIBLE
        }
    }

    private fun onLoadFailed(exception: ErrorModel?) {
        // Observer for statementsError. It marks the request as failed, each panel that is showing
        // its progress bar switches to the reload button, and graphLoaded is cleared when either
        // spinner was showing.
        assignmentHandled = false
        assignmentPending = true
        binding.caseInfo.rightPanel.apply {
            if (progressBar.visibility == View.VISIBLE) {
                graphLoaded = false
                progressBar.visibility = View.GONE
                noDataText.visibility = View.GONE
                dialogueFooter.visibility = View.GONE
                reloadButton.visibility = View.VISIBLE
            }
        }

        binding.caseInfo.leftPanel.apply {
            if (progressBar.visibility == View.VISIBLE) {
                graphLoaded = false
                progressBar.visibility = View.GONE
                noDataText.visibility = View.GONE
                dialogueFooter.visibility = View.GONE
                reloadButton.visibility = View.VISIBLE
            }
        }
    }

    private fun markCaseRead() {
        // Marks the case read only when viewedAt is empty, so revisits send no request; the
        // outcome arrives through markReadDone or markReadError.
        val currentCase = viewModel.currentCase
        if (currentCase != null && currentCase.viewedAt.isNullOrEmpty()) {
            viewModel.readUnReadCases(
                arrayOf(currentCase),
                ReadFilter.READ
            )
        }
    }

    // ---- Utility UI helpers ----
    private fun updateClearButton() {
        // Mirrors the trimmed input into dateText and hides it when empty. Example: "  AF  "
        // becomes "AF" and is shown.
        val text = binding.searchInput.text.toString().trim()
        binding.dateText.text = text
        if (text.isEmpty()) {
            binding.dateText.visibility = View.GONE
        } else {
            if (binding.dateText.visibility == View.GONE) {
                binding.dateText.visibility = View.VISIBLE
            }
        }
    }

    private fun toggleDetails() {
        // The button's current label is the state. show_less collapses vitals, meta and the case
        // id; show_more expands them and fills the case id details. Any other label does nothing.
        val panel = binding.patientPanel
        val button = panel.buttonExpandCollapse
        when (button.text) {
            button.resources.getString(R.string.show_less) -> {
                panel.rvVitals.visibility = View.GONE
                panel.rvMetaInfo.visibility = View.GONE
                panel.llCaseId.visibility = View.GONE
                button.text = button.resources.getString(R.string.show_more)
            }

            button.resources.getString(R.string.show_more) -> {
                panel.rvVitals.visibility = View.VISIBLE
                panel.rvMetaInfo.visibility = View.VISIBLE
                panel.setDetails(viewModel.caseIdInfo)
                panel.llCaseId.visibility = View.VISIBLE
                button.text = button.resources.getString(R.string.show_less)
            }
        }
    }

    private fun onViewEcgClick(view: View) {
        // The viewer cannot open before the case's ECG (graphData) has been fetched.
        val id = graphData ?: return
        // The QTc type defaults to the BAZETT name when the case meta gives none; the analytics
        // event is logged after the viewer opens.
        MobViewerLauncher.open(
            this,
            id,
            viewModel.currentCase?.centerName,
            viewModel.currentCase?.tlasAcquiredDateTime,
            this,
            viewModel.currentCase?.current?.meta?.qtcMeasurement ?: QtcType.BAZETT.name,
            viewModel.viewerConfig,
            viewModel.currentCase?.current?.meta?.sBradThresholdType?.name
        )
        app.analytics.AnalyticsTracker.logEventWithoutParams(MobViewerEvent.NAVIGATE_TO_MOB_VIEWER.value)
    }

    private fun showSuggestionPopup(anchor: View) {
        // Opens only when stageInfo exists, at 70% of screenSize.first wide: 1080 gives 756.
        viewModel.stageInfo?.let {
            val windowWidthPct = (screenSize.first * 0.7).toInt()
            MilaDorPopupKt.showMilaDorStatusView(anchor, windowWidthPct, ViewGroup.LayoutParams.WRAP_CONTENT, it)
        }
    }

    private fun saveUpdate(request: FeedbackRequest?) {
        // Example: an undiagnosed case with no earlier update tap gets no_update_available_msg.
        // The stored UpdateCase lets onCaseLoaded restore the entry after a reload. The banner
        // shows the submitting state, and the swipe and edit buttons stay hidden until
        // diagnoseDone or diagnoseError.
        if (!hasPendingUpdate && (viewModel.currentCase?.isAlreadyDiagnosed() != true)) {
            showSnackbarError(getString(R.string.no_update_available_msg))
            return
        }
        // This flag is set before the caseId check, so it stays true even when nothing is
        // sent.
        hasUpdated = true
        if (caseId != null) {
            // The diagnosis request is sent only when caseType is also set. The banner and button
            // changes below still apply whenever caseId is set.
            if (caseType != null) {
                val updateCase = buildUpdateCase(request)
                viewModel.setUpdateCase(updateCase)
                viewModel.diagnoseCase(updateCase)
            }
            binding.bannerContainer.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.GONE
            binding.notesPanel.editDiagnosis.visibility = View.GONE
        }
    }

    override fun onNotesSubmitted(googlePlayError: Boolean, toName: String, type: String?, cases: Array<Case>) {
        // Result of the assign or unassign note dialog: googlePlayError becomes isAssignAction,
        // type becomes the notes and toName the user name.
        this.handleCaseAction(CaseActionData(googlePlayError, null, null, type, cases, toName, null, null, null))
    }

    private fun onToggleDetailsClick(view: View) {
        toggleDetails()
    }

    override fun onMediaSelected(position: Int, media: MediaData?) {
        // A thumbnail tap moves the pager to that page.
        this.binding.mediaPager.viewPager.currentItem = position
    }

    override fun onNameSelected(buttonText: String) {
        finish()
    }

    override fun onFeatureHighlights(newFeature: Map<FeatureFlag, View>) {
        // FeatureFlag keys are turned into their value strings before the tour starts; an empty
        // map shows nothing.
        if (newFeature.isNotEmpty()) {
            FeatureTourPresenter(newFeature.mapKeys { it.key.value }, this).showNextFeature()
        }
    }

    override fun onErrorRetry(type: ErrorType?, action: ErrorActionCallback?) {
        // Already submitted, diagnosed, parked or referred errors reload both config and case.
        // Other errors follow the callback: REFRESH_CASE does the full reload and REFETCH_CASE
        // reloads the case only.
        when (type) {
            ErrorType.CASE_ALREADY_SUBMITTED_ERROR,
            ErrorType.CASE_ALREADY_DIAGNOSED_ERROR,
            ErrorType.CASE_ALREADY_PARKED_ERROR,
            ErrorType.CASE_ALREADY_REFERRED_ERROR -> refreshCase()

            else -> when (action) {
                ErrorActionCallback.REFRESH_CASE -> refreshCase()
                ErrorActionCallback.REFETCH_CASE -> refetchCaseById()
                else -> {
                }
            }
        }
    }

    override fun onValueChanged(buttonText: String) {
        // Acts only on the assign-to-me label, which the unassigned-case dialog in onCaseLoaded
        // uses.
        if (buttonText == resources.getString(R.string.button_text_assign_to_me)) {
            assignToMe()
        }
    }

    override fun onReasonSubmitted(reason: String, type: String?, cases: Array<Case>?, message: String?) {
        // Result of the parking reason dialog: type goes in as the notes and message as the
        // viewed-at time.
        this.handleCaseAction(
            CaseActionData(
                null,
                true,
                reason,
                type,
                cases,
                null,
                message,
                CaseStage.PARK, null,
            )
        )
    }

    override fun onSuggestionSelected(index: Int, type: SuggestionType) {
        // Only MACHINE and THA picks change the input, using text built from the index and the
        // current input; the watcher then refreshes suggestion state.
        val target = binding.searchInput
        val suggestion = when (type) {
            SuggestionType.MACHINE -> viewModel.getSuggestionText(index, DeviceType.MACHINE, currentText = target.text?.toString())
            SuggestionType.THA -> viewModel.getSuggestionText(index, DeviceType.THA, currentText = target.text?.toString())
            else -> return
        }
        target.setText(suggestion)
    }

    override fun onPositiveAction(errorType: ErrorType?) {
        // Connection, server, session and bad-request errors refresh the session. A logged-out
        // user goes to the splash screen, already-handled case states return doReloadApp to the
        // caller, RESOURCE_FETCH_ERROR closes the screen, and anything else fetches the case
        // again.
        when (errorType) {
            ErrorType.INTERNET_ERROR,
            ErrorType.SERVER_ERROR,
            ErrorType.SESSION_EXPIRED,
            ErrorType.BAD_REQUEST_EXCEPTION -> {
                this.refreshSession()
            }

            ErrorType.USER_LOGGED_OUT -> {
                DateUtils.navigateToSplash(this)
            }

            ErrorType.CASE_ALREADY_SUBMITTED_ERROR,
            ErrorType.CASE_ALREADY_DIAGNOSED_ERROR,
            ErrorType.CASE_ALREADY_PARKED_ERROR,
            ErrorType.CASE_ALREADY_REFERRED_ERROR -> {
                Intent().apply {
                    putExtra("doReloadApp", true)
                }.also {
                    setResult(RESULT_OK, it)
                }
                finish()
            }

            ErrorType.RESOURCE_FETCH_ERROR -> {
                finish()
            }

            else -> refetchCaseById()
        }
    }

    override fun finishFlow() {
        // finishAffinity closes this activity and the activities directly below it in the task
        // that share its affinity.
        finishAffinity()
    }

    fun onDialogShown(dialog: AlertDialog?) {
        // Registers this activity with the authentication manager and counts the dialog as user
        // interaction.
        UserAuthenticationManager.getInstance()?.setActivity(this)
        onUserInteraction()
    }

    override fun onNegativeAction(errorType: ErrorType?) {
        // Only USER_LOGGED_OUT acts, opening the case list with CLEAR_TOP and NEW_TASK.
        when (errorType) {
            ErrorType.USER_LOGGED_OUT -> {
                startActivity(
                    Intent(
                        this, CaseListActivity::class.java,
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
            else -> {}
        }
    }

    override fun onAnalyticsEvent(bundle: Bundle?) {
        // The mapped bundle's event name and metaData bundle are logged as they are; a null bundle
        // or a null mapping logs nothing.
        bundle?.let {
            val data = bundle.mapEventBundle()
            data?.apply {
                app.analytics.AnalyticsTracker.INSTANCE.logEvent(data.getString("event"), data.getBundle("metaData"))
            }
        }
    }
    // ---------------------------------------------------------------------------
    // Feedback Sheet Handling
    // ---------------------------------------------------------------------------

    override fun onChanged(active: Boolean, tag: Any?) {
        // Only the active state acts, and the tag tells which swipe button fired.
        if (active) {
            when (tag) {
                "feedbackSwipeButton" -> {
                    // Explicit submit from feedback form
                    val feedbackRequest = buildFeedbackRequest()

                    // Validate required fields
                    if (caseId == null) return
                    // A null caseId (read from the ECG_ID extra) returns silently, before
                    // the missing-option check and without a snackbar.
                    if (feedbackRequest == null) {
                        val errorMsg = getString(R.string.please_choose_the_option)
                        showSnackbarError(errorMsg)
                        return
                    }

                    // Hide keyboard and submit
                    DateUtils.hideKeyboard(
                        binding.statusPanel.commentInput, this
                    )
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    hideFeedbackSheet()
                    saveUpdate(feedbackRequest)
                }

                else -> {
                    // Submit from the main swipe button
                    val currentCase = viewModel.currentCase
                    // Example: allowFeedback 1 on a diagnosed case submits FeedbackRequest("no",
                    // "Auto agreement"), while allowFeedback 0, a missing case or an undiagnosed
                    // one submits with no feedback.
                    val isEligibleForFeedback = currentCase?.allowFeedback == 1
                    val canSubmitFeedback = isEligibleForFeedback && currentCase != null
                    val notDiagnosed = currentCase != null && currentCase.isNotDiagnosed()

                    // Auto-agreement flow
                    if (!canSubmitFeedback || notDiagnosed) {
                        saveUpdate(null)
                    } else {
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
            collapseBottomSheet()
        } else if (!isErrorShown()) {
            if (!hasUpdated) {
                // Return result to caller
                val result = Intent()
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
        // Setup order matters. viewModel is assigned before anything reads viewModel4, binding
        // before any view access, the status arrays before onResume builds the dropdown, and
        // observers before the first fetch; refetchCaseById comes last.
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
        binding = CaseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (resolveNotificationUser(binding.root) == null) {
            finish()
        }

        // An empty Case lets the binding expressions evaluate before the real case arrives.
        binding.setMcase(Case())

        // Initialize adapters
        diagnosisStatusInfoAdapter = MeasurementAdapter(viewModel.currentCase)

        val detailsGridManager = GridLayoutManager(this, 2)
        binding.patientPanel.rvVitals.layoutManager = detailsGridManager
        binding.patientPanel.rvVitals.adapter = detailsAdapter

        val horizontalManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.patientPanel.rvCaseDetails.layoutManager = horizontalManager
        binding.patientPanel.rvCaseDetails.adapter = infoRowsAdapter

        val verticalManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.patientPanel.rvMetaInfo.layoutManager = verticalManager
        binding.patientPanel.rvMetaInfo.adapter = errorAdapter

        secondGridManager = GridLayoutManager(this, 3)
        // Both panels start on the measurement grid, index 1.
        binding.caseInfo.rightPanel.selectedIndex = 1
        binding.caseInfo.rightPanel.measurementList.layoutManager = secondGridManager
        binding.caseInfo.rightPanel.measurementList.adapter = imageAdapter

        val notesLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.notesPanel.diagnosisList.layoutManager = notesLayoutManager
        binding.notesPanel.diagnosisList.adapter = diagnosisStatusInfoAdapter

        registerCaseUpdateReceiver()
        loadColorResources()

        // Bottom sheet setup
        bottomSheetBehavior = BottomSheetBehavior.from(binding.statusPanel.rootContainer)
        val progressMessage = getString(R.string.submitting)
        dialog = DateUtils.createProgressDialog(this, progressMessage)

        // Determine if case already has diagnosis
        val currentCase = viewModel.currentCase
        val caseDiagnosis = currentCase?.getDiagnosis()
        hasDiagnosis = !(caseDiagnosis == null || caseDiagnosis.isEmpty())

        // Initialize flag arrays
        viewModel.cardiacFlags = resources.getStringArray(R.array.quality_arr)
        viewModel.rhythmFlags = resources.getStringArray(R.array.diagnosis_arr)
        viewModel.diagnosisFlags = resources.getStringArray(R.array.severity_arr)
        viewModel.ecgStatusArray = resources.getStringArray(R.array.ecg_status)

        // Extract intent data
        caseId = intent.getStringExtra("ECG_ID")
        caseType = intent.getStringExtra("CASE_TYPE")
        diagnosisLocked = intent.getBooleanExtra("shouldAssignCaseToUser", false)
        // The flag is read once and then removed from the intent.
        intent?.removeExtra("shouldAssignCaseToUser")

        // Cancel any associated notification
        intent?.let {
            // A missing NOTIFICATION_ID cancels id 0 with a null tag, and the alert volume is then
            // restored.
            val notificationId = it.getIntExtra("NOTIFICATION_ID", 0)
            NotificationManagerCompat.from(this).cancel(null, notificationId)
            AlertSoundController.restoreVolume()
        }

        observeViewModel()

        // Register state change listeners
        binding.swipeButton.setOnStateChangeListener(this)
        binding.statusPanel.swipeButton.setOnStateChangeListener(this)
        // This tag is what routes onChanged to the feedback branch. swipeButton has no tag,
        // so its events take the else branch.
        binding.statusPanel.swipeButton.tag = "feedbackSwipeButton"

        // Show graph for RESTING case type
        caseType?.let { type ->
            if (type.equals("RESTING", ignoreCase = true)) {
                // RESTING cases start the graph request at once; the viewer button stays invisible
                // until the graph arrives.
                binding.progressIndicator.visibility = View.VISIBLE
                binding.shareButton.visibility = View.INVISIBLE
                graphLoaded = true
                loadEcgGraph()
            } else {
                binding.progressIndicator.visibility = View.GONE
            }
        }

        // Open viewer
        binding.shareButton.setOnClickListener { view -> onViewEcgClick(view) }

        // Toggle patient details
        binding.patientPanel.buttonExpandCollapse.setOnClickListener { view -> onToggleDetailsClick(view) }

        // Action options button
        binding.notesText.setOnClickListener { view -> showSuggestionPopup(view) }

        // Grid layout for machine tab
        firstGridManager = GridLayoutManager(this, 3)
        val machineLayout = binding.caseInfo.leftPanel
        machineLayout.selectedIndex = 1
        machineLayout.measurementList.layoutManager = firstGridManager
        machineLayout.measurementList.adapter = machineAdapter

        // Machine tab buttons

        val tab1 = machineLayout.tabOne
        machineLayout.tabOneText.text = getText(R.string.text_measurements)
        // Tab wiring for each panel: tabOne opens the measurement grid and tabTwo the code list.
        tab1.setOnClickListener { view -> onMachineTabTwoClick(machineLayout, this, view) }

        val machineTabs = binding.caseInfo.leftPanel
        val tab2 = machineTabs.tabTwo
        tab2.setOnClickListener { view -> onMachineTabOneClick(machineTabs, this, view) }

        // THA tab buttons

        val thaLayout = binding.caseInfo.rightPanel
        val tab3 = thaLayout.tabOne
        thaLayout.tabOneText.text = getText(R.string.text_measurements)
        tab3.setOnClickListener { view -> onThaTabTwoClick(thaLayout, this, view) }

        val thaTabs = binding.caseInfo.rightPanel
        val tab4 = thaTabs.tabTwo
        tab4.setOnClickListener { view -> onThaTabOneClick(thaTabs, this, view) }

        // Clear diagnosis button
        binding.titleText.setOnClickListener { view -> clearDiagnosisText(this, view) }

        // Machine vitals tap to fill diagnosis
        binding.caseInfo.leftPanel.addAllButton.setOnClickListener { view -> fillMachineDiagnosis(this, view) }

        // THA vitals tap to fill diagnosis
        binding.caseInfo.rightPanel.addAllButton.setOnClickListener { view -> fillThaDiagnosis(this, view) }

        // Reset typeface of the tab headers
        binding.caseInfo.rightPanel.detailTitle.typeface = Typeface.DEFAULT
        binding.caseInfo.subtitleText.typeface = Typeface.DEFAULT
        binding.caseInfo.leftPanel.detailTitle.typeface = Typeface.DEFAULT
        binding.caseInfo.titleText.typeface = Typeface.DEFAULT

        // Toggle description expansion
        val toggleButton = binding.vitalsPanel.leftIcon
        // Ref.ObjectRef gives the click lambda a mutable cell that keeps its value between taps.
        val state = Ref.ObjectRef<ExpansionState>()
        state.element = ExpansionState.COLLAPSED
        toggleButton.setOnClickListener { view -> toggleDescriptionExpanded(state, toggleButton) }

        // QTC info button
        binding.caseInfo.thumbnailView.setOnClickListener { view -> showQtcInfoPopup() }

        // Critical banner
        binding.setCriticalBannerData(
            BannerRepository.getInstance()?.bannerState?.criticalBanner?.value)

        // Retry button
        binding.topPanel.moreInfoButton.setOnClickListener { view -> showCriticalBanner() }

        // Case id text tap
        val caseIdText = binding.patientPanel.tvCaseId
        caseIdText.setOnClickListener { view -> showCaseId(caseIdText) }

        // Fetch case data from server
        refetchCaseById()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in onCreate.
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.unregisterReceiver(caseUpdateReceiver)
    }

    override fun onPause() {
        super.onPause()
        DateUtils.hideKeyboard(binding.root, this)
    }

    override fun onResume() {
        super.onResume()
        // The dropdown is rebuilt on every resume, after onCreate has loaded ecgStatusArray and
        // the colors.
        setupStatusDropdown()
        initUpdateManager()
    }

    // ---------------------------------------------------------------------------
    // Case Updates
    // ---------------------------------------------------------------------------

    private fun onCaseUpdated() {
        val appConfig = viewModel.appConfig
        val isCaseAssignmentEnabled = appConfig?.caseAssignment == true

        if (isCaseAssignmentEnabled) {
            // Diagnosis editor visible: enable and focus
            if (binding.notesPanel.editDiagnosis.visibility == View.VISIBLE) {
                binding.timelinePanel.statusLayout.isEnabled = true
                showEditingState()
                focusDiagnosisInput()
                return
            }

            // Only a self-assigned, unparked case can be edited
            val currentCase = viewModel.currentCase
            val isSelfAssigned = currentCase != null && currentCase.isSelfAssigned()
            if (!isSelfAssigned) return

            val repoCase = viewModel.currentCase
            val isNotParked = repoCase != null && !repoCase.isParked()
            if (!isNotParked) return

            if (binding.searchInput.visibility != View.VISIBLE) return

            // Enable editing
            focusDiagnosisInput()
            return
        }

        val caseAssignmentOff = !(viewModel.appConfig?.caseAssignment ?: true)
        if (caseAssignmentOff) {
            if (binding.notesPanel.editDiagnosis.visibility == View.VISIBLE) {
                showEditingState()
            }
            focusDiagnosisInput()
        }
    }
    /**
     * Selects which source's suggestions, measurements and text a tab or fill action works on.
     * Picks which measurement source, THA or machine, the QTc rows read from the view model.
     * Selects which suggestion panel updateSuggestionState acts on.
     * Selects which measurement tab setMeasurementViewType and toggleMeasurementView work on.
     */
    enum class DeviceType{
        /**
         * In every when in this class, MACHINE maps to leftPanel and THA to rightPanel.
         */
        THA,MACHINE
    }


}
