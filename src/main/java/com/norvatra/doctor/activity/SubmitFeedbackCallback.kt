/*
 * A Retrofit callback handles the result of submitting a feedback request from
 * CaseDetailsActivity. Every outcome hides the submit layout and clears the activity's updated
 * flag. HTTP 200 marks the case diagnosed, announces it by local broadcast, returns RESULT_OK and
 * closes the screen. HTTP 422 shows the rediagnosis-not-allowed error, and any other response
 * shows a generic error. A network failure restores the controls the user submitted from, then
 * shows an error.
 */
package com.norvatra.doctor.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.FeedbackRequest
import com.norvatra.doctor.utils.CommonUtils
import com.norvatra.doctor.utils.DialogType
import com.norvatra.doctor.widgets.SwipeButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//region Class: SubmitFeedbackCallback
internal class SubmitFeedbackCallback
internal constructor(private val activity: CaseDetailsActivity, private val request: FeedbackRequest) : Callback<Any> {


    override fun onFailure(call: Call<Any>, t: Throwable) {
        val layout = activity.findViewById<LinearLayout>(R.id.layout_submit_feedback)
        layout.visibility = View.GONE
        activity.setUpdated(false)

        // The edit button comes back only when allowRediagnosis equals 1; a null case or a null
        // flag leaves it hidden.
        if (null != activity.getCaseData()?.allowRediagnosis && activity.getCaseData()?.allowRediagnosis == 1) {
            val view = activity.findViewById<TextView>(R.id.editButton)
            view.visibility = View.VISIBLE
        }

        // The panel is re-expanded if feedback was being shown; otherwise the swipe button is made
        // visible again.
        if (activity.isFeedbackShown()) {
            activity.showFeedbackPanel()
            activity.getBottomSheetBehavior()?.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            val swipeBtn = activity.findViewById<SwipeButton>(R.id.swipeBtn)
            swipeBtn.visibility = View.VISIBLE
        }
        CommonUtils.showDialog(activity, activity.getString(R.string.errorSomethingWentWrong), DialogType.ERROR)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>?) {
        activity.setUpdated(false)
        val layout = activity.findViewById<LinearLayout>(R.id.layout_submit_feedback)

        layout.visibility = View.GONE
        // Only exactly 200 counts as success; a 201, for example, reaches the generic error
        // branch.
        if (null != response && response.code() == 200) {
            activity.setDiagnosed(true)
            activity.setFeedbackShown(false)

            val intent = Intent("BROADCAST_KEY_CASE_DIAGNOSED")
            intent.putExtra("isDiagnosed", activity.isDiagnosed())
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)

            // The result is set before finish() so the caller receives RESULT_OK together with the
            // isRead extra.
            activity.run {
                val intent = Intent()
                intent.putExtra("isRead", isRead())
                setResult(Activity.RESULT_OK, intent)
            }
            activity.finish()

        } else if (null != response && response.code() == 422) {
            CommonUtils.showDialog(activity, activity.getString(R.string.text_rediagnosis_not_allowed), DialogType.ERROR)
        }

        else {
            CommonUtils.showDialog(activity, null, DialogType.ERROR)
        }
    }
}
//endregion
