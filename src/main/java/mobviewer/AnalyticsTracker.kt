package mobviewer

import android.os.Bundle
import android.view.View
import ecg.FeatureFlag

/**
 * What the ECG viewer reports back to the screen that opened it: analytics events (a bundle with
 * "event" and "metaData") and the views of new features to highlight.
 */
interface AnalyticsTracker {
    fun onAnalyticsEvent(bundle: Bundle?)

    fun onFeatureHighlights(newFeature: Map<FeatureFlag, View>)
}
