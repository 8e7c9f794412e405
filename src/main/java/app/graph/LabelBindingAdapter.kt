package app.graph

import android.widget.TextView

/**
 * Binding adapter of item_lead_name, one lead of the median screen's lead picker.
 */
object LabelBindingAdapter {
    /** Shows the lead's name; the selected lead is drawn selected. */
    @JvmStatic
    fun setLabel(view: TextView, selected: Boolean, label: String?) {
        view.text = label
        view.isSelected = selected
    }
}
