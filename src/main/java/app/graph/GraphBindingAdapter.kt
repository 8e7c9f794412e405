package app.graph

import com.norvatra.trimobviewer.ecg.component.GraphView
import ecg.EcgViewData
import kotlin.math.roundToInt

/**
 * Binding adapters of graph_view.
 */
object GraphBindingAdapter {
    /**
     * The height that GraphScaleCalculator worked out for the trace (EcgViewData.sampleRate), so
     * that its scroll view can show all of it; 0 (no data) leaves the graph's height as it is.
     */
    @JvmStatic
    fun setSampleRate(graph: GraphView, height: Int) {
        val params = graph.layoutParams
        if (height > 0 && params != null && params.height != height) {
            params.height = height
            graph.layoutParams = params
        }
    }

    /**
     * Draws [data] and makes the graph as wide as its samples at their scale (the width that
     * GraphScaleCalculator was given).
     */
    @JvmStatic
    fun setViewData(graph: GraphView, data: EcgViewData?) {
        val samples = data?.samples ?: return
        val width = (samples.size * data.amplitudeOffset).roundToInt()
        val params = graph.layoutParams
        if (width > 0 && params != null && params.width != width) {
            params.width = width
            graph.layoutParams = params
        }
        graph.setData(data)
    }
}
