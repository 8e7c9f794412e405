package mobviewer

import android.app.Activity
import android.content.Intent
import com.norvatra.doctor.bean.AppConfigData

/**
 * Opens the ECG viewer (com.norvatra.trimobviewer.ecg.ui.ViewerActivity) for one recording.
 */
object MobViewerLauncher {
    const val EXTRA_ECG_DATA = "ECG_DATA"
    const val EXTRA_CENTRE_ID = "CENTRE_ID"
    const val EXTRA_CASE_DATE_TIME = "CASE_DATE_TIME"
    const val EXTRA_QTC_FORMULA = "QTC_FORMULA"
    const val EXTRA_SBRAD_THRESHOLD = "SBRAD_THRESHOLD"

    private const val VIEWER_ACTIVITY = "com.norvatra.trimobviewer.ecg.ui.ViewerActivity"

    /** The screen that opened the viewer; the viewer reports its events to it. */
    var tracker: AnalyticsTracker? = null
        private set

    /** The config the viewer was opened with. */
    var viewerConfig: AppConfigData? = null
        private set

    /** [ecgData] is the recording's JSON (GET tasks/{id}/algo), which the viewer parses. */
    @JvmStatic
    fun open(
        activity: Activity,
        ecgData: String,
        centreId: String?,
        caseDateTime: String?,
        tracker: AnalyticsTracker,
        qtcFormula: String,
        viewerConfig: AppConfigData?,
        sBradThreshold: String?
    ) {
        this.tracker = tracker
        this.viewerConfig = viewerConfig
        val intent = Intent().setClassName(activity, VIEWER_ACTIVITY)
            .putExtra(EXTRA_ECG_DATA, ecgData)
            .putExtra(EXTRA_CENTRE_ID, centreId)
            .putExtra(EXTRA_CASE_DATE_TIME, caseDateTime)
            .putExtra(EXTRA_QTC_FORMULA, qtcFormula)
            .putExtra(EXTRA_SBRAD_THRESHOLD, sBradThreshold)
        activity.startActivity(intent)
    }
}
