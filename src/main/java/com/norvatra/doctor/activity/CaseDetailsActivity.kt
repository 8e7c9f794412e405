/*
 * Shows one ECG or spirometry case, lets a doctor enter or change its diagnosis, and sends that
 * diagnosis with optional feedback to the server. onCreate reads the case id and type from the
 * intent and starts two async loads: the case itself, and the ECG graph data for RESTING cases.
 * When the case arrives it fills the screen and picks read-only, edit or already-sent mode from
 * the case stage. The spinner choices live in the selection fields, which validateInput checks and
 * submitDiagnosis packs into the request. The swipe buttons start the submit, and the bottom sheet
 * holds the sent bar and the feedback form.
 */
package com.norvatra.doctor.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.api.ApiClient
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.bean.Measurements
import com.norvatra.doctor.bean.MediaData
import com.norvatra.doctor.bean.Observations
import com.norvatra.doctor.bean.ReadCase
import com.norvatra.doctor.bean.UpdateCase
import com.norvatra.doctor.bean.UserBean
import com.norvatra.doctor.bean.Vitals
import com.norvatra.doctor.d.MediaMenuAdapter
import com.norvatra.doctor.d.MediaPagerAdapter
import com.norvatra.doctor.d.StringSpinnerAdapter
import com.norvatra.doctor.d.VitalsAdapter
import com.norvatra.doctor.e.MediaPageListener
import com.norvatra.doctor.utils.AppPreferences
import com.norvatra.doctor.utils.CommonUtils
import com.norvatra.doctor.utils.CommonUtils.LoaderType
import com.norvatra.doctor.utils.DialogType
import com.norvatra.doctor.utils.NotificationHelper

import ecg.graph.viewer.EcgGraphViewer

import kotlinx.android.synthetic.main.activity_case_detail.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for the swipe buttons and the media menu, so
 * onSwipeStateChanged and onMediaPageChanged receive those events.
 */
class CaseDetailsActivity : AppCompatActivity(), MediaMenuAdapter.SwipeStateListener, MediaPageListener {

    /**
     * Read once from preferences in onCreate; its token signs every API call made from this
     * screen.
     */
    private var currentUser: UserBean? = null
    /**
     * Stays null until loadCase gets a successful response, so every reader has to allow for a
     * case that has not arrived yet.
     */
    private var caseData: Case? = null
    /**
     * Case type from the intent, "RESTING" or "SPIRO" compared without case; if the intent has
     * none, bindCaseDetails fills it in from the server's type through setCaseType.
     */
    private var caseType2: String? = null
    private var isRead = false
    private var isDiagnosed = false
    private var isUpdated = false
    private var ecgId: String? = null
    private var mediaList: ArrayList<MediaData>? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set by the update button so that submitDiagnosis skips its check that the case was already
     * diagnosed.
     */
    private var forceUpdate = false
    private var mediaMenuAdapter: MediaMenuAdapter? = null
    /**
     * The four selection fields hold the text of the chosen entry in each spinner; an entry
     * starting with "-" or "Select" counts as nothing chosen.
     */
    private var ecgStatusSelection: String? = null
    private var qualitySelection: String? = null
    private var diagnosisSelection: String? = null
    private var severitySelection: String? = null
    /**
     * Trimmed diagnosis text as it came from the server; the update button compares the edited
     * text against it to decide whether feedback is needed.
     */
    private var diagnosisText: String?=null
    /**
     * The server's status and observation values, kept as a baseline to detect changed selections
     * when the doctor updates a diagnosis.
     */
    private var status: String?=null
    private var observedQuality: String?=null
    private var observedDiagnosis:String?=null
    private var observedSeverity: String?=null
    /**
     * Which list opened this screen; it is compared against the queue and cases string resources
     * to change labels and edit rights.
     */
    private var filterType: String?=null
    private lateinit var qualityArray: Array<String>
    private lateinit var diagnosisArray: Array<String>
    private lateinit var severityArray: Array<String>
    private lateinit var ecgStatusArray: Array<String>
    private var isFeedbackShown = false
    /**
     * Three states: null while the request is pending, true on success, false on failure.
     */
    private var isCaseLoaded : Boolean?=null
    private var graphData: String? = null
    /**
     * Switches to editing: the shown diagnosis text is copied into the edit box and the bottom
     * sheet is collapsed to zero peek height so it does not cover the form.
     */
    private fun showEditMode() {
        editButton.visibility = View.GONE
        swipeBtn.visibility = View.GONE
        tv_interpretation.visibility = View.VISIBLE
        diagnosisET.visibility = View.VISIBLE
        updateBtn.visibility = View.VISIBLE
        diagnosisET.setText(textView_diagnosis_text.text.toString().trim())
        diagnosisET.requestFocus()
        textView_diagnosis_text.visibility = View.GONE
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }


    /**
     * Called when the case load or the graph load finishes; nothing happens until both flags are
     * non-null. The loader is then hidden, and the graph is shown only if both loads succeeded.
     * For example, case true and graph false hides the loader and leaves the graph invisible.
     */
    private fun updateGraphLoader(){

        if(isCaseLoaded!=null && isGraphLoaded!=null){
            if(isCaseLoaded==true && isGraphLoaded==true){
                show_graph_loader.visibility=View.INVISIBLE
                show_ecg_graph.visibility=View.VISIBLE
            }
            else{
                show_graph_loader.visibility=View.INVISIBLE

            }
        }
    }

