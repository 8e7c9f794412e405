/*
 * Lists the viewer actions and calliper draw and cancel events. getEventData packs an event into a
 * Bundle.
 */
package ecg

import android.os.Bundle

enum class ViewerEvent {
    MEASUREMENTS_CLICKED, CASE_INFO_CLICKED, ST_GRAPH_CLICKED, VIEWER_EXIT,
    // Single Lead callipers
    SINGLE_LEAD_CALLIPER_1_DRAWN, SINGLE_LEAD_CALLIPER_1_CANCEL,
    SINGLE_LEAD_CALLIPER_2_DRAWN, SINGLE_LEAD_CALLIPER_2_CANCEL,
    SINGLE_LEAD_CALLIPER_3_DRAWN, SINGLE_LEAD_CALLIPER_3_CANCEL,
    // Median callipers
    MEDIAN_CALLIPER_1_DRAWN, MEDIAN_CALLIPER_1_CANCEL,
    MEDIAN_CALLIPER_2_DRAWN, MEDIAN_CALLIPER_2_CANCEL,
    MEDIAN_CALLIPER_3_DRAWN, MEDIAN_CALLIPER_3_CANCEL;

    fun getEventData(lead: Lead?=null):Bundle {
        val eventBundle = Bundle()
        // Lead details go into a nested bundle under "metaData", stored as "leadName". With no
        // lead, "metaData" is left out entirely.
        if(lead != null) {
            val metaDataBundle = Bundle()
            metaDataBundle.putSerializable("leadName", lead)
            eventBundle.putBundle("metaData", metaDataBundle)
        }
        // The enum is stored under "event" as a Serializable value.
        eventBundle.putSerializable("event", this)
        return eventBundle
    }
}
