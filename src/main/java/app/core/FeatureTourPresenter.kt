package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.norvatra.cardioanalyzer.R

/**
 * Points out new features one at a time: a hint under each view of [features] (keyed by the
 * feature's flag) not shown before. Tapping a hint shows the next one.
 */
class FeatureTourPresenter(private val features: Map<String, View>, private val activity: Activity) {

    private val pending = features.entries.toMutableList()

    fun showNextFeature() {
        if (activity.isFinishing || pending.isEmpty()) return
        val (tag, anchor) = pending.removeAt(0)
        var shown = false
        NewFeatureStore.runIfNew(tag, false) {
            shown = true
            val hint = TextView(activity).apply {
                text = activity.getString(R.string.new_feature_hint)
                setBackgroundResource(R.drawable.toast_success_background)
                val padding = resources.getDimensionPixelSize(R.dimen.feature_hint_padding)
                setPadding(padding, padding, padding, padding)
            }
            val popup = PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            hint.setOnClickListener { popup.dismiss() }
            popup.setOnDismissListener { showNextFeature() }
            anchor.post { if (!activity.isFinishing) popup.showAsDropDown(anchor) }
        }
        if (!shown) showNextFeature()
    }
}
