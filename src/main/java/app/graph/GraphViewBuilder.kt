/*
 * Inflates a median graph layout and, when the view model holds median raw data, binds a scaled
 * detail object to it. The scale is computed from the host view's current width and height minus
 * margins, so a host that has not been laid out yet yields non-positive sizes. Baseline,
 * annotations, highlight ranges and the annotation processor are copied from the view model once.
 * They are not observed afterwards.
 */
package app.graph

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.MedianGraphViewBinding
import com.norvatra.cardioanalyzer.R
import ui.viewer.GraphScaleCalculator

class GraphViewBuilder(private val view: View, private val sharedViewModel: EcgViewModel) {

    fun createView(): View {
        val layoutInflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = MedianGraphViewBinding.inflate(layoutInflater, null, false)

        val ecgViewModel = sharedViewModel
        val ecgData = ecgViewModel.leadData.value
        // With no lead data or no median raw data, the layout is returned with no details bound.
        if (ecgData != null) {
            val rawData = ecgData.medianRawData
            if (rawData != null) {
                val graphMargin = view.context
                    .resources
                    .getDimension(R.dimen.graphMargin)
                    .toInt()
                // A margin is kept on both sides, for example 16 px each on a 1080 px wide view
                // gives 1048 px of width.
                val horizontalPadding = graphMargin * 2
                val verticalPadding = graphMargin * 2
                val baseDetails = GraphScaleCalculator.INSTANCE.computeScale(
                    view.width - horizontalPadding,
                    true,
                    view.height - verticalPadding,
                    rawData
                )
                baseDetails.medianLevel = ecgData.medianBaselineVoltage
                val persistedAnnotations = ecgData.medianAnnotations
                // toList takes a snapshot of the annotations at build time.
                baseDetails.pairedAnnotations = persistedAnnotations?.annotations?.toList()
                baseDetails.rangeList = ecgData.medianHighLightData?.ranges
                baseDetails.intervalMap = ecgData.medianHighLightData?.intervalMap
                baseDetails.processor = ecgViewModel.annotationValue.get()
                baseDetails.setEnabled(true)
                binding.details = baseDetails
            }
        }

        return binding.root
    }

}
