package com.norvatra.doctor.ui.casedetail

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.MediaData
import analytics.AnalyticsTracker
import app.util.callback.BoolObjectCallback
import app.core.DateUtils
import app.databinding.CaseDetailBinding
import app.notes.ui.NoteAssignCallback
import ui.pager.MediaPagerAdapter
import ui.pager.MediaThumbnailAdapter
import app.ui.report.CaseDetailViewModel
import app.ui.report.EcgInterval
import app.ui.report.MeasurementAdapter
import app.ui.report.MeasurementAdapter2
import app.ui.report.PatientDetailAdapter
import app.ui.report.PatientInfoAdapter
import app.ui.report.PatientInfoTileAdapter
import app.ui.report.SuggestionSelectedListener
import app.ui.BaseActivity

/**
 * Screen for a single case. It binds the view model's current case into the layout and acts as the
 * listener for media thumbnails, notes, suggestions and analytics.
 */
class CaseDetailsActivity : BaseActivity(), MediaThumbnailAdapter.MediaSelectionListener, BoolObjectCallback, NoteAssignCallback, AnalyticsTracker, SuggestionSelectedListener {
    private lateinit var binding: CaseDetailBinding
    private var caseType: String? = null
    private var mediaList: ArrayList<MediaData>? = null
    private var mediaAdapter: MediaThumbnailAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isRead: Boolean = false
    private var dialog: Dialog? = null
    private lateinit var diagnosisStatusInfoAdapter: MeasurementAdapter
    private lateinit var detailsAdapter: PatientInfoTileAdapter
    private lateinit var errorAdapter: PatientInfoAdapter
    private lateinit var infoRowsAdapter: PatientDetailAdapter
    private lateinit var machineAdapter: MeasurementAdapter2
    private lateinit var imageAdapter: MeasurementAdapter2
    private var isDirty = false
    private var criticalStatusTextColor: Int? = null
    private var confirmButtonText: Int? = null
    private var defaultStatusBackground: Drawable? = null
    private var confirmedDrawable: Drawable? = null
    private var abnormalStatusBackgroundColor: Int? = null
    private var disabledStatusBackgroundColor: Int? = null
    private var defaultTextColor: Int? = null
    private var diagnosisLocked = false
    private var diagnosisText: String? = ""
    private var hasDiagnosis = false
    private var canEdit: Boolean? = false
    private var hasUpdated: Boolean = false
    private var hasPendingUpdate: Boolean = false

    private lateinit var viewModelLazy: Lazy<CaseDetailViewModel>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    
    /**
     * Picks which measurement source, THA or machine, the QTc rows read from the view model.
     */
    enum class DeviceType {
        THA,
        MACHINE
    }

