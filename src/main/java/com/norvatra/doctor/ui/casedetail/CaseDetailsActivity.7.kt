package com.norvatra.doctor.ui.casedetail

import analytics.AnalyticsEvent
import analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.assignment.ReadFilter
import banner.BannerRepository
import app.ui.BaseActivity
import app.util.callback.BoolObjectCallback
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActionData
import com.norvatra.doctor.bean.CriticalBannerData
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.bean.MediaData
import com.norvatra.doctor.bean.QtcType
import com.norvatra.doctor.ui.caselist.CaseListActivity
import app.core.DateUtils
import app.core.FeatureTourPresenter
import app.databinding.CaseDetailBinding
import ecg.FeatureFlag
import error.ErrorType
import ui.pager.MediaThumbnailAdapter
import mobviewer.AnalyticsTracker
import mobviewer.MobViewerLauncher
import app.network.Wrapper
import app.notes.ui.NoteAssignCallback
import milador.showMilaDorStatusView
import app.ui.report.CaseDetailViewModel
import app.ui.report.ReportStatus
import app.ui.report.SuggestionSelectedListener
import app.securitylock.UserAuthenticationManager
import app.snackbar.ErrorActionCallback
import suggestion.SuggestionType

/**
 * Case detail screen: shows the ECG media pager and the report panel, handles case
 * actions and the suggestion lists, and delegates data work to [CaseDetailViewModel].
 */
