package app.lead.measure

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norvatra.cardioanalyzer.R

/**
 * Binding adapters of item_global_info, one measurement or case info row of the 12-lead screen.
 */
object MeasurementBindingAdapter {
    /** Tags the view with the name of its row (e.g. "VR"), so the row's views can be told apart. */
    @JvmStatic
    fun setLeadName(view: TextView, name: String?) {
        view.tag = name
    }

    /** A value outside its normal range is shown in the flagged colour. */
    @JvmStatic
    fun setFlagged(view: TextView, flagged: Boolean?) {
        val color = if (flagged == true) R.color.measurementFlagged else R.color.labelText
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }
}
