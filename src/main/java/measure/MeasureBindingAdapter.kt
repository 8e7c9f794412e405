package measure

import com.norvatra.trimobviewer.ecg.component.STGraph
import ecg.Lead

/**
 * Binding adapter of st_graph_view.
 */
object MeasureBindingAdapter {
    /** The ST level (the voltage at the J point) of each lead. */
    @JvmStatic
    fun setLeadMeasurements(graph: STGraph, values: HashMap<Lead, Float>?) {
        graph.setValues(values)
    }
}