    private fun bindCaseData() {
        // The status message is set to the current time in milliseconds as text, so it differs on
        // every bind.
        getViewModel().setStatusMessage(System.currentTimeMillis().toString())

        // Core case info
        caseType = getViewModel().getCurrentCase()?.type
        // A missing diagnosis becomes an empty string, and surrounding whitespace is trimmed
        // before the summary is stored.
        val summary = getViewModel().getCurrentCase()?.diagnosis?.trim() ?: ""
        getViewModel().setStatusSummary(summary)
        getViewModel().setEcgStatusDetail(getViewModel().getCurrentCase()?.status)
        getViewModel().setEcgStatus(getViewModel().getCurrentCase()?.status)
        getViewModel().setDiagnosisText(getViewModel().getCurrentCase()?.observations?.diagnosis)
        getViewModel().setCaseNotes(getViewModel().getCurrentCase()?.observations?.quality)
        getViewModel().setUpdatedStatus(getViewModel().getCurrentCase()?.observations?.severity)

        // Apply the case to the binding
        binding.caseData = getViewModel().getCurrentCase()
        // Runs the pending bindings now so the binding's values are applied before the direct view
        // changes below, rather than overwriting them later.
        binding.executePendingBindings()
        getViewModel().updateAgeText()

        // Initial visibility and copy
        binding.patientPanel.patientContent.visibility = View.GONE
        binding.patientPanel.extraContainer.visibility = View.GONE
        binding.patientPanel.showMoreText.text = getText(R.string.show_more)

        infoRowsAdapter.submitList(getViewModel().getPatientInfo())
        detailsAdapter.submitList(getViewModel().getVitalsItems())
        errorAdapter.submitList(getViewModel().getHistoryItems())

        machineAdapter.submitList(getViewModel().getMachineMeasurementItems())
        imageAdapter.submitList(getViewModel().getThaMeasurementItems())
        diagnosisStatusInfoAdapter.setCase(getViewModel().getCurrentCase())
        diagnosisStatusInfoAdapter.submitList(getViewModel().getEcgStatusDetailItems())

        val type = getViewModel().getCurrentCase()?.type
        binding.patientPanel.setCaseType(type)
        binding.timelinePanel.setCaseType(type)
        binding.caseInfo.setCaseType(type)
        // The included panels also get their bindings run at once, so their case type is applied
        // before the visibility changes that follow.
        binding.patientPanel.executePendingBindings()
        binding.timelinePanel.executePendingBindings()
        binding.caseInfo.executePendingBindings()

        // Timeline / diagnosis panel
        if (getViewModel().getCurrentCase() != null) {
            val diagnosisDate = getViewModel().getCurrentCase()?.diagnosis
            // A case counts as diagnosed if either the flag is set or the stage is "DIAGNOSED".
            // Diagnosed cases show the confirm label and notes and hide the timeline. Other cases
            // show the update label and the timeline.
            if (getViewModel().getCurrentCase()!!.isAlreadyDiagnosed || getViewModel().getCurrentCase()?.stage == "DIAGNOSED") {
                binding.dateText.text = diagnosisDate
                binding.searchInput.setText(diagnosisDate)
                binding.confirmButtonText.text = getString(R.string.confirm)
                binding.updateModeView.visibility = View.GONE
                binding.timelinePanel.root.visibility = View.GONE
                binding.heartRateText.visibility = View.VISIBLE
                binding.notesPanel.root.visibility = View.VISIBLE
            } else {
                binding.dateText.visibility = View.GONE
                binding.updateModeView.visibility = View.GONE
                binding.confirmButtonText.text = getString(R.string.update)
                binding.updateModeView.visibility = View.VISIBLE
                binding.searchInput.setText(diagnosisDate)
                binding.dateText.text = diagnosisDate
                binding.timelinePanel.root.visibility = View.VISIBLE
                binding.heartRateText.visibility = View.GONE
                binding.notesPanel.root.visibility = View.GONE
            }
        }

        // Media + case state
        mediaList = arrayListOf()
        // The type is compared ignoring case, and a null type does not match. Only resting cases
        // get the status dropdown, media and stage handling. Every other type shows the no-media
        // text.
        if (getViewModel().getCurrentCase()?.type.equals("RESTING", ignoreCase = true)) {
            updateStatusSelection(getViewModel().getCurrentCase()?.status)
            // Normalises the stored type to upper case, whatever case the case data used.
            caseType = "RESTING"
            setupStatusDropdown()

            // Only the first data URL becomes a media item, so the list holds at most one entry.
            if (getViewModel().getCurrentCase()?.dataUrl != null && getViewModel().getCurrentCase()?.dataUrl!!.size > 0) {
                binding.mediaPager.noMediaText.visibility = View.GONE
                binding.mediaPager.openReportButton.visibility = View.VISIBLE
                getViewModel().getCurrentCase()?.let {
                    it.dataUrl?.let { it1 ->
                        mediaList?.add(
                            MediaData("EcgImage", "", it1[0].url
                            )
                        )
                    }
                }
            } else {
                binding.mediaPager.noMediaText.visibility = View.VISIBLE
                binding.mediaPager.openReportButton.visibility = View.GONE
            }

            if (getViewModel().getCurrentCase() != null) {
                // Order matters. A "TIMEDOUT" case that is not already diagnosed falls through to
                // the not-diagnosed and current-diagnosis checks, and anything left over is shown
                // read-only.
                if (getViewModel().getCurrentCase()?.stage == "DIAGNOSED") {
                    binding.timelinePanel.timelineButton.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    // Re-diagnosis is offered only when the value is exactly 1. Otherwise the edit
                    // button keeps whatever visibility it already had, because this branch never
                    // hides it.
                    if (getViewModel().getCurrentCase()!!.allowRediagnosis != null && getViewModel().getCurrentCase()!!.allowRediagnosis == 1) {
                        binding.notesPanel.editButton.visibility = View.VISIBLE
                    }
                } else if (getViewModel().getCurrentCase()!!.stage == "TIMEDOUT" && getViewModel().getCurrentCase()!!.isAlreadyDiagnosed) {
                    binding.timelinePanel.timelineButton.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    // Timed-out cases set the edit button both ways, based on whether editing
                    // timed-out cases is allowed.
                    binding.notesPanel.editButton.visibility = if (getViewModel().getCurrentCase()!!.canEditTimedoutCases) View.VISIBLE else View.GONE
                } else if (getViewModel().getCurrentCase()!!.isNotDiagnosed) {
                    binding.timelinePanel.timelineButton.isEnabled = true
                    showEditingState()
                } else if (getViewModel().getCurrentCase()!!.doCurrentDiagnosis) {
                    bindCaseDetails()
                } else {
                    binding.timelinePanel.timelineButton.isEnabled = false
                    updateStageViews()
                    this.hideFeedbackSheet()
                    if (getViewModel().getCurrentCase()!!.allowRediagnosis != null && getViewModel().getCurrentCase()!!.allowRediagnosis == 1) {
                        binding.notesPanel.editButton.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.mediaPager.noMediaText.visibility = View.VISIBLE
            binding.mediaPager.openReportButton.visibility = View.GONE
        }

        // Setup media pager and thumbnails
        if (!mediaList.isNullOrEmpty()) {
            val mediaPagerAdapter = MediaPagerAdapter(this)
            mediaPagerAdapter.setMediaData(mediaList!!)
            binding.mediaPager.mediaPagerView.adapter = mediaPagerAdapter
            // The pager does not save or restore its own state, so after recreation it starts
            // again from the adapter's first page.
            binding.mediaPager.mediaPagerView.setSaveEnabled(false)

            // Thumbnails appear only for more than one item. With the single entry added above,
            // the strip is hidden.
            if (mediaList?.size!! > 1) {
                mediaAdapter = MediaThumbnailAdapter(binding.mediaPager.thumbnailList, mediaList)
                binding.mediaPager.thumbnailList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                binding.mediaPager.thumbnailList.adapter = mediaAdapter
                mediaAdapter?.setSelectionListener(this)
                binding.mediaPager.thumbnailList.isNestedScrollingEnabled = false
            } else {
                binding.mediaPager.thumbnailList.visibility = View.GONE
            }
        }

        // Buttons and listeners
        binding.mediaPager.openReportButton.setOnClickListener { openReport(this, it) }
        binding.notesPanel.editButton.setOnClickListener { onRestingEditClick(this, it) }
        // The feedback sheet is hidden on every bind, whichever stage branch ran.
        this.hideFeedbackSheet()
        showDiagnosisInput()

        binding.backButton.setOnClickListener { onBackClick(this, it) }
        binding.confirmButtonText.setOnClickListener { onUpdateClick(this, it) }
        binding.actionButton.setOnClickListener { onSaveClick(this, it) }

        (bottomSheetBehavior as BottomSheetBehavior<View>).W(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, p1: Int) {
                when (p1) {
                    // Collapsing hides the sent image and the action button, closes the keyboard
                    // and removes the dimmed background.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.layoutBottomSheet.diagnosisSentImage.visibility = View.GONE
                        binding.actionButton.visibility = View.GONE
                        DateUtils.hideKeyboard(binding.layoutBottomSheet.edittextComment, applicationContext)
                        binding.coordinatorLayout.background = ContextCompat.getDrawable(this@CaseDetailsActivity, android.R.color.transparent)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.actionButton.visibility = View.VISIBLE
                        binding.coordinatorLayout.background = ContextCompat.getDrawable(this@CaseDetailsActivity, R.color.gray_transparent)
                    }
                }
            }
            override fun onSlide(p0: View, p1: Float) {
                // The image is shown once the sheet is more than 10% open. Sliding back does not
                // hide it; only the collapsed state does.
                if (p1 > 0.1) binding.layoutBottomSheet.diagnosisSentImage.visibility = View.VISIBLE
            }
        })

        binding.heroImage.setOnClickListener { onActionsClick(this, it) }

        // This watcher is attached after the setText calls above, so those programmatic texts do
        // not trigger suggestion updates.
        val diagnosisSearchEditText = binding.searchInput
        diagnosisSearchEditText.verticalScrollBarEnabled = true
        diagnosisSearchEditText.isScrollbarFadingEnabled = false
        diagnosisSearchEditText.movementMethod = ScrollingMovementMethod()

        diagnosisSearchEditText.addTextChangedListener(object : TextWatcher {
            // beforeTextChanged sees the old text and afterTextChanged the new one, so the loading
            // flag ends up matching the new text. For example, clearing "AF" to "" leaves it
            // false.
            override fun afterTextChanged(p0: Editable?) {
                setGraphLoading(!p0.isNullOrEmpty())
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                setGraphLoading(!p0.isNullOrEmpty())
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                onUserInteraction()
                // Suggestions are refreshed on every change to the text.
                if (p0 != null) getViewModel().updateSuggestionsState(p0.toString())
            }
        })

        binding.layoutBottomSheet.edittextComment.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                onUserInteraction()
            }
        })

        binding.patientPanel.infoButton.setOnClickListener { onInfoClick(this, it) }
        binding.patientPanel.infoLabel.setOnLongClickListener { onInfoLongClick(this, it) }

        updateDiagnosisEnabledState()

        // Both rows show QTc. The first uses the machine measurement and the second the THA one,
        // and each row's second flag marks an abnormal value.
        binding.caseInfo.qtcRow.projector.setMeasurementDetail(getViewModel().getMeasurementDetail(EcgInterval.QTC, DeviceType.MACHINE))
        binding.caseInfo.thaRow.projector.setMeasurementDetail(getViewModel().getMeasurementDetail(EcgInterval.QTC, DeviceType.THA))
        binding.caseInfo.qtcRow.projector.setQtcDerived(getViewModel().getCurrentCase()?.current?.meta?.isQTCDerived())
        binding.caseInfo.qtcRow.setSecondFlag(getViewModel().isMeasurementAbnormal(DeviceType.MACHINE,
            EcgInterval.QTC))
        binding.caseInfo.thaRow.setSecondFlag(getViewModel().isMeasurementAbnormal(DeviceType.THA,
            EcgInterval.QTC))

        // --- QTc banner setup ---
        val qtcBanner = binding.qtcInfoBanner.qtcInfoBannerTv
        qtcBanner.text = DateUtils.formatText(getViewModel().getQtcBannerText())

        // The expand button depends on the laid-out text, so wait for a layout pass if needed
        if (ViewCompat.isLaidOut(qtcBanner) && !qtcBanner.isLayoutRequested) {
            binding.qtcInfoBanner.expandQtcInfoBanner.visibility = if (DateUtils.isTextEllipsized(qtcBanner)) View.VISIBLE else View.GONE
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
                    // The listener removes itself first, so it runs once. Later layout changes do
                    // not update the expand button.
                    v.removeOnLayoutChangeListener(this)

                    if (DateUtils.isTextEllipsized(v as TextView)) {
                        binding.qtcInfoBanner.expandQtcInfoBanner.visibility = View.VISIBLE
                    } else {
                        binding.qtcInfoBanner.expandQtcInfoBanner.visibility = View.GONE
                    }
                }
            })
        }
    }
}
