/*
 * onCreate picks the texts and buttons from the "DialogType" extra, and leaves at once when the
 * extra is missing or is not a RequestStatus. For an inactive user, the positive button calls
 * becomeActive. That method asks ViewerViewModel to set the user active, and the two observers
 * turn the server's answer into a result. Each outcome goes through deliver, which either sets the
 * result or starts CaseListActivity, and then finishes.
 */
package com.norvatra.doctor.ui.dialogActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.assignment.ActiveState
import app.state.RequestStatus
import app.state.ViewerViewModel
import app.ui.BaseActivity
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case
import com.norvatra.doctor.ui.caselist.CaseListActivity

/**
 * A dialog-themed screen for what the server did to the user: made them inactive (USER_INACTIVE,
 * with the offer to become active again), or took the open case away (UNASSIGNED, SKIPPED,
 * TIMEDOUT). Started for a result ("isFromCaseListActivity") it returns the outcome; otherwise it
 * hands the outcome to the case list.
 */
class DialogActivity : BaseActivity() {

    private lateinit var viewModel: ViewerViewModel
    private lateinit var progress: ProgressBar
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)
        // A tap outside the window does not dismiss it, so the user has to answer with a button or
        // back.
        setFinishOnTouchOutside(false)
        // Scoped to this activity, so the request and its LiveData survive a rotation of the
        // dialog.
        viewModel = ViewModelProvider(this).get(ViewerViewModel::class.java)
        // requireViewById throws if the layout lacks the id, instead of leaving a null view to
        // fail later.
        progress = ActivityCompat.requireViewById(this, R.id.dialog_progress)
        positiveButton = ActivityCompat.requireViewById(this, R.id.dialog_positive_button)
        negativeButton = ActivityCompat.requireViewById(this, R.id.dialog_negative_button)
        val title = ActivityCompat.requireViewById<TextView>(this, R.id.dialog_title)
        val message = ActivityCompat.requireViewById<TextView>(this, R.id.dialog_message)

        // The `as?` cast turns a missing or foreign extra into null, which falls to the else
        // branch and closes the screen.
        when (val type = intent.getSerializableExtra("DialogType") as? RequestStatus) {
            RequestStatus.USER_INACTIVE -> {
                title.setText(R.string.dialog_user_inactive_title)
                message.setText(R.string.dialog_user_inactive_message)
                positiveButton.setText(R.string.dialog_user_inactive_positive)
                negativeButton.setText(R.string.dialog_user_inactive_negative)
                positiveButton.setOnClickListener { becomeActive() }
                // Declining sets no result, so a waiting caller gets RESULT_CANCELED and no case
                // list is opened.
                negativeButton.setOnClickListener { finish() }
                // Only the ACTIVE state ends the dialog, and the caller reads the
                // isUserActiveSuccess extra.
                viewModel.userStateLiveData.observe(this) { state ->
                    if (state == ActiveState.ACTIVE) {
                        deliver(Intent().putExtra("isUserActiveSuccess", true))
                    }
                }
                // Any error also ends the dialog, carrying the message and error view type so the
                // receiver can show them.
                viewModel.userStateErrorLiveData.observe(this) { error ->
                    deliver(
                        Intent().putExtra("isUserActiveFailure", true)
                            .putExtra("errorMessage", error.message)
                            .putExtra("errorType", error.errorViewType)
                    )
                }
            }

            RequestStatus.UNASSIGNED, RequestStatus.SKIPPED, RequestStatus.TIMEDOUT -> {
                val case = intent.getParcelableExtra<Case>("selectedCase")
                // A missing case gives an empty id, so the message still formats instead of
                // failing.
                val caseId = case?.caseId.orEmpty()
                // The outer branch already limits the type to three values, so else here means
                // TIMEDOUT.
                when (type) {
                    RequestStatus.UNASSIGNED -> {
                        title.setText(R.string.dialog_case_unassigned_title)
                        message.text = getString(R.string.dialog_case_unassigned_message, caseId)
                    }
                    RequestStatus.SKIPPED -> {
                        title.setText(R.string.dialog_case_skipped_title)
                        message.text = getString(R.string.dialog_case_skipped_message, caseId)
                    }
                    else -> {
                        title.setText(R.string.dialog_case_timedout_title)
                        message.text = getString(R.string.dialog_case_timedout_message, caseId)
                    }
                }
                positiveButton.setText(R.string.button_text_Ok)
                negativeButton.visibility = View.GONE
                // An empty intent: the outcome holds no extras and only says the user acknowledged
                // the case being taken away.
                positiveButton.setOnClickListener { deliver(Intent()) }
            }

            else -> finish()
        }
    }

    /**
     * Both buttons stay disabled from here on, which blocks a second request or a dismissal while
     * the update runs. The observer that delivers the answer closes the screen.
     */
    private fun becomeActive() {
        progress.visibility = View.VISIBLE
        positiveButton.isEnabled = false
        negativeButton.isEnabled = false
        viewModel.updateUserStateToServer(ActiveState.ACTIVE)
    }

    /** Returns [data] to the caller, or opens the case list with it when nobody waits for a result. */
    private fun deliver(data: Intent) {
        if (intent.getBooleanExtra("isFromCaseListActivity", false)) {
            // Every outcome is RESULT_OK, so the caller tells success, failure and acknowledgement
            // apart only by the extras.
            setResult(Activity.RESULT_OK, data)
        } else {
            // The outcome intent itself becomes the launch intent, so the case list receives the
            // same extras. CLEAR_TOP removes any activities above an existing case list in its
            // task.
            startActivity(
                data.setClass(this, CaseListActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
        finish()
    }

    /** Back leaves the user as they are, like the negative button. */
    override fun onBackPressed() {
        // No result is set, so a waiting caller sees RESULT_CANCELED.
        finish()
    }
}