    /**
     * Returns false and shows an error at the first missing input. A null case type skips every
     * check. RESTING needs diagnosis text and a real ECG status. SPIRO needs a real quality, then
     * a real diagnosis when quality is the second quality entry, then a severity unless the
     * diagnosis is one of the first two diagnosis entries.
     */
    private fun validateInput(): Boolean {
        // Clears an earlier error so a now-valid field no longer shows it.
        diagnosisET.error = null
        val d = diagnosisET.text.toString().trim()
        val type = caseType2 ?: return true
        if (type.equals("RESTING", true)) {
            if (TextUtils.isEmpty(d)) {
                diagnosisET.error = getString(R.string.enter_diagnosis)
                return false
            }
            val selection = ecgStatusSelection
            if (TextUtils.isEmpty(selection) || selection!!.startsWith("Select")) {
                CommonUtils.showDialog(
                    this@CaseDetailsActivity,
                    getString(R.string.select_ecg_status),
                    DialogType.ERROR
                )
                return false
            }
        } else if (type.equals("SPIRO", true)) {

            val quality = qualitySelection
            if (TextUtils.isEmpty(quality) || quality!!.startsWith("-")) {
                CommonUtils.showDialog(
                    this@CaseDetailsActivity,
                    getString(R.string.select_quality_of_test),
                    DialogType.ERROR
                )
                return false
            }

            // Only the second quality entry unlocks the diagnosis spinner in refreshSpinnerColors,
            // so a diagnosis is only required in that case.
            if(quality == qualityArray[1]){
                val diagnosisSelection1 = diagnosisSelection
                if(TextUtils.isEmpty(diagnosisSelection1)){
                    CommonUtils.showDialog(
                        this@CaseDetailsActivity,
                        getString(R.string.select_diagnosis),
                        DialogType.ERROR
                    )
                    return false
                }
                if (diagnosisSelection1 != null) {
                    if(diagnosisSelection1.startsWith("-")){
                        CommonUtils.showDialog(
                            this@CaseDetailsActivity,
                            getString(R.string.select_diagnosis),
                            DialogType.ERROR
                        )
                        return false
                    }
                }
            }
            // The first two diagnosis options need no severity
            if(diagnosisSelection != diagnosisArray[0] && diagnosisSelection != diagnosisArray[1]){
                val severity = severitySelection
                if (TextUtils.isEmpty(severity) || severity!!.startsWith("-")) {
                    CommonUtils.showDialog(
                        this@CaseDetailsActivity,
                        getString(R.string.select_severity),
                        DialogType.ERROR
                    )
                    return false
                }

            }
        }
        return true
    }
    /**
     * Used by the collapse button and by back while the sheet is expanded; it also hides the
     * feedback form and lets the sheet be hidden again.
     */
    private fun collapseSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        hideFeedbackPanel()

    }

    /**
     * Shows the status panel matching the case type; a null or unknown type leaves both panels as
     * they are.
     */
    private fun updateStatusLayouts() {
        val type = caseType2 ?: return
        if (type.equals("RESTING", ignoreCase = true)) {
            cl_spiro_status.visibility = View.GONE
            cl_ecg_status.visibility = View.VISIBLE
        } else if (type.equals("SPIRO", ignoreCase = true)) {
            cl_spiro_status.visibility = View.VISIBLE
            cl_ecg_status.visibility = View.GONE
        }
    }

    /**
     * Disables a spinner, resets it to its first entry and, for the three SPIRO spinners, sets its
     * selection field to "-" so validation and submission treat it as unchosen, then greys it out.
     * The ECG status spinner matches no branch and only gets disabled and reset.
     */
    private fun lockSpinner(spinner: Spinner?) {
        spinner?.isEnabled = false
        spinner?.isClickable = false
        spinner?.setSelection(0)
        when (spinner) {
            spinner_diagnosis -> {
                spinner_diagnosis!!.background =
                    ContextCompat.getDrawable(this, R.drawable.round_corner_big_light_gray)
                diagnosisSelection = "-"
                // Child 0 is the view showing the current choice; it can be absent before the
                // spinner is laid out, hence the safe cast.
                val txt = spinner_diagnosis.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            }
            spinner_quality_of_test -> {
                spinner_quality_of_test!!.background =
                    ContextCompat.getDrawable(this, R.drawable.round_corner_big_light_gray)
                qualitySelection = "-"
                val txt = spinner_quality_of_test.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            }
            spinner_severity -> {
                spinner_severity!!.background =
                    ContextCompat.getDrawable(this, R.drawable.round_corner_big_light_gray)
                severitySelection = "-"
                val txt = spinner_severity.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            }
        }
    }

    /**
     * Only turns off interaction; selections and colours stay as they are, so the read-only view
     * still shows the chosen values.
     */
    private fun lockAllSpinners() {
        spinner_quality_of_test.isEnabled = false
        spinner_diagnosis.isEnabled = false
        spinner_severity.isEnabled = false
        spinner_status.isEnabled = false

        spinner_quality_of_test.isClickable = false
        spinner_diagnosis.isClickable = false
        spinner_severity.isClickable = false
        spinner_status.isClickable = false

    }

    /**
     * Recolours the three SPIRO spinners from the current selections and locks or unlocks them in
     * a chain: quality decides whether diagnosis is open, and diagnosis decides whether severity
     * is open. Example: quality is the second entry (green, diagnosis opens), diagnosis is another
     * entry (orange, severity opens), severity is the fifth entry (red).
     */
    private fun refreshSpinnerColors() {
        spinner_quality_of_test.isEnabled = true
        val quality = qualitySelection
        // No quality chosen yet: quality stays open and diagnosis is locked, which resets the
        // diagnosis selection to "-".
        if (!TextUtils.isEmpty(quality) && quality != "-") {
            if ((qualityArray[1] == quality)) {
                spinner_quality_of_test!!.background =
                    ContextCompat.getDrawable(
                        this@CaseDetailsActivity,
                        R.drawable.round_corner_big_green
                    )
                (spinner_quality_of_test.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkGreen
                    )
                )
                unlockSpinner(spinner_diagnosis)
            } else {
                spinner_quality_of_test!!.background =
                    ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_red)
                (spinner_quality_of_test.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkRed
                    )
                )
                // Any other chosen quality locks diagnosis, and the diagnosis section below then
                // sees "-" and locks severity too.
                lockSpinner(spinner_diagnosis)
            }
        } else {
            unlockSpinner(spinner_quality_of_test)
            lockSpinner(spinner_diagnosis)
        }
        val diag = diagnosisSelection
        if (!TextUtils.isEmpty(diag) && diag != "-") {
            // The second diagnosis entry is the one that needs no severity, so severity is locked
            // and cleared.
            if (diagnosisArray[1] == diag) {
                spinner_diagnosis!!.background =
                    ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_green)
                (spinner_diagnosis.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkGreen
                    )
                )
                lockSpinner(spinner_severity)
            } else {
                spinner_diagnosis!!.background =
                    ContextCompat.getDrawable(
                        this@CaseDetailsActivity,
                        R.drawable.round_corner_big_orange
                    )
                (spinner_diagnosis.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkOrange
                    )
                )
                unlockSpinner(spinner_severity)
            }
        } else {
            lockSpinner(spinner_severity)
        }
        val sev = severitySelection
        if (!TextUtils.isEmpty(sev) && sev != "-") {
            spinner_severity.isEnabled = true
            // The fifth and sixth severity entries get red, the same two that submitDiagnosis
            // flags as critical.
            if (severityArray[4] == sev || severityArray[5] == sev) {
                spinner_severity!!.background =
                    ContextCompat.getDrawable(
                        this@CaseDetailsActivity,
                        R.drawable.round_corner_big_red
                    )
                (spinner_severity.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkRed
                    )
                )
            } else {
                spinner_severity!!.background =
                    ContextCompat.getDrawable(
                        this@CaseDetailsActivity,
                        R.drawable.round_corner_big_orange
                    )
                (spinner_severity.getChildAt(0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        this@CaseDetailsActivity,
                        R.color.darkOrange
                    )
                )
            }
        }
        // Outside edit mode (update button hidden) every spinner ends up disabled, even after the
        // unlocks above.
        if(updateBtn.visibility!=View.VISIBLE){
            lockAllSpinners()
        }
    }
    /**
     * Re-enables a spinner and gives it the neutral gray look; the ECG status spinner matches no
     * branch and is only enabled.
     */
    private fun unlockSpinner(spinner: Spinner?) {
        spinner?.isEnabled = true
        spinner?.isClickable = true
        when (spinner) {
            spinner_diagnosis -> {
                spinner_diagnosis!!.background =
                    ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_gray)

                val txt = spinner_diagnosis.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightBlack))
            }
            spinner_quality_of_test -> {
                spinner_quality_of_test!!.background =
                    ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_gray)

                val txt = spinner_quality_of_test.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightBlack))
            }
            spinner_severity -> {
                spinner_severity!!.background =
                    ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_gray)
                val txt = spinner_severity.getChildAt(0) as? TextView
                txt?.setTextColor(ContextCompat.getColor(this, R.color.lightBlack))
            }
        }
    }
    /**
     * The order matters here: the string arrays must be loaded before setupSpinners and before any
     * validation indexes them, and the case type must be read before updateStatusLayouts and
     * setupSpinners use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_case_detail)
        bottomSheetBehavior = BottomSheetBehavior.from(layout_bottom_sheet)
        currentUser = AppPreferences.getUser()
        CommonUtils.showProgress(this, getString(R.string.submitting), getString(R.string.pleaseWait))
        caseData?.diagnosis?.length
        qualityArray = resources.getStringArray(R.array.quality_arr)
        diagnosisArray = resources.getStringArray(R.array.diagnosis_arr)
        severityArray = resources.getStringArray(R.array.severity_arr)
        ecgStatusArray = resources.getStringArray(R.array.ecg_status)
        ecgId = intent.getStringExtra("ECG_ID")
        caseType2 = intent.getStringExtra("CASE_TYPE")
        filterType = intent.getStringExtra("filter_type")
        // Opening from a notification passes its id; the default 0 is still used for the cancel
        // call when the extra is missing.
        intent?.let {
            val notifId = it.getIntExtra("NOTIFICATION_ID", 0)
            NotificationManagerCompat.from(this).cancel(null, notifId)
            NotificationHelper.clearNotifications()
        }
        CommonUtils.showLoader(progressBarWv,LoaderType.SMALL_LOADER)
        CommonUtils.showLoader(showGraphProgressBar,LoaderType.SMALL_LOADER)

        updateStatusLayouts()
        loadCase()
        setupSpinners()
        swipeBtn.setOnStateChangeListener(this)
        feedback_swipeBtn.setOnStateChangeListener(this)

        feedback_swipeBtn.tag = "feedbackSwipeButton"
        // When opened from the queue list, the minor-change feedback option uses different
        // wording.
        if(filterType.equals(getString(R.string.queue))){
            radioButton_minor_change.text=getString(R.string.feedback_2_for_queue)
        }
        // Graph data exists only for RESTING cases; for any other known type the graph loader is
        // removed at once. With no type in the intent, neither branch runs.
        caseType2?.let {
            if(it.equals("RESTING",true)){
                show_graph_loader.visibility=View.VISIBLE
                show_ecg_graph.visibility=View.INVISIBLE
                loadGraphData()
            }
            else{
                show_graph_loader.visibility=View.GONE
            }
        }
        // Tapping the graph does nothing until the graph data has arrived.
        show_ecg_graph.setOnClickListener {
            graphData?.let {
                EcgGraphViewer.show(this,it,caseData?.centerName)
            }
        }
    }

    /**
     * Loads the case by the intent's ECG id; without an id nothing is requested and the progress
     * layout stays visible. currentUser must hold a token here, since the !! throws otherwise.
     */
    private fun loadCase() {
        ecgId?.let {
            val apiInterface = ApiClient().apiInterface
            apiInterface.getTaskById(currentUser?.token!!, "mobile", it).enqueue(object : Callback<Case> {
                override fun onFailure(call: Call<Case>?, t: Throwable?) {
                    isCaseLoaded = false
                    updateGraphLoader()
                    hideProgressLayout()
                }

                override fun onResponse(call: Call<Case>?, response: Response<Case>?) {
                    if (response != null && response.isSuccessful) {
                        // caseData is stored before markCaseAsRead and bindCaseDetails run, since
                        // both read it; bindVitals runs last, after the main layout is filled.
                        caseData = response.body()
                        isCaseLoaded = true
                        updateGraphLoader()
                        markCaseAsRead()
                        bindCaseDetails()
                        hideProgressLayout()
                        bindVitals()
                    } else {
                        isCaseLoaded = false
                        updateGraphLoader()
                        hideProgressLayout()
                    }
                }
            })
        }
    }

    /**
     * Same three states as isCaseLoaded, for the graph request.
     */
    private var isGraphLoaded:Boolean?=null
    private fun loadGraphData(){
        ecgId?.let {
            val apiClient = ApiClient().apiInterface
            apiClient.getEcgGraphData(currentUser?.token!!, it).enqueue(object : Callback<ResponseBody> {
                // This failure path hides the loader directly and does not go through
                // updateGraphLoader.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    isGraphLoaded=false
                    Log.d("graph data error", t.message.toString())
                    show_graph_loader.visibility=View.INVISIBLE
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The whole body is read into a string and later handed to EcgGraphViewer
                        // as is.
                        graphData=response.body()?.string()
                        isGraphLoaded=true
                        updateGraphLoader()
                        Log.d("graph data",graphData.toString())
                    }
                    else{
                        isGraphLoaded=false
                        show_graph_loader.visibility=View.INVISIBLE
                    }
                }
            })
        }


    }

    /**
     * Maps the checked radio button to "major", "minor" or "no" and pairs it with the trimmed
     * comment; returns null when no option is checked, which onSwipeStateChanged reports as an
     * error.
     */
    private fun buildFeedbackRequest(): FeedbackRequest? {
        val checkedId = radioGroup.checkedRadioButtonId
        var feedbackType: String? = null
        if (checkedId == radioButton_major_change.id) {
            feedbackType = "major"
        } else if (checkedId == radioButton_minor_change.id) {
            feedbackType = "minor"
        } else if (checkedId == radioButton_no_change.id) {
            feedbackType = "no"
        }
        val comment = edittext_comment.text?.trim().toString()
        return if (feedbackType != null) FeedbackRequest(feedbackType, comment) else null
    }

    /**
     * Position of value in list, falling back to the first entry when value is absent; e.g. a
     * status the array does not contain selects index 0.
     */
    private fun indexOfOrZero(value: String?, list: Array<String>): Int {
        val idx = list.indexOf(value)
        return if (idx < 0) 0 else idx
    }

    /**
     * The sheet may only be hidden while the feedback form is not shown; showFeedbackPanel
     * reverses both settings.
     */
    private fun hideFeedbackPanel() {
        layout_feedback.visibility = View.GONE
        bottomSheetBehavior?.isHideable = true
    }

    private fun hideProgressLayout() {
        progressBarLl.visibility = View.GONE
    }

    /**
     * Sets the case type once the server reports it and re-runs the two setup steps that return
     * early when the type is null.
     */
    private fun setCaseType(type: String) {
        caseType2 = type
        updateStatusLayouts()
        setupSpinners()
    }

    /**
     * Builds an UpdateCase from the current selections and diagnosis text and posts it; request is
     * the optional feedback attached. Unless forceUpdate is set, it only proceeds for a loaded
     * case that is already diagnosed.
     */
    private fun submitDiagnosis(request: FeedbackRequest?) {
        if (!forceUpdate) {
            if (caseData == null) {
                CommonUtils.showDialog(
                    this,
                    getString(R.string.no_update_available_msg),
                    DialogType.ERROR
                )
                return
            } else if (!caseData!!.isAlreadyDiagnosed()) {
                CommonUtils.showDialog(
                    this,
                    getString(R.string.no_update_available_msg),
                    DialogType.ERROR
                )
                return
            }
        }
        // Set before the request is sent; onBackPressed checks it.
        isUpdated = true
        val ecgId = ecgId ?: return
        val caseType = caseType2
        if (caseType != null) {
            val updateCase = UpdateCase()
            var diagnosisStatus = ""
            // Read from the display text view rather than the edit box; showDiagnosedState copies
            // the edited text there before a submit.
            val diagnosisText = textView_diagnosis_text.text.toString().trim()
            if (caseType.equals("RESTING", ignoreCase = true)) {
                val status = ecgStatusSelection
                // A status starting with "Critical" is reduced to just "Critical"; e.g. "Critical
                // - review now" becomes "Critical" and marks the case as critical.
                if (!TextUtils.isEmpty(status) && !status!!.startsWith("Select")) {
                    diagnosisStatus =
                        if (status.startsWith("Critical", ignoreCase = true)) "Critical" else status
                }
                if (diagnosisStatus.equals("Critical", ignoreCase = true)) {
                    updateCase.critical = 1
                }
            } else if (caseType.equals("SPIRO", ignoreCase = true)) {
                val observations = Observations()
                val quality = qualitySelection
                if (!TextUtils.isEmpty(quality) && !quality!!.startsWith("-")) observations.quality =
                    quality
                val diagSel = diagnosisSelection
                if (!TextUtils.isEmpty(diagSel) && !diagSel!!.startsWith("-")) {
                    observations.diagnosis = diagSel
                    // For SPIRO the chosen diagnosis entry also becomes the case status.
                    diagnosisStatus = diagSel
                }
                val severity = severitySelection
                if (!TextUtils.isEmpty(severity) && !severity!!.startsWith("-")) {
                    observations.severity = severity
                    // Fifth or sixth severity entry marks the case as critical, the same two
                    // entries coloured red.
                    if (severityArray[4] == severity) {
                        updateCase.critical = 1
                    } else if (severity == severityArray[5]) {
                        updateCase.critical = 1
                    }
                }
                updateCase.observations = observations
            }
            updateCase.feedback = request
            val userBean = AppPreferences.getUser()
            updateCase.diagnosedBy = userBean?.username
            // Empty text is sent as null, not as an empty string.
            updateCase.diagnosis = if (TextUtils.isEmpty(diagnosisText)) null else diagnosisText
            updateCase.status = diagnosisStatus
            val apiInterface = ApiClient().apiInterface
            apiInterface.diagnoseCase(currentUser?.token!!, ecgId, updateCase)
                .enqueue(SubmitFeedbackCallback(ecgId, this, request))
        }
        // The submitting layout is shown and the swipe and edit buttons hidden even when the case
        // type is null and no request was sent.
        layout_submit_feedback.visibility = View.VISIBLE
        swipeBtn.visibility = View.GONE
        editButton.visibility = View.GONE
    }

    /**
     * Reports the first view only: a case with a viewedAt value is not marked again. The view time
     * is the current epoch time in milliseconds, as a string.
     */
    private fun markCaseAsRead() {
        if (TextUtils.isEmpty(caseData?.viewedAt)) {
            val ecgId = ecgId ?: return
            val userToken = currentUser?.token ?: return
            val readCase = ReadCase()
            readCase.viewedTime = System.currentTimeMillis().toString()
            val apiInterface = ApiClient().apiInterface
            apiInterface.markCaseAsRead(
                userToken,
                "mobile",
                getString(R.string.OS),
                ecgId,
                readCase
            ).enqueue(MessageCallback(ecgId, this))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindCaseDetails() {
        patientIdTV.text = caseData?.patientId
        tv_timestamp.text = CommonUtils.formatDate(caseData?.tlasAcquiredDateTime)
        val age = caseData?.age ?: "-"
        val gender = caseData?.sex?.takeIf { it.isNotEmpty() } ?: "-"
        // A null age or sex shows "-". Only the first character of sex is used, so age "45" and
        // sex "Male" give "M/45". An empty sex string also shows "-".
        ageGenderTV?.text = gender[0].toString() + "/" + age
        if (caseData != null) {
            // A diagnosed case shows its text and the button reads confirm; otherwise the text
            // views are hidden and the button reads update.
            if (caseData!!.isAlreadyDiagnosed() || caseData?.stage == "DIAGNOSED") {
                val textDiag = caseData?.diagnosis
                textView_diagnosis_text.text = textDiag
                diagnosisET.setText(textDiag)
                updateBtn.text = getString(R.string.confirm)
            } else {
                textView_diagnosis_text.visibility = View.GONE
                tv_interpretation.visibility = View.GONE
                updateBtn.text = getString(R.string.update)
            }
        }
        // Baselines for the later change check in the update button handler.
        diagnosisText = caseData?.diagnosis?.trim() ?: ""
        status = caseData?.status
        observedDiagnosis = caseData?.observations?.diagnosis
        observedQuality = caseData?.observations?.quality
        observedSeverity = caseData?.observations?.severity
        mediaList = ArrayList()
        // SPIRO cases show image pages: the query string is cut off before the extension test, so
        // "scan.pdf?sig=x" becomes "scan.pdf" and is skipped, while each other non-empty URL
        // becomes one image page.
        if (caseData?.type.equals("SPIRO", ignoreCase = true)) {
            if (caseType2.isNullOrEmpty()) {
                setCaseType("SPIRO")
            }
            patientDetailsView.visibility = View.GONE
            cl_spiro_status.visibility = View.VISIBLE
            cl_ecg_status.visibility = View.GONE
            val dataUrl = caseData?.dataUrl
            if (dataUrl == null || dataUrl.isEmpty()) {
                noMediaText.visibility = View.VISIBLE
                actionMediaFullScreen.visibility = View.GONE
            } else {
                noMediaText.visibility = View.GONE
                actionMediaFullScreen.visibility = View.VISIBLE
                for (imageUrl in dataUrl) {
                    val ext = imageUrl.url?.substringBefore("?")
                    if (!TextUtils.isEmpty(ext)) {
                        if (ext!!.endsWith(".pdf", true)) {
                            continue
                        }
                        mediaList?.add(MediaData("Image", "", imageUrl.url))
                    }
                }
            }
            if (caseData != null) {
                val stage = caseData!!.stage
                // Stage order: DIAGNOSED is read-only; TIMEDOUT with a previous diagnosis in the
                // cases list is read-only and editable only when the case allows it; an
                // undiagnosed case opens in edit mode; a case flagged for current diagnosis shows
                // the diagnosed state; anything else is shown as already sent.
                if (stage == "DIAGNOSED") {
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    if (caseData?.allowRediagnosis == 1) {
                        editButton.visibility = View.VISIBLE
                    }
                } else if (filterType.equals(getString(R.string.cases), ignoreCase = true) &&
                    stage == "TIMEDOUT" && caseData?.isAlreadyDiagnosed() == true
                ) {
                    diagnosis_sent_out_bar.text = getString(R.string.previous_diagnosis_out)
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    editButton.visibility = if (caseData?.canEditTimedoutCases == true) View.VISIBLE else View.GONE
                } else if (caseData!!.isNotDiagnosed()) {
                    showEditMode()
                } else if (caseData!!.doCurrentDiagnosis) {
                    showDiagnosedState()
                } else {
                    diagnosis_sent_out_bar.text = getString(R.string.text_diagnosis_out)
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    if (caseData!!.allowRediagnosis == 1) {
                        editButton.visibility = View.VISIBLE
                    }
                }
            }
            // Moves the server's observations into the SPIRO spinners and colours them.
            bindObservations()
        } else if (caseData?.type.equals("RESTING", ignoreCase = true)) {
            cl_spiro_status.visibility = View.GONE
            cl_ecg_status.visibility = View.VISIBLE
            patientDetailsView.visibility = View.VISIBLE
            setEcgStatusSpinner()
            if (caseType2.isNullOrEmpty()) {
                setCaseType("RESTING")
            }
            // RESTING cases show only the first data URL, as an ECG image page.
            val dataUrl = caseData?.dataUrl
            if (dataUrl != null && dataUrl.size > 0) {
                noMediaText.visibility = View.GONE
                actionMediaFullScreen.visibility = View.VISIBLE
                mediaList?.add(MediaData("EcgImage", "", dataUrl[0].url))
            } else {
                noMediaText.visibility = View.VISIBLE
                actionMediaFullScreen.visibility = View.GONE
            }
            // Same stage order as for SPIRO, and the ECG status spinner is enabled only in edit
            // mode.
            if (caseData != null) {
                val stage = caseData?.stage
                if (stage == "DIAGNOSED") {
                    spinner_status.isEnabled = false
                    spinner_status.isClickable = false
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    if (caseData?.allowRediagnosis == 1) {
                        editButton.visibility = View.VISIBLE
                    }
                } else if (filterType.equals(getString(R.string.cases), ignoreCase = true) &&
                    stage == "TIMEDOUT" && caseData?.isAlreadyDiagnosed() == true
                ) {
                    diagnosis_sent_out_bar.text = getString(R.string.previous_diagnosis_out)
                    spinner_status.isEnabled = false
                    spinner_status.isClickable = false
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    editButton.visibility = if (caseData?.canEditTimedoutCases == true) View.VISIBLE else View.GONE
                } else if (caseData!!.isNotDiagnosed()) {
                    spinner_status.isEnabled = true
                    spinner_status.isClickable = true
                    showEditMode()
                } else if (caseData!!.doCurrentDiagnosis) {
                    showDiagnosedState()
                } else {
                    diagnosis_sent_out_bar.text = getString(R.string.text_diagnosis_out)
                    spinner_status.isEnabled = false
                    spinner_status.isClickable = false
                    updateDiagnosisVisibility()
                    hideFeedbackPanel()
                    if (caseData!!.allowRediagnosis == 1) {
                        editButton.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            noMediaText.visibility = View.VISIBLE
            cl_ecg_status.visibility = View.GONE
            actionMediaFullScreen.visibility = View.GONE
            patientDetailsView.visibility = View.GONE
        }
        // The page menu above the pager is built only when there are at least two media items; a
        // single item hides it.
        if (!mediaList.isNullOrEmpty()) {
            val mediaPagerAdapter = MediaPagerAdapter(supportFragmentManager)
            mediaPagerAdapter.setItems(mediaList!!)
            mediaViewPager.adapter = mediaPagerAdapter
            val itemCount = mediaList!!.size
            if (itemCount > 1) {
                mediaMenuAdapter = MediaMenuAdapter(mediaMenuRV, this, mediaList)
                mediaMenuRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                mediaMenuRV.adapter = mediaMenuAdapter
                mediaMenuAdapter?.setSwipeStateListener(this@CaseDetailsActivity)
                mediaMenuRV.isNestedScrollingEnabled = false
            } else {
                mediaMenuRV.visibility = View.GONE
            }
        }
        actionMediaFullScreen.setOnClickListener {
            // SPIRO opens the image gallery at the current page; any other type opens the report
            // for the first data URL. This check is case-sensitive, unlike the type checks above.
            if (caseData?.type.equals("SPIRO")) {
                val currentMediaPagerPosition = mediaViewPager.currentItem
                val intent = Intent(this@CaseDetailsActivity, MediaGalleryActivity::class.java)
                intent.putExtra("pager_pos", currentMediaPagerPosition)
                intent.putParcelableArrayListExtra("key_media", ArrayList(mediaList!!))
                startActivity(intent)
            } else {
                val dataUrl = caseData?.dataUrl
                val intent = Intent(this@CaseDetailsActivity, ReportActivity::class.java)
                intent.putExtra("GUID", if (dataUrl != null) dataUrl[0]?.url else null)
                startActivity(intent)
            }
        }
        val measurements = caseData?.measurements
        bindMeasurements(measurements)
        // Edit reopens the form; RESTING only needs the status spinner enabled, while SPIRO
        // re-runs the colour chain so that only the allowed spinners open.
        editButton.setOnClickListener {
            showEditMode()
            val currentType = caseType2
            if (currentType != null) {
                if (currentType.equals("RESTING", ignoreCase = true)) {
                    spinner_status.isEnabled = true
                    spinner_status.isClickable = true
                } else if (currentType.equals("SPIRO", ignoreCase = true)) {
                    refreshSpinnerColors()
                }
            }
        }
        hideFeedbackPanel()
        // The sent date is shown only when the case has a read time.
        if (TextUtils.isEmpty(caseData?.timeRead)) {
            textView_diagnosis_sent_date.visibility = View.GONE
        } else {
            textView_diagnosis_sent_date.visibility = View.VISIBLE
            textView_diagnosis_sent_date.text = CommonUtils.formatDate(caseData?.timeRead, "at")
        }
        actionBack.setOnClickListener { onBackPressed() }
        // After validation the new diagnosis is shown as final. For a diagnosed case that allows
        // feedback, a change in text or in any selection against the server's values opens the
        // feedback form in the expanded sheet; the submit then follows from the feedback swipe.
        updateBtn.setOnClickListener {
            if (validateInput()) {
                forceUpdate = true
                CommonUtils.hideKeyboard(updateBtn, this@CaseDetailsActivity)
                showDiagnosedState()
                if (caseData?.allowFeedback == 1) {
                    if (caseData != null && !caseData!!.isNotDiagnosed()) {
                        val newDiagnosis = diagnosisET.text.toString().trim()
                        val type = caseType2
                        var statusChange = false
                        if (type != null) {
                            if (type.equals("RESTING", true)) {
                                statusChange =
                                    status != ecgStatusSelection
                            } else if (type.equals("SPIRO", true)) {
                                val newDiag = diagnosisSelection
                                val newQuality = qualitySelection
                                val newSeverity = severitySelection
                                // The first matching rule wins: a new real diagnosis or quality
                                // that differs counts as a change; otherwise any severity counts
                                // only if it is real and differs. E.g. observedDiagnosis "Normal"
                                // and a new diagnosis "Obstruction" gives true.
                                statusChange = when {
                                    !TextUtils.isEmpty(newDiag) && !newDiag!!.startsWith("-") && observedDiagnosis != newDiag -> true
                                    !TextUtils.isEmpty(newQuality) && !newQuality!!.startsWith("-") && observedQuality != newQuality -> true
                                    !TextUtils.isEmpty(newSeverity) -> !newSeverity!!.startsWith("-") && observedSeverity != newSeverity
                                    else -> false
                                }
                            }
                        }
                        // No change in text or status means no feedback is asked for.
                        if (diagnosisText == newDiagnosis && !statusChange) {
                            isFeedbackShown = false
                        } else {
                            swipeBtn.visibility = View.GONE
                            updateBtn.visibility = View.VISIBLE
                            isFeedbackShown = true
                            radioGroup.clearCheck()
                            edittext_comment.setText(null)
                            showFeedbackPanel()
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            imageView_diagnosis_sent.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_feedback_exclamation))
                            textView_diagnosis_sent_text.text = getString(R.string.text_before_you_proceed)
                            textView_diagnosis_sent_date.text = ""
                        }
                    }
                }
            }
        }
        button_collapse_bottom_sheet.setOnClickListener { collapseSheet() }
        // Expanded dims the screen behind the sheet; collapsed shows the compact sent bar again
        // and hides the keyboard left open by the comment field.
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        button_collapse_bottom_sheet.visibility = View.VISIBLE
                        coordinate_layout_case_detail.background =
                            ContextCompat.getDrawable(this@CaseDetailsActivity, R.color.gray_transparent)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        layout_diagnosis_done_bar.visibility = View.VISIBLE
                        imageView_diagnosis_sent.visibility = View.GONE
                        textView_diagnosis_sent_date.visibility = View.INVISIBLE
                        button_collapse_bottom_sheet.visibility = View.GONE
                        CommonUtils.hideKeyboard(edittext_comment,applicationContext)
                        coordinate_layout_case_detail.background =
                            ContextCompat.getDrawable(this@CaseDetailsActivity, android.R.color.transparent)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Once the sheet is dragged past a tenth of its range, the compact bar is swapped
                // for the full header.
                if (slideOffset > 0.1) {
                    layout_diagnosis_done_bar.visibility = View.GONE
                    imageView_diagnosis_sent.visibility = View.VISIBLE
                    textView_diagnosis_sent_date.visibility = View.VISIBLE
                }
            }
        })
        layout_diagnosis_done_bar.setOnClickListener { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }

    }

    /**
     * Each ECG measurement label shows its value with unit or "NA"; e.g. no atrial rate gives "AR
     * : NA". The axis label joins three values with spaces.
     */
    private fun bindMeasurements(measurements: Measurements?) {
        setLabelText(ar, "AR : ${measurements?.atrialRate?.valueWithUnit ?: "NA"}")
        setLabelText(vr, "VR : ${measurements?.ventricularRate?.valueWithUnit ?: "NA"}")
        setLabelText(qrsd, "QRSD : ${measurements?.qrsDuration?.valueWithUnit ?: "NA"}")
        setLabelText(qtc, "QTC : ${measurements?.qtCorrected?.valueWithUnit ?: "NA"}")
        setLabelText(qt, "QT : ${measurements?.qtInterval?.valueWithUnit ?: "NA"}")
        setLabelText(pri, "PRI : ${measurements?.prInterval?.valueWithUnit ?: "NA"}")
        setLabelText(
            p_r_t_axis,
            "P-R-T : ${measurements?.pAxis?.valueWithUnit ?: "NA"} " +
                    "${measurements?.rAxis?.valueWithUnit ?: "NA"} " +
                    (measurements?.tAxis?.valueWithUnit ?: "NA")
        )
    }



    /**
     * Fills the patient name and the vitals, complaints and medications sections; any section with
     * no data is hidden.
     */
    private fun bindVitals() {
        if(caseData?.patientDetails?.patientName.isNullOrEmpty()){
            patientNameTV.visibility=View.GONE
        }
        else{
            patientNameTV.visibility=View.VISIBLE
            patientNameTV.text="(${caseData?.patientDetails?.patientName})"
        }

        if (caseData?.patientDetails?.vitals == null) {
            rv_vitals.visibility = View.GONE
            ul1.visibility = View.GONE
            complaintsLl.visibility = View.GONE
            medicationsLl.visibility = View.GONE
        } else {
            val vitals: Vitals = caseData?.patientDetails?.vitals ?: return
            if (vitals.isVitalsNullOrEmpty()) {
                rv_vitals.visibility = View.GONE
                ul1.visibility = View.GONE
            } else {
                rv_vitals.visibility = View.VISIBLE
                ul1.visibility = View.VISIBLE
                // HashMap keeps no order, so the grid order of these entries is not fixed. Only
                // non-empty vitals are added, each with its unit, e.g. pulse "72" becomes "72
                // bpm".
                val measurements1Map = HashMap<String, String>()
                if (!TextUtils.isEmpty(vitals.pulse)) measurements1Map["Pulse :"] =
                    vitals.pulse.toString() + " bpm"
                if (!TextUtils.isEmpty(vitals.bp)) measurements1Map["Blood Pressure :"] =
                    vitals.bp.toString() + " mm/HG"
                if (!TextUtils.isEmpty(vitals.rr)) measurements1Map["RR :"] =
                    vitals.rr.toString() + " cycles/min"
                if (!TextUtils.isEmpty(vitals.oxygen)) measurements1Map["O2 :"] =
                    vitals.oxygen.toString() + "%"
                val vitalsAdapter = VitalsAdapter(this, measurements1Map)
                rv_vitals.adapter = vitalsAdapter
                val manager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
                rv_vitals.layoutManager = manager
            }
            // The section can still end up hidden when the extracted complaint is an empty string.
            if (vitals.isComplaintsNullOrEmpty()) {
                complaintsLl.visibility = View.GONE
            }
            else{
                complaintsLl.visibility = View.VISIBLE
                val complaint: String? = vitals.extractedComplaint
                if (complaint != null) {
                    complaintsLl.visibility = if(complaint.isEmpty()) View.GONE else View.VISIBLE
                    complaintsValue.text = complaint
                }
            }

            if (vitals.isMedicationsNullOrEmpty()) {
                medicationsLl.visibility = View.GONE
            }
            else{
                medicationsLl.visibility = View.VISIBLE
                val medication: String? = vitals.extractedMedication
                if (medication != null) {
                    medicationsLl.visibility = if(!medication.isEmpty()) View.VISIBLE else View.GONE
                    medicationsValue.text = medication
                }
            }
        }
    }

    /**
     * With no server status the spinner just gets the neutral look; otherwise the matching entry
     * is selected, or the first entry if the status is not in the array.
     */
    private fun setEcgStatusSpinner() {
        val status1 = caseData?.status
        if (TextUtils.isEmpty(status1)) {
            spinner_status!!.background = ContextCompat.getDrawable(this, R.drawable.round_corner_big_gray)
        } else {
            spinner_status.setSelection(indexOfOrZero(status1, ecgStatusArray))
        }
    }

    private fun setLabelText(text: TextView, `val`: String?) {
        text.text = `val`
    }

    /**
     * Type codes: 1 ECG status, 2 quality, 3 diagnosis, 4 severity; any other code changes
     * nothing.
     */
    private fun selectSpinnerItem(list: Array<String>, position: Int, type: Int) {
        when (type) {
            1 -> ecgStatusSelection = list[position]
            2 -> qualitySelection =list[position]
            3 -> diagnosisSelection = list[position]
            4 -> severitySelection = list[position]
        }
    }

    /**
     * Sets the adapters for all four spinners, then attaches listeners only for the current case
     * type; with a null type it returns without listeners, and setCaseType calls this again once
     * the type is known.
     */
    private fun setupSpinners() {
        spinner_diagnosis.adapter= StringSpinnerAdapter(applicationContext,diagnosisArray)
        spinner_quality_of_test.adapter= StringSpinnerAdapter(applicationContext,qualityArray)
        spinner_severity.adapter= StringSpinnerAdapter(applicationContext,severityArray)
        spinner_status.adapter= StringSpinnerAdapter(applicationContext,ecgStatusArray)

        spinner_severity.setSelection(Int.MIN_VALUE, false);
        spinner_diagnosis.setSelection(Int.MIN_VALUE, false);
        spinner_quality_of_test.setSelection(Int.MIN_VALUE, false);
        spinner_status.setSelection(Int.MIN_VALUE, false);

        val type = caseType2 ?: return
        if (type.equals("RESTING", ignoreCase = true)) {
            spinner_status!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // Child 0 is the selected-item view, recoloured together with the spinner
                    // background.
                    val txt = adapterView!!.getChildAt(0) as TextView
                    selectSpinnerItem(ecgStatusArray, pos, 1)
                    // Status colour by position: 0 gray, 1 green, 2 and 4 orange, anything else
                    // red.
                    when (pos) {
                        0 -> {
                            txt.setTextColor(ContextCompat.getColor(this@CaseDetailsActivity, R.color.lightBlack))
                            spinner_status!!.background =
                                ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_gray)
                        }
                        1 -> {
                            txt.setTextColor(ContextCompat.getColor(this@CaseDetailsActivity, R.color.darkGreen))
                            spinner_status!!.background =
                                ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_green)
                        }
                        2, 4 -> {
                            txt.setTextColor(ContextCompat.getColor(this@CaseDetailsActivity, R.color.darkOrange))
                            spinner_status!!.background =
                                ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_orange)
                        }
                        else -> {
                            txt.setTextColor(ContextCompat.getColor(this@CaseDetailsActivity, R.color.darkRed))
                            spinner_status!!.background =
                                ContextCompat.getDrawable(this@CaseDetailsActivity, R.drawable.round_corner_big_red)
                        }
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Nothing to implement
                }
            }
        } else if (type.equals("SPIRO", ignoreCase = true)) {
            // Each SPIRO spinner stores its choice and then re-runs the colour and lock chain,
            // since one choice can lock or unlock the next.
            spinner_quality_of_test!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    selectSpinnerItem(qualityArray, pos, 2)
                    refreshSpinnerColors()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Nothing to implement
                }
            }
            spinner_diagnosis!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    selectSpinnerItem(
                        diagnosisArray,
                        pos, 3
                    )
                    refreshSpinnerColors()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Nothing to implement
                }
            }
            spinner_severity!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    selectSpinnerItem(
                        severityArray,
                        pos, 4
                    )
                    refreshSpinnerColors()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Nothing to implement
                }
            }
        }
    }

    /**
     * Runs the colour chain even with no observations, so the spinners start in their default
     * locked state.
     */
    private fun bindObservations() {
        if (caseData?.observations != null) {
            caseData?.observations?.let { applyObservations(it) }
        }
        refreshSpinnerColors()
    }

    private fun applyObservations(observations: Observations) {
        diagnosisSelection = observations.diagnosis
        severitySelection = observations.severity
        // The quality is lower-cased and then its first letter capitalised before lookup; e.g.
        // "GOOD" becomes "Good".
        qualitySelection = observations.quality?.toLowerCase()?.capitalize()
        if (!TextUtils.isEmpty(qualitySelection)) spinner_quality_of_test.setSelection(
            indexOfOrZero(
                qualitySelection,
                qualityArray
            )
        )
        if (!TextUtils.isEmpty(severitySelection)) spinner_severity!!.setSelection(
            indexOfOrZero(
                severitySelection,
                severityArray
            )
        )
        if (!TextUtils.isEmpty(diagnosisSelection)) spinner_diagnosis.setSelection(
            indexOfOrZero(diagnosisSelection, diagnosisArray)
        )
    }

    /**
     * Does nothing when no filter type came with the intent. Outside the cases list, for a case
     * that is not yet DIAGNOSED, edit and swipe stay available; otherwise both are hidden and the
     * sheet header takes the sent text and the bar's height as its peek height.
     */
    private fun updateDiagnosisVisibility() {
        if (filterType == null) return
        if (!filterType!!.equals(getString(R.string.cases), ignoreCase = true) &&
            caseData?.stage != "DIAGNOSED"
        ) {
            editButton.visibility = View.VISIBLE
            swipeBtn.visibility = View.VISIBLE
        } else {
            editButton.visibility = View.GONE
            swipeBtn.visibility = View.GONE
            textView_diagnosis_sent_text.text = diagnosis_sent_out_bar.text
            adjustPeekHeight()

        }
        updateDiagnosisText()
    }

    /**
     * The bar's current height is used, which is 0 if it has not been laid out yet.
     */
    private fun adjustPeekHeight() {
        val peakView = findViewById<View>(R.id.layout_diagnosis_done_bar)
        bottomSheetBehavior?.peekHeight = peakView.height
        peakView.requestLayout()
    }

    /**
     * Read-only view of the entered diagnosis, with the swipe button ready to submit it.
     */
    private fun showDiagnosedState() {
        editButton.visibility = View.VISIBLE
        swipeBtn.visibility = View.VISIBLE
        diagnosisET.visibility = View.GONE
        updateBtn.visibility = View.GONE
        lockAllSpinners()
        updateDiagnosisText()
    }

    private fun showFeedbackPanel() {
        layout_feedback.visibility = View.VISIBLE
        bottomSheetBehavior?.isHideable = false
    }

    /**
     * Copies the edited text into the display view; empty text hides the display and its label,
     * and non-empty text shows them again.
     */
    private fun updateDiagnosisText() {
        val diagnosisText = diagnosisET.text.toString().trim()
        textView_diagnosis_text.text = diagnosisText
        if (TextUtils.isEmpty(diagnosisText) && diagnosisText == "") {
            textView_diagnosis_text!!.visibility = View.GONE
            tv_interpretation!!.visibility = View.GONE
        } else {
            if (textView_diagnosis_text!!.visibility == View.GONE) {
                textView_diagnosis_text!!.visibility = View.VISIBLE
                tv_interpretation!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Two buttons share this handler, told apart by tag. The feedback swipe needs a chosen
     * feedback option and then submits with it. The main swipe submits with no feedback when
     * feedback is not allowed or the case is undiagnosed, and otherwise sends an automatic "no"
     * change feedback.
     */
    override fun onSwipeStateChanged(isSwiped: Boolean, tag: Any?) {
        if (isSwiped) {
            var feedbackRequest: FeedbackRequest? = null
            if (tag == "feedbackSwipeButton") {
                feedbackRequest = buildFeedbackRequest()
                if (ecgId == null) return
                if (feedbackRequest == null) {
                    CommonUtils.showDialog(
                        this@CaseDetailsActivity,
                        getString(R.string.please_choose_the_option),
                        DialogType.ERROR
                    )
                    return
                }
                CommonUtils.hideKeyboard(edittext_comment!!, this@CaseDetailsActivity)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                hideFeedbackPanel()
            } else if (caseData?.allowFeedback == null || caseData!!.allowFeedback != 1 ||
                caseData == null || caseData!!.isNotDiagnosed()
            ) {
                submitDiagnosis(null)
                return
            } else feedbackRequest = FeedbackRequest("no", "Auto agreement")
            submitDiagnosis(feedbackRequest)
        }
    }

    /**
     * Keeps the pager on the page chosen in the media menu.
     */
    override fun onMediaPageChanged(position: Int, media: MediaData?) {
        mediaViewPager.currentItem = position
    }

    /**
     * An expanded sheet is collapsed first. Otherwise this method finishes with the isDiagnosed
     * and isRead flags as the result, but only while no submission has been started.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            collapseSheet()
            return
        }
        if (!isUpdated) {
            val intent = Intent()
            intent.putExtra("isDiagnosed", isDiagnosed)
            intent.putExtra("isRead", isRead)
            setResult(RESULT_OK, intent)
            finish()
        }
    }


}
