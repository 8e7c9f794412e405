package app.leads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.ScrollChartBindingBase
import com.norvatra.cardioanalyzer.R
import ecg.LeadData
import ui.viewer.GraphScaleCalculator

/**
 * Builds a scroll-chart binding for one lead, sized to fit inside this view minus the graph
 * padding.
 */
class LeadDetailBinder(private val view: View, private val leadData: LeadData) {
    /**
     * Inflates the lead detail binding and, when raw data is present, fills it with the scaled lead data.
     *
     * @return The data binding object for the view.
     */
    fun bind(): ScrollChartBindingBase {
        val layoutInflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ScrollChartBindingBase.inflate(layoutInflater, null, false)
        val ecgCanvasRawData = leadData.ecgRawData
        // When ecgRawData is null, the binding is returned with no details set.
        ecgCanvasRawData?.let {
            val graphPadding = view.context.resources.getDimension(R.dimen.graphPadding).toInt()
            // Padding is taken off both sides. For example, a 1000px-wide view with 20px padding
            // leaves 960px for the graph.
            val graphScaleWidth = view.width - (graphPadding * 2)
            val graphScaleHeight = view.height - (graphPadding * 2)
            val graphPointBean = GraphScaleCalculator.INSTANCE.computeScale(graphScaleWidth,
                false, graphScaleHeight, it)
            graphPointBean.annotations = leadData.ecgAnnotations
            binding.details = graphPointBean
        }
        return binding
    }
}
