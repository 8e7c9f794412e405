package com.norvatra.doctor.ui.casedetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.CaseActionData
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.bean.UpdateCase
import app.analytics.AnalyticsTracker
import app.data.AccountRepository
import app.databinding.ActivityCaseDetailBinding
import app.events.AnalyticsEvent
import app.events.EventLogger
import app.navigation.InterpretationNavigator
import app.notes.ui.AssignNoteDialog
import app.notes.ui.NoteAssignCallback
import app.snackbar.SnackbarType
import app.ui.BaseActivity
import app.ui.report.CaseDetailViewModel
import app.ui.report.CaseViewBindings
import app.ui.report.SuggestionSelectedListener
import app.util.callback.BoolObjectCallback
import app.util2.ContextUtils
import ui.pager.MediaThumbnailAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaseDetailsActivity : BaseActivity(), MediaThumbnailAdapter.MediaSelectionListener,
    BoolObjectCallback, NoteAssignCallback,
    AnalyticsTracker, SuggestionSelectedListener {

    private lateinit var binding: ActivityCaseDetailBinding
    /**
     * A null value means "not yet known"; updateInterpretationVisibility waits until this and
     * diagnosisFlag are both set.
     */
    private var canEdit: Boolean? = null
    private val viewModelLazy: Lazy<CaseDetailViewModel> = viewModels()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var diagnosisFlag: Boolean? = null
    private var caseId: String? = null
    private var caseType: String? = null
    private var hasDiagnosis = false
    private var diagnosisLocked = false
    private var graphLoaded = false
    private var assignmentPending = false
    private var assignmentHandled = false

    enum class DeviceType {
        THA,
        MACHINE
    }

    private fun updateInterpretationVisibility() {
        if (diagnosisFlag == null || canEdit == null) {
            return
        }
        // Nothing runs until both diagnosisFlag and canEdit are known; the early return above
        // means a null in either is "not yet known", not false.
        val shouldFetch = diagnosisFlag!! && canEdit!!
        if (shouldFetch) {
            viewModel4.parseCodeOrder(caseId)
            graphLoaded = false
            // The value 4 is View.INVISIBLE and 0 is View.VISIBLE, so the progress indicator is
            // hidden on both paths and only the share button depends on shouldFetch.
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
        val detailsBinding = when (type) {
            DeviceType.THA -> binding.caseInfo.ecgThaDetails
            DeviceType.MACHINE -> binding.caseInfo.ecgMachineDetails
        }
        detailsBinding.selectedIndex = 2
        // The value 8 is View.GONE and 0 is View.VISIBLE; the reload button and the no-data text
        // are hidden and the details are shown.
        detailsBinding.reloadButton.visibility = 8
        detailsBinding.detailsContainer.visibility = 0x0
        detailsBinding.noDataText.visibility = 8
        // Statements are fetched only while an assignment is pending and has not yet been handled.
        if (assignmentPending && !assignmentHandled) {
            viewModel4.fetchStatements()
        }
        // canEdit must be exactly false here; a null canEdit does not load the graph.
        if (viewModel4.appConfig?.showThaCodes == true && canEdit == false) {
            loadEcgGraph()
        }
    }

// ============================================================================
// DIAGNOSIS FIELD
// ============================================================================

    private fun updateDiagnosisEnabledState(): Unit {
        // With case assignment on, the diagnosis is editable only when the case is self-assigned,
        // isParked is exactly false (a null counts as not editable) and the diagnosis field is
        // VISIBLE. With it off, editable means the edit button is not VISIBLE. With no config,
        // editing is off.
        if (viewModel4.appConfig?.caseAssignment == true) {
            (viewModel4.editable).value =
                viewModel4.currentCase?.isSelfAssigned == true && viewModel4.currentCase?.isParked == false && binding.diagnosisET.visibility == 0x0
        } else if (viewModel4.appConfig?.caseAssignment == false) {
            (viewModel4.editable).value = !(binding.layoutCaseDiagnosisInfo.editDiagnosis.visibility == 0x0)
        } else {
            (viewModel4.editable).value = false
        }
    }

// ============================================================================
// HELPER METHODS
// ============================================================================

    private fun hideEcgDetails(): Unit {
        binding.caseInfo.ecgMachineDetails.reloadButton.visibility = 8
        binding.caseInfo.ecgMachineDetails.detailsContainer.visibility = 8
        binding.caseInfo.ecgThaDetails.reloadButton.visibility = 8
        binding.caseInfo.ecgThaDetails.detailsContainer.visibility = 8
    }

    private fun validateDiagnosis(): Boolean {
        val input = binding.diagnosisET.text.toString().trim()
        // Only RESTING cases, matched ignoring case, are validated; a null or other case type
        // always passes.
        if (caseType == null || !caseType.equals("RESTING", true)) {
            return true
        }
        return when {
            input.isEmpty() -> {
                showSnackbarError(getString(R.string.enter_diagnosis))
                false
            }

            // A status still containing "Case Status" (case-sensitive) is the unselected
            // placeholder and is rejected like an empty one.
            viewModel4.ecgStatus == null || viewModel4.ecgStatus!!.length == 0 ||
                viewModel4.ecgStatus!!.contains("Case Status", false) -> {
                showSnackbarError(getString(R.string.select_ecg_status))
                false
            }

            else -> true
        }
    }

    /**
     * While a colour here is null, the styling code skips that colour and still applies the
     * background drawable.
     */
    private var defaultTextColor: Int? = null
    private var criticalStatusTextColor: Int? = null
    private var abnormalStatusTextColor: Int? = null
    private var machineCodeTabOneId: Int? = null
    private var defaultStatusBackground: Drawable? = null
    private var criticalStatusBackgroundColor: Int? = null
    private var abnormalStatusBackgroundColor: Int? = null
    private var machineStatusBoxColor: Int? = null
    private var confirmedDrawable: Drawable? = null
    private var disabledStatusBackground: Drawable? = null
    private var confirmButtonText: Int? = null
    private var placeholderDrawable: Drawable? = null

// ============================================================================
// ACTION BUTTONS
// ============================================================================

    private fun updateCopyAllButton(view: TextView, z: Boolean) {
        val drawable: Drawable?
        val c: Int
        val iconRes: Int

        // Here true selects the disabled look; in updateClearAllButton true selects the enabled
        // look.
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
        // The value 4 is BottomSheetBehavior.STATE_COLLAPSED.
        bottomSheetBehavior?.state = 0x4
        hideFeedbackSheet()
    }

    private fun updateClearAllButton(z: Boolean) {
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
            binding.clearAllTv, showMemberTv, drawable, ContextCompat.getDrawable(this, iconRes)
        )
    }

    /**
     * A null caseType returns an empty UpdateCase. For non-RESTING types the status is sent as ""
     * and no diagnosis is set.
     */
    private fun buildUpdateCase(
        feedbackRequest: FeedbackRequest? = null, z: Boolean = false
    ): UpdateCase {
        val updateCase = UpdateCase()

        if (caseType != null) {
            var status = ""
            val input = binding.diagnosisET.text.toString().trim()
            if (caseType.equals("RESTING", true)) {
                if (viewModel4.ecgStatus != null && viewModel4.ecgStatus!!.length != 0 &&
                    !viewModel4.ecgStatus!!.contains("Case Status", false)
                ) {
                    // Any status containing "Critical", ignoring case, is sent as exactly
                    // "Critical" and sets critical to 1, e.g. "critical - review" becomes
                    // "Critical".
                    status =
                        if (viewModel4.ecgStatus!!.contains("Critical", true)) "Critical" else viewModel4.ecgStatus!!
                }
                if (status.equals("Critical", true)) {
                    updateCase.critical = 1
                }
                // Blank input is sent as null rather than an empty string.
                updateCase.diagnosis = if (input.length == 0) null else input
            }

            updateCase.feedback = feedbackRequest
            updateCase.diagnosedBy = ((AccountRepository.Instance.get())
                .account)?.configData?.username
            updateCase.status = status
        }

        return updateCase
    }

    private fun updateStatusSelection(str: String?) {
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
            // The text shown is the array entry chosen by indexOfOrZero, not str itself.
            val selectedStatus: String = (viewModel4.ecgStatusArray)[indexOfOrZero(
                str, viewModel4.ecgStatusArray
            )]
            statusPanel.spinnerStatus.setText(selectedStatus, false)
            applyStatusColors(selectedStatus)
        }
    }

    private fun applyStatusColors(str: String?): Unit {
        val statusPanel = binding.timelinePanel
        // Matching uses exact string equality against ecgStatusArray. Entries 2 and 4 share the
        // abnormal style, and any other value, including entry 3 or text not in the array, falls
        // through to the critical style. A value matching none of the first three reads index 4,
        // so the array needs at least five entries.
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
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val label = resources.getString(R.string.copied_case_id);
        val case = viewModel4.currentCase
        // The copied text is the current case's caseId, read at the moment of the tap; the same
        // string resource serves as clip label and snackbar message.
        val clip = ClipData.newPlainText(label, case?.caseId)

        clipboard.setPrimaryClip(clip)
        ContextUtils.showSnackBar(
            binding.root,
            resources.getString(R.string.copied_case_id),
            SnackbarType.SUCCESS_SNACKBAR
        )
    }

    private fun focusDiagnosisInput(): Unit {
        binding.diagnosisET.requestFocus()
        if (binding.diagnosisET.text != null) {
            val length = binding.diagnosisET.text!!.length
            binding.diagnosisET.setSelection(length)
        }
        val viewModelScope = viewModel4.viewModelScope

        viewModelScope.launch {
            // Navigation and the analytics event run after this method returns, once the delay of
            // at least 1 ms has passed; the focus and selection above are applied first.
            delay(1L)
            InterpretationNavigator.openQuickInterpretation(this@CaseDetailsActivity)
            EventLogger.logEvent(AnalyticsEvent.QUICK_INTERPRETATION_CLICKED.value)
        }
    }

    private fun disableStatusDropdown(): Unit {
        binding.timelinePanel.statusLayout.isEnabled = false
    }

    private fun dispatchStatusChange(
        statuses: Array<String>, position: Int, c: Int
    ): Unit {
        val status = statuses[position]
        // 1 sets ECG status, 2 cardiac history, 3 complaints, 4 medication; any other code is
        // ignored.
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
        // With assignment notes on, the dialog collects a note and reports back through the
        // NoteAssignCallback passed as this; otherwise the action data is built directly and
        // handled at once.
        if (viewModel4.appConfig?.assignmentNotes == true) {
            val factory = AssignNoteDialog.factory
            val instance = factory.create(true, str, cases, this);
            instance.show(
                supportFragmentManager, "SHOW ASSIGN NOTES"
            )
        } else {
            val data = CaseActionData(true, null, null, null, cases, str, null)
            handleCaseAction(data)
        }

    }

    private fun setupStatusDropdown(): Unit {
        val statusPanel = binding.timelinePanel
        val adapter: ArrayAdapter<*> = ArrayAdapter(
            this, R.layout.item_case_status, R.id.tv_status, viewModel4.ecgStatusArray
        )

        statusPanel.spinnerStatus.apply {
            setDropDownBackgroundResource(R.drawable.view_input_background)
            setAdapter(adapter)
            val ecgStatus = viewModel4.ecgStatus
            // A null status shows the first array entry without applying colours; an empty
            // non-null status leaves the field text and colours unchanged.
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
                // The code 1 routes the pick to the ECG status. Colours follow the picked entry,
                // then the cursor moves to the end of the diagnosis text and focus returns there.
                dispatchStatusChange(viewModel4.ecgStatusArray, position, 1)
                applyStatusColors(viewModel4.ecgStatusArray[position])
                if (binding.diagnosisET.text != null) {
                    val length = binding.diagnosisET.text!!.length
                    binding.diagnosisET.setSelection(length)
                }
                binding.diagnosisET.requestFocus()
            })

        binding.caseInfo.ecgThaDetails.reloadButton.setOnClickListener { view ->
            onThaClicked(
                view
            )
        }
        binding.caseInfo.ecgMachineDetails.reloadButton.setOnClickListener { view ->
            onMachineClicked(
                view
            )
        }
    }

    private fun handleCaseAction(data: CaseActionData?): Unit {
        setActionLoaderVisible(true)
        if (data != null) {
            // isAssignAction and isParkAction are three-state: true and false each pick an action,
            // and null skips both.
            if (data.isAssignAction == true) {
                viewModel4.assignCases(data.notes, data.cases, data.userName)
            }
            if (data.isAssignAction == false) {
                viewModel4.unAssignCases(data.notes, data.cases)
            }
            if (data.isParkAction == true) {
                val stage = data.stage
                // A park action without a stage does nothing.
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

}
