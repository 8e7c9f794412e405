/*
 * Builds the data binding for one single-lead row. It labels the row with the lead name and, when
 * raw ECG data exists, attaches a disabled graph scale computed from the row's position and the
 * row count.
 */
package app.lead.measure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.ItemSingleLeadBinding
import ecg.LeadData
import ui.viewer.GraphScaleCalculator

class SingleLeadItemFactory(private val view:View,private val itemPosition: Int,private val itemCount:Int, private val leadData: LeadData) {
    fun createBinding(): ItemSingleLeadBinding {

        val inflater =
            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
         // The binding is inflated without a parent, so the caller must add its root to a
         // container.
         val binding  = ItemSingleLeadBinding.inflate(inflater, null, false)
        binding.info=leadData.leadName
        // A lead without raw data gets no details set.
        leadData.ecgRawData?.let {
            val graphScale=GraphScaleCalculator.INSTANCE.computeScale(itemPosition,false,itemCount, it)
            graphScale.isEnabled=false
            binding.details=graphScale
        }


        return binding
    }
}
