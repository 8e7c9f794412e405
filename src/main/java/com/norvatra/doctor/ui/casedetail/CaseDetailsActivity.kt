package com.norvatra.doctor.ui.casedetail

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.MediaData
import com.norvatra.doctor.ui.caselist.CaseListActivity
import service.NotificationType
import app.core.DateUtils
import analytics.AnalyticsTracker
import java.util.ArrayList
import app.notes.ui.NoteAssignCallback
import app.ui.report.MeasurementAdapter
import app.ui.report.CaseDetailViewModel
import report.MeasurementGridAdapter
import app.ui.report.SuggestionSelectedListener
import app.ui.report.PatientDetailAdapter
import app.ui.report.PatientInfoAdapter
import app.ui.report.PatientInfoTileAdapter
import app.ui.report.SuggestionsAdapter
import app.assignment.ActiveState
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.databinding.CaseDetailBinding
import app.databinding.ActivityCaseDetailBinding
import util.showSnackBar
import app.util.callback.BoolObjectCallback
import app.ui.BaseActivity
import ui.pager.MediaThumbnailAdapter
import error.ErrorType

class CaseDetailsActivity : BaseActivity(), MediaThumbnailAdapter.MediaSelectionListener, BoolObjectCallback,
    NoteAssignCallback, AnalyticsTracker, SuggestionSelectedListener {


    private lateinit var binding: CaseDetailBinding
    private var graphLoaded: Boolean = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Null until set; only false makes the suggestion list read-only.
     */
    private var canEdit: Boolean? = null
    private var firstGridManager: GridLayoutManager? = null
    private var secondGridManager: GridLayoutManager? = null
    private var caseType: String? = null
    private var isDirty = false
    private var caseId: String? = null


    private var mediaAdapter: MediaThumbnailAdapter? = null
    private var mediaList: ArrayList<MediaData>? = null
    private var defaultTextColor: Int? = null
    private var disabledStatusTextColor: Int? = null
    private var criticalStatusTextColor: Int? = null
    private var abnormalStatusTextColor: Int? = null
    /**
     * These two flags decide which of footer, empty state and reload button the suggestion tabs
     * show.
     */
    private var assignmentPending = false
    private var assignmentHandled = false

    private var defaultStatusBackgroundColor: Int? = null
    private var criticalStatusBackgroundColor: Int? = null
    private var abnormalStatusBackgroundColor: Int? = null

    private var disabledStatusBackgroundColor: Int? = null

    private var confirmButtonText: Int? = null
    private var defaultStatusBackground: Drawable? = null
    private var disabledStatusBackground: Drawable? = null
    private var confirmedDrawable: Drawable? = null
    private var diagnosisText: String? = null

    private var placeholderDrawable: Drawable? = null

    private var diagnosisFlag: Boolean? = null
    private var errorIconDrawable: Drawable? = null
    private var diagnosisStatusInfoAdapter: MeasurementAdapter? = null
    private val viewModelLazy: Lazy<CaseDetailViewModel> = viewModels()

    override var hasUpdated: Boolean = false
    var diagnosisLocked: Boolean = false
    var isConfigLoaded: Boolean = false
    var isRead: Boolean = false
    override var hasDiagnosis: Boolean = true


    private val infoRowsAdapter = PatientDetailAdapter()
    private val detailsAdapter = PatientInfoTileAdapter()
    private val errorAdapter = PatientInfoAdapter()
    private val machineAdapter = MeasurementGridAdapter()
    private val imageAdapter = MeasurementGridAdapter()

    private val machineAdapter2 =
        SuggestionsAdapter(this)

    private val ecgAdapter = SuggestionsAdapter(this)
    var machineCodeTabOneId: Int? = null
    var hasPendingUpdate: Boolean = false


    // receives case update notifications and reacts to those for the case shown here

    private val caseUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.extras
            if (action != null) {
                val ecgId = action["NOTIF_ECG_ID"]
                // Senders must put a NotificationType under this key, because this cast is
                // unchecked and throws on any other value.
                val type = action["NOTIF_CASE_UPDATE_TYPE"] as NotificationType
                // Only broadcasts for the case on screen are handled; updates for other cases are
                // dropped.
                if (ecgId == caseId) {
                    when (type) {
                        // Nothing happens for an assignment inside the when, so control falls
                        // through to the refetch below.
                        NotificationType.CASE_ASSIGNED -> {}
                        NotificationType.CASE_TIMEDOUT, NotificationType.CASE_SKIPPED -> {
                            showCaseUpdateDialog(
                                type, getViewModel().getCurrentCase()
                            )
                            // Timed-out and skipped cases get only the dialog; the return skips
                            // the refetch.
                            return
                        }

                        NotificationType.CASE_UNASSIGNED ->{
                            // Without case assignment enabled, an unassignment is ignored
                            // entirely: no dialog and no refetch.
                            if (getViewModel().isCaseAssignmentEnabled()) {
                                showCaseUpdateDialog(
                                    type,
                                    getViewModel().getCurrentCase()
                                )
                            }else return

                        }

                        else -> return

                    }
                    // Reached only for CASE_ASSIGNED, and for CASE_UNASSIGNED when assignment is
                    // enabled.
                    refetchCase()
                }
            }
        }
    }

    private var dialog: Dialog? = null


    // launcher for activities started for a result

    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onAssignResult(result)

        }


    /**
     * These helpers keep no activity of their own. Each call gets the activity passed in and
     * reaches its private fields and adapters through it.
     */
    companion object {


        private fun onThaTabOneClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            // Index 2 is the list tab and 1 the grid tab. Clicking the tab already selected does
            // nothing, so the list is not rebuilt.
            if (binding.selectedIndex != 2) {
                binding.selectedIndex = 2
                val checkBinding: LinearLayout = activity.binding.measurementSuggestionView.ecgThaDetails.tabOne
                val type = DeviceType.THA
                activity.toggleMeasurementView(
                    2, layout, checkBinding,type )
                val config = activity.getViewModel().getAppConfig()


                // A missing config, a null showThaCodes or a false showThaCodes all fall back to
                // updateSuggestionState(true, THA, 2).
                config?.let {
                    val showCodes = config.showThaCodes

                    showCodes?.let {
                        if (showCodes) {

                            activity.binding.measurementSuggestionView.ecgThaDetails.run {
                                measurementList.layoutManager = LinearLayoutManager(activity)
                                measurementList.adapter = activity.ecgAdapter
                                // Only an explicit false on canEdit counts as read-only; null is
                                // treated as editable.
                                if (activity.assignmentPending || activity.canEdit == false) {
                                    dialogueFooter.visibility = View.GONE
                                    noDataText.visibility = View.GONE
                                    reloadButton.visibility = View.VISIBLE


                                } else {

                                    activity.populateThaSuggestions()

                                    if (activity.graphLoaded) {
                                        emptyState.visibility = View.VISIBLE
                                        dialogueFooter.visibility = View.GONE

                                    } else if(!activity.graphLoaded) {


                                        // Only the value present at click time is checked here.
                                        val suggestions = activity.getViewModel().getThaSuggestions().value

                                        // no suggestions: fall back to the default suggestion state
                                        if (suggestions == null || suggestions.isEmpty()) {
                                            activity.updateSuggestionState(type = type, index = 2)
                                            // This returns from the whole click handler, so the
                                            // footer and empty-state visibility are left as they
                                            // were.
                                            return
                                        }

                                        noDataText.visibility = View.GONE
                                        emptyState.visibility = View.GONE
                                        dialogueFooter.visibility = View.VISIBLE
                                    }else {
                                        noDataText.visibility = View.GONE
                                        emptyState.visibility = View.GONE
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
         * List tab for machine suggestions; it follows the same config fallbacks as the THA list
         * tab, using showMacCodes.
         */
        private fun onMachineTabOneClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            if (binding.selectedIndex != 2) {
                binding.selectedIndex = 2
                val checkBinding: LinearLayout = activity.binding.measurementSuggestionView.ecgMachineDetails.tabOne
                val type = DeviceType.MACHINE
                activity.toggleMeasurementView(
                    2, layout, checkBinding, type
                )

                val config = activity.getViewModel().getAppConfig()


                config?.let {
                    val showCodes = config.showMacCodes
                    showCodes?.let {
                        if (showCodes) {
                            activity.binding.measurementSuggestionView.ecgMachineDetails.run {

                                measurementList.layoutManager = LinearLayoutManager(activity)
                                measurementList.adapter = activity.machineAdapter2

                                val suggestions =
                                    activity.getViewModel().getMachineSuggestionItems()

                                // Only null falls back to the default state. An empty list still
                                // keeps the list view, unlike the THA tab.
                                if (suggestions == null) {
                                    activity.updateSuggestionState(type = type, index = 2)

                                } else {
                                    if (activity.assignmentHandled) {
                                        emptyState.visibility = View.VISIBLE
                                        dialogueFooter.visibility = View.GONE
                                        reloadButton.visibility = View.GONE
                                    }

                                    // Checked after assignmentHandled, so a pending assignment
                                    // wins when both flags are set: reload shown, empty state
                                    // hidden.
                                    if (activity.assignmentPending) {
                                        dialogueFooter.visibility = View.GONE
                                        emptyState.visibility = View.GONE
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
            if (binding.selectedIndex != 1) {
                binding.selectedIndex = 1
                val checkBinding: LinearLayout = activity.binding.measurementSuggestionView.ecgMachineDetails.tabTwo
                activity.toggleMeasurementView(
                    1, layout, checkBinding,DeviceType.MACHINE

                )
                activity.binding.measurementSuggestionView.ecgMachineDetails.run {
                    // Machine and THA grids use separate layout managers because a RecyclerView
                    // layout manager can be attached to only one RecyclerView at a time.
                    measurementList.layoutManager = activity.firstGridManager
                    measurementList.adapter = activity.machineAdapter

                    measurementList.visibility = View.VISIBLE
                    noDataText.visibility = View.GONE

                    emptyState.visibility = View.GONE


                    // Items are set after the adapter is attached, so the grid fills as soon as it
                    // becomes visible.
                    activity.machineAdapter.setItems(
                        activity.getViewModel().getMachineMeasurementItems())
                }


            }
        }


        private fun onThaTabTwoClick(
            binding: ActivityCaseDetailBinding,
            activity: CaseDetailsActivity,
            layout: View
        ) {
            if (binding.selectedIndex != 1) {
                binding.selectedIndex = 1
                val checkBinding: LinearLayout = activity.binding.measurementSuggestionView.ecgThaDetails.tabTwo
                activity.toggleMeasurementView(
                    1, layout, checkBinding,DeviceType.THA
                )
                activity.binding.measurementSuggestionView.ecgThaDetails.run {
                    // This is the second grid manager, not the one the machine grid holds.
                    measurementList.layoutManager = activity.secondGridManager
                    measurementList.adapter = activity.imageAdapter

                    measurementList.visibility = View.VISIBLE
                    noDataText.visibility = View.GONE

                    emptyState.visibility = View.GONE
                    activity.imageAdapter.setItems(
                       activity.getViewModel().getThaMeasurementItems())
                }


            }
        }

        /**
         * The case is fetched only once the config has loaded. The config parameter is not read
         * here.
         */
        private fun onConfigLoaded(activity: CaseDetailsActivity, config: AppConfigData) {



            activity.hideContentLoader()
            activity.refetchCaseById()
        }

        private fun handleConfigError(activity: CaseDetailsActivity, model: ErrorModel) {
            activity.hideContentLoader()
            when (model.errorViewType) {
                // These error types log the user out and replace the screen with the full error
                // layout. Any other error offers a retry through FETCH_CONFIG.
                ErrorType.CONNECTION_FAILED, ErrorType.NOT_IN_SERVICE, ErrorType.RESOURCE_UNAVAILABLE, ErrorType.SESSION_EXPIRED, ErrorType.UNDEFINED -> {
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
            // Only ACTIVE closes the screen with RESULT_OK and isUserActiveSuccess; any other
            // state leaves it open.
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
            // CLEAR_TOP removes activities above an existing CaseListActivity in the task, so the
            // list is shown with the error rather than stacked again.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isUserActiveFailure", true)
            intent.putExtra("errorMessage", model.message)
            intent.putExtra("errorTitle", model.title)
            intent.putExtra("buttonText", model.buttonText)
            // ErrorType is an enum, so this resolves to the Serializable overload of putExtra.
            intent.putExtra("errorType", model.errorViewType)
            activity.startActivity(intent)
            activity.finish()


        }

        private fun fillMachineDiagnosis(activity: CaseDetailsActivity, view: View) {
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                // The current field text is passed in and the whole field is replaced with the
                // result.
                setText(activity.getViewModel().buildSuggestionsText(type = DeviceType.MACHINE, includeSelected = true, currentText = text.toString()))

            }
        }

        private fun clearDiagnosisText(activity: CaseDetailsActivity, view: View) {
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                text?.clear()

            }
        }

        private fun fillThaDiagnosis(activity: CaseDetailsActivity, view: View) {
            val target: AppCompatEditText = activity.binding.searchInput
            with(target) {
                setText(activity.getViewModel().buildSuggestionsText(type = DeviceType.THA, includeSelected = true, currentText = text.toString()))

            }
        }

        private fun onCaseLoaded(activity: CaseDetailsActivity, caseData: Case) {
            activity.getViewModel().setCurrentCase(caseData)
            // This is set true on a successful load and false in handleCaseError.
            activity.diagnosisFlag = true

            activity.updateInterpretationVisibility()

            activity.markCaseRead()

            activity.bindCaseData()
            activity.getViewModel().fetchStatements()

            // Set before the suggestion tabs are next opened; the machine list tab reads it to
            // show its empty state.
            activity.assignmentHandled = true
            activity.getViewModel().fetchCriticalCodes()

            activity.hideContentLoader()



            // diagnosisLocked triggers at most one assignToMe. It is reset right after, so later
            // reloads do not assign again.
            if (activity.diagnosisLocked){
                activity.assignToMe()

            }
            activity.diagnosisLocked = false

            // A pending interpretation update is restored only into a self-assigned case.
            val updatedCase = activity.getViewModel().getUpdateCase()
            // prefill case details in case of Interpretation updates have been done
            updatedCase?.let {
                val case= activity.getViewModel().getCurrentCase()
                case?.let {
                    if (case.isSelfAssigned) {

                        activity.binding.searchInput.setText(updatedCase.diagnosis)

                        // caseType is compared ignoring case; a null caseType never matches.
                        if (activity.caseType.equals("RESTING", true)) {

                            var status = updatedCase.status
                            // Any status containing "critical" in any letter case becomes
                            // "Critical ECG", e.g. "critical abnormal" -> "Critical ECG".
                            if (status != null && status.contains("Critical", true)) {
                                status = "Critical ECG"
                            }
                            activity.getViewModel().setEcgStatus(status)
                            activity.updateStatusSelection(status)
                        }
                        activity.binding.doctorText.performClick()
                        // Cleared only after it has been applied. When the case is not
                        // self-assigned, the update stays pending for a later load.
                        activity.getViewModel().setUpdateCase(null)

                    } else {

                        val title: String
                        val message: String
                        val positiveButtonText: String
                        val negativeButtonText: String

                        // Only a case that can be self-assigned offers "assign to me" with a
                        // cancel option. Otherwise only OK is offered, with a different message.
                        if (case.canSelfAssign) {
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

            activity.diagnosisFlag = false


            activity.hideContentLoader()

            when(model.errorViewType){
                // This matches the config error handling, except that an inactive user gets a
                // dialog. Other errors are shown inline in the info panel, not as a full layout.
                ErrorType.RESOURCE_UNAVAILABLE, ErrorType.NOT_IN_SERVICE, ErrorType.SESSION_EXPIRED, ErrorType.CONNECTION_FAILED, ErrorType.UNDEFINED ->{
                    DateUtils.logout()
                    activity.showErrorLayout(model)

                }
                ErrorType.USER_NOT_ACTIVE -> {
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
            // Runs only while resumed. In any other state the loader, snackbar and refetch are all
            // skipped.
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {

                // show success message
                        activity.setActionLoaderVisible(false)
                        activity.binding.root.showSnackBar(
                            message,
                            SnackbarType.SUCCESS_SNACKBAR
                        )

                // reload case
                activity.refetchCaseById()
            }
        }

        private fun handleActionError(
            activity: CaseDetailsActivity,
            model: ErrorModel
        ) {

            // The loader is hidden first for every model kind, including ones neither branch below
            // handles.
            activity.setActionLoaderVisible(false)
            if (model is ErrorModel.CaseActionErrorModel) {
                activity.binding.root.showSnackBar(
                    model.message, when (model.errorType) {
                        // A partial failure is shown as a warning; every other action error is
                        // shown as an error.
                        ErrorModel.CaseActionErrorModel.CaseActionErrorType.PARTIAL_ERROR -> SnackbarType.WARNING_SNACKBAR
                        else -> SnackbarType.ERROR_SNACKBAR
                    }
                )
            } else if (model is ErrorModel.BasicErrorModel) {
                when (model.errorViewType) {
                    ErrorType.NOT_IN_SERVICE, ErrorType.RESOURCE_UNAVAILABLE, ErrorType.CONNECTION_FAILED, ErrorType.SESSION_EXPIRED, ErrorType.UNDEFINED -> {
                        DateUtils.logout()
                        activity.showErrorLayout(model)
                    }

                    ErrorType.USER_NOT_ACTIVE -> {
                        activity.showUserInactiveDialog()
                    }

                    else -> activity.showCoordinatedError(model, ErrorActionCallback.FETCH_DETAIL)
                }

            }
        }
    }

    /**
     * Selects which source's suggestions, measurements and text a tab or fill action works on.
     */
    enum class DeviceType{
        THA,MACHINE
    }


}