class CaseDetailsActivity : BaseActivity(),
    MediaThumbnailAdapter.MediaSelectionListener,
    BoolObjectCallback,
    NoteAssignCallback,
    AnalyticsTracker,
    SuggestionSelectedListener {

    private lateinit var binding: CaseDetailBinding

    private val viewModel: CaseDetailViewModel by viewModels()

    private var hasPendingUpdate = false
    private var hasUpdated = false
    private var hasDiagnosis = false

    private var defaultTextColor: Int? = null
    private var canEdit: Boolean? = null

    private var graphLoaded: Boolean = false

    private var caseType: String? = null
    private var confirmButtonText: Int? = null
    private var diagnosisText: String? = null
    private var isRead: Boolean = false
    private var caseId: String? = null

    private var assignmentPending: Boolean = false
    private var assignmentHandled: Boolean = false

    enum class DeviceType {
        THA, MACHINE
    }

    private fun observeViewModel() {
        viewModel.userState.observe(this, ::finishIfUserActive)
        viewModel.userStateError.observe(this, ::openCaseListWithError)

        viewModel.appConfigLiveData.observe(this, ::onConfigLoaded)
        viewModel.configError.observe(this, ::handleConfigError)

        viewModel.caseData.observe(this, ::onCaseLoaded)
        viewModel.networkError.observe(this, ::handleCaseError)

        viewModel.actionMessage.observe(this, ::showSuccessMessage)
        viewModel.actionError.observe(this, ::handleActionError)

        viewModel.diagnoseDone.observe(this, ::onDiagnosisCompleted)
        viewModel.diagnoseError.observe(this, ::onDetailLoadError)
        viewModel.markReadDone.observe(this, ::onCaseRead)
        viewModel.markReadError.observe(this, ::onCaseLoadError)
        viewModel.editable.observe(this, ::onEditModeChanged)
        viewModel.suggestionCountValid.observe(this, ::onMachineAddAllChanged)
        viewModel.allSuggestionsAdded.observe(this, ::onThaAddAllChanged)
        viewModel.machineSuggestions.observe(this, ::onMachineSuggestionsChanged)
        viewModel.thaSuggestions.observe(this, ::onThaSuggestionsChanged)
        viewModel.primarySelection.observe(this, ::onMachineClassificationResult)
        viewModel.secondarySelection.observe(this, ::onThaClassificationResult)
        viewModel.statementsFetched.observe(this, ::onMacCodesChanged)
        viewModel.diagnosisStatements.observe(this, ::onThaCodesChanged)
        viewModel.statementsError.observe(this, ::onLoadFailed)
        // The banner is observed only when the repository instance and its state are both
        // non-null.
        BannerRepository.getInstance()?.state?.criticalBanner?.observe(this, ::showCriticalBanner)
    }

    private fun showCriticalBanner(data: CriticalBannerData?) {
        binding.setCriticalBanner(data)
    }

    private fun onMacCodesChanged(result: Wrapper<*>?) {
        // A successful statement fetch clears both assignment flags. A failure in onLoadFailed
        // sets the pending flag instead.
        assignmentPending = false
        assignmentHandled = false
        if (viewModel.appConfig?.showMacCodes == true) {
            populateMachineSuggestions()
            // Suggestion state is recomputed against the current search input, so an active filter
            // still applies.
            viewModel.updateSuggestionsState(binding.searchInput.text.toString())
            hideEcgDetails()
        }
    }

    private fun onThaCodesChanged(codes: List<*>?) {
        if (viewModel.appConfig?.showThaCodes == true) {
            populateThaSuggestions()
            viewModel.updateSuggestionsState(binding.searchInput.text.toString())
        }
    }

    private fun populateMachineSuggestions() {
        val items = viewModel.machineSuggestionItems ?: return
        val current = viewModel.machineSuggestions.value
        // The list is seeded only when it is null or empty, so an existing list is kept. The
        // selection stage below is rebuilt on every call.
        if (current.isNullOrEmpty()) {
            viewModel.machineSuggestions.l(items.toMutableList())
        }
        viewModel.primarySelection.l(viewModel.buildSuggestionsStage(items))
    }

    private fun populateThaSuggestions() {
        val items = viewModel.thaSuggestionItems ?: return
        val current = viewModel.thaSuggestions.value
        if (current.isNullOrEmpty()) {
            viewModel.thaSuggestions.l(items.toMutableList())
        }
        viewModel.secondarySelection.l(viewModel.buildSuggestionsStage(items))
    }

    // Stage 1 shows the disabled message when suggestions are off; stage 2 replaces the list
    // with the no-data text.
    private fun updateSuggestionState(enabled: Boolean? = false, type: DeviceType, stage: Int) {
        val targetBinding = when (type) {
            DeviceType.MACHINE -> binding.caseInfo.dialogueFooter
            DeviceType.THA -> binding.caseInfo.ecgClassifierText
        }

        val emptyMessage = if (type == DeviceType.MACHINE) {
            R.string.machine_suggestion_disabled
        } else {
            R.string.tha_suggestion_disabled
        }
        // Stage 1 changes the panel only when enabled is exactly true; false or null leave it as
        // it is. Stage 2 shows the disabled message when enabled is true and the no-data fallback
        // otherwise. Any other stage does nothing.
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
        val thaStage = binding.caseInfo.ecgClassifierText
        // The reload button replaces the progress bar only when the THA stage has index 2
        // selected.
        if (thaStage.selectedIndex == 2) {
            thaStage.progressBar.visibility = View.GONE
            thaStage.reloadButton.visibility = View.VISIBLE
        }
    }

    private fun onLoadFailed(exception: ErrorModel?) {
        assignmentHandled = false
        assignmentPending = true
        binding.caseInfo.ecgClassifierText.apply {
            // Only a panel whose progress bar is still visible is switched to the reload state. A
            // panel that already finished loading keeps its content.
            if (progressBar.visibility == View.VISIBLE) {
                graphLoaded = false
                progressBar.visibility = View.GONE
                noDataText.visibility = View.GONE
                dialogueFooter.visibility = View.GONE
                reloadButton.visibility = View.VISIBLE
            }
        }

        binding.caseInfo.dialogueFooter.apply {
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
        val currentCase = viewModel.currentCase
        // The read request is sent only while viewedAt is null or empty, so a case that was
        // already viewed is not marked again.
        if (currentCase != null && currentCase.viewedAt.isNullOrEmpty()) {
            viewModel.readUnReadCases(
                arrayOf(currentCase),
                ReadFilter.READ
            )
        }
    }

    // ---- Utility UI helpers ----
    private fun updateClearButton() {
        // The text is trimmed, so input that is only whitespace hides the label.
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
        val panel = binding.patientPanel
        val button = panel.toggleButton
        // The panel state is read from the button's current label. A label that matches neither
        // string leaves the panel unchanged.
        when (button.text) {
            button.resources.getString(R.string.show_less) -> {
                panel.detailsSection.visibility = View.GONE
                panel.footerSection.visibility = View.GONE
                panel.caseIdSection.visibility = View.GONE
                button.text = button.resources.getString(R.string.show_more)
            }

            button.resources.getString(R.string.show_more) -> {
                panel.detailsSection.visibility = View.VISIBLE
                panel.footerSection.visibility = View.VISIBLE
                // The case ID info is bound again on every expand, so it shows the view model's
                // current value.
                panel.bindCaseIdInfo(viewModel.caseIdInfo)
                panel.caseIdSection.visibility = View.VISIBLE
                button.text = button.resources.getString(R.string.show_less)
            }
        }
    }

    private fun onViewEcgClick(view: View) {
        // The viewer cannot open without a case ID.
        val id = caseId ?: return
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
        AnalyticsLogger.trackEvent(AnalyticsEvent.NAVIGATE_TO_MOB_VIEWER.value)
    }

    private fun showSuggestionPopup(anchor: View) {
        viewModel.stageInfo?.let {
            // The popup width is 70% of screenSize.first, truncated to an Int; for example, 1080
            // gives 756.
            val windowWidthPct = (screenSize.first * 0.7).toInt()
            showMilaDorStatusView(anchor, windowWidthPct, ViewGroup.LayoutParams.WRAP_CONTENT, it)
        }
    }

    private fun saveUpdate(request: FeedbackRequest) {
        // A save goes ahead only if there is a pending update or the case is already diagnosed. A
        // null isAlreadyDiagnosed counts as not diagnosed.
        if (!hasPendingUpdate && (viewModel.currentCase?.isAlreadyDiagnosed != true)) {
            showSnackbarError(getString(R.string.no_update_available_msg))
            return
        }
        // This flag is set before the diagnosisText check, so it stays true even when nothing is
        // sent.
        hasUpdated = true
        if (diagnosisText != null) {
            // The diagnosis request is sent only when caseType is also set. The banner and button
            // changes below still apply whenever diagnosisText is set.
            if (caseType != null) {
                val updateCase = request.toUpdateCase()
                viewModel.setUpdateCase(updateCase)
                viewModel.diagnoseCase(updateCase)
            }
            binding.bannerContainer.visibility = View.VISIBLE
            binding.swipeButton.visibility = View.GONE
            binding.notesPanel.saveButton.visibility = View.GONE
        }
    }

    override fun onCaseAction(googlePlayError: Boolean, toName: String, type: String?, cases: Array<Case>) {
        this.handleCaseAction(CaseActionData(googlePlayError, null, null, type, cases, toName))
    }

    private fun onToggleDetailsClick(view: View) {
        toggleDetails()
    }

    override fun onMediaSelected(position: Int, media: MediaData?) {
        this.binding.mediaPager.pager.currentItem = position
    }

    override fun onNameSelected(buttonText: String) {
        finish()
    }

    override fun onFeatureHighlights(newFeature: Map<FeatureFlag, View>) {
        // An empty map starts no tour.
        if (newFeature.isNotEmpty()) {
            FeatureTourPresenter(newFeature.mapKeys { it.key.value }, this).showNextFeature()
        }
    }

    override fun onErrorRetry(type: ErrorType?, action: ErrorActionCallback?) {
        // These four case-state errors always refresh the case, whatever action is passed. Any
        // other error depends on the action, and an unknown or null action does nothing.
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
        // Only the assign-to-me label triggers an action; any other text is ignored.
        if (buttonText == resources.getString(R.string.button_text_assign_to_me)) {
            assignToMe()
        }
    }

    override fun onParkCase(reason: String, type: String?, cases: Array<Case>?, message: String?) {
        this.handleCaseAction(
            CaseActionData(
                null,
                true,
                reason,
                type,
                cases,
                null,
                message,
                ReportStatus.PARK,
            )
        )
    }

    override fun onSuggestionSelected(index: Int, type: SuggestionType) {
        val target = binding.searchInput
        val suggestion = when (type) {
            // The suggestion text is built from the current input, and the result replaces the
            // whole input. Other suggestion types leave the input untouched.
            SuggestionType.MACHINE -> viewModel.getSuggestionText(index, DeviceType.MACHINE, currentText = target.text?.toString())
            SuggestionType.THA -> viewModel.getSuggestionText(index, DeviceType.THA, currentText = target.text?.toString())
            else -> return
        }
        target.setText(suggestion)
    }

    override fun onPositiveAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.INTERNET_ERROR,
            ErrorType.SERVER_ERROR,
            ErrorType.SESSION_EXPIRED,
            ErrorType.BAD_REQUEST_EXCEPTION -> {
                // Connectivity, server, session and bad-request errors all retry by refreshing the
                // session.
                this.refreshSession()
            }

            ErrorType.USER_LOGGED_OUT -> {
                DateUtils.navigateToLogin(this)
            }

            ErrorType.CASE_ALREADY_SUBMITTED_ERROR,
            ErrorType.CASE_ALREADY_DIAGNOSED_ERROR,
            ErrorType.CASE_ALREADY_PARKED_ERROR,
            ErrorType.CASE_ALREADY_REFERRED_ERROR -> {
                // For the four already-handled case errors, the caller gets RESULT_OK with
                // "doReloadApp" set to true, so it can reload instead of showing stale case data.
                // The result must be set before finish() to reach the caller.
                Intent().apply {
                    putExtra("doReloadApp", true)
                }.also {
                    setResult(RESULT_OK, it)
                }
                finish()
            }

            ErrorType.RESOURCE_FETCH_ERROR -> {
                // The screen finishes without setting a result.
                finish()
            }

            else -> refetchCaseById()
        }
    }

    override fun finishFlow() {
        // This closes every activity below this one that shares its task affinity, not just this
        // screen.
        finishAffinity()
    }

    override fun onDialogShown(dialog: AlertDialog?) {
        UserAuthenticationManager.getInstance()?.setActivity(dialog)
        onUserInteraction()
    }

    override fun onNegativeAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.USER_LOGGED_OUT -> {
                startActivity(
                    Intent(
                        this, CaseListActivity::class.java,
                    ).apply {
                        // CLEAR_TOP brings back an existing case list and removes the activities
                        // above it. This activity is not finished here.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
            else -> {}
        }
    }

    override fun onAnalyticsEvent(bundle: Bundle?) {
        bundle?.let {
            // The event is logged only when the mapping returns a bundle. The event name is read
            // from "event" and its data from "metaData".
            val data = DateUtils.mapEventBundle (bundle)
            data?.apply {
                AnalyticsLogger.logEvent(data.getString("event"), data.getBundle("metaData"))
            }
        }
    }
}
