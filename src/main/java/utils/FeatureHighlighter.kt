package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvatra.cardioanalyzer.R

/**
 * Points out new features, one after another in the map's order: each view gets a bubble under it
 * with the view's content description. A tap anywhere dismisses the bubble and shows the next one.
 */
class FeatureHighlighter(features: Map<String, View>, private val activity: Activity) {

    private val pending = ArrayDeque(features.values)

    fun show() {
        val view = pending.removeFirstOrNull() ?: return
        val bubble = TextView(activity).apply {
            text = view.contentDescription
            val padding = resources.getDimensionPixelSize(R.dimen.feature_highlight_padding)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(activity, R.color.feature_highlight_text))
            setBackgroundColor(ContextCompat.getColor(activity, R.color.feature_highlight_background))
        }
        val popup = PopupWindow(
            bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        popup.isOutsideTouchable = true
        bubble.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { show() }
        view.post {
            if (!activity.isFinishing && view.isAttachedToWindow) popup.showAsDropDown(view)
        }
    }
}
