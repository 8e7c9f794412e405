/*
 * Holds what a viewer screen shows about a recording: measurement rows, the axis value, per-lead
 * J-point values, case info and which of three tabs is chosen. Callers push raw data through
 * updateMeasurements, updateLeadValues and updateCaseInfo, which store display-ready results in
 * properties only this class can set. Measurement rows and the axis value share formatMeasurement,
 * so both get the same label and unit rules. Tab clicks, lead clicks and refresh requests go out
 * as Event values through LiveData, while the three ObservableField flags track the tab state.
 */
package app.lead.measure

import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ecg.CaseInfoField
import ecg.EcgMeasurement
import ecg.Gender2
import ecg.Lead
import ecg.LeadData
import ecg.QtcFormula
import ecg.SelectionState
import ecg.ViewerEvent
import app.leads.LeadClickListener
import ecg.session.EcgSession
import ui.viewer.CalliperTracker
import app.core.DateUtils
import ui.viewer.Event
import ui.viewer.MeasurementFlags

/**
 * view model holding all the measurement information to display
 */
class MeasurementsViewModel : ViewModel(),LeadClickListener {

    /**
     * Null until updateMeasurements first runs.
     */
    var measurementItems: List<SelectionState>? = null
        private set
    var caseInfoItems :List<Pair<String,String>>?=null
        private set
    /**
     * Null until updateLeadValues runs; a lead maps to null when it has no J-point value.
     */
    var leadValues: HashMap<Lead, Float?>? = null
        private set
    val leadSelection = MutableLiveData<Event<Lead>>()
    val measurementSelected=ObservableField(false)
    val stGraphSelected=ObservableField(false)
    val caseInfoSelected=ObservableField(false)
    val typeSelection =MutableLiveData<Event<Pair<Boolean, MeasurementType>>>()
    val analyticsEvents = MutableLiveData<Event<Unit>>()
    /**
     * checks whether the measurement value is flagged; any failure counts as not flagged
     */
    private fun isFlagged(pair: Pair<EcgMeasurement, String>, gender: Gender2?): Boolean {
        // Empty, "NA" and any casing of "null" skip the check. An exception from
        // MeasurementFlags.isFlagged is swallowed, so the result is false rather than a crash.
        pair.second?.let {
            try {
                if (it.isNotEmpty() && it != "NA" && !it.equals(
                        "null",
                        ignoreCase = true
                    )
                )
                    return MeasurementFlags
                        .isFlagged(
                            pair.first,
                            EcgSession.qtcFormula,
                            it,
                            gender,
                            EcgSession.sessionData
                        )
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun buildMeasurementItem(
        pair: Pair<EcgMeasurement, String>,
        gender: Gender2?
    ): SelectionState {
        val item = SelectionState()
        item.pair = formatMeasurement(pair)
        // Here selected carries the flag result, not a user choice.
        item.selected = isFlagged(pair, gender)
        return item
    }
    private fun formatMeasurement(pair: Pair<EcgMeasurement,String>):Pair<String,String>{
        // When the measurement's value equals the QTC enum name, the session formula's label
        // replaces it. If there is no formula, or its label is null, the raw value stays.
        val type=(if(pair.first.value==QtcFormula.QTC.name)EcgSession.qtcFormula?.label else null) ?: pair.first.value
        // Example: "120" becomes "120" followed by getUnit(). Empty, "null" and "-" all become
        // "-".
        val value=if(pair.second!=null && pair.second?.isNotEmpty() ==true && !pair.second.equals("null", ignoreCase = true) && pair.second!="-"  )pair.second+pair.first.getUnit() else "-"
        return Pair(type,value)
    }
    /**
     * lead selection event
     */
    override fun onLeadSelected(leadName: Lead) {
        leadSelection.value = Event(leadName)
    }

    fun updateMeasurements(
        measurements: List<Pair<EcgMeasurement, String>>,
        gender: Gender2?
    ) {
        // RAXIS is left out of the rows; getAxisValue reads it separately.
        measurementItems = measurements.filter {it.first!=EcgMeasurement.RAXIS }.map {
            buildMeasurementItem(it,gender)
        }
    }

    fun getAxisValue(measurements:List<Pair<EcgMeasurement,String>>?):Pair<String,Pair<String,String>> {
        // The first RAXIS entry wins and is returned raw and formatted. With no list or no RAXIS
        // entry, the result is ("0", formatted RAXIS with "0").
        return measurements?.filter { it.first==EcgMeasurement.RAXIS }?.firstOrNull()?.let {
            Pair(it.second?:"NA",formatMeasurement(it))
        } ?: Pair("0",formatMeasurement(Pair(EcgMeasurement.RAXIS,"0")))
    }

    fun triggerRefresh() {
        analyticsEvents.value=Event(Unit)
    }

    fun updateLeadValues(map: HashMap<Lead, LeadData>?) {
        val measuredValues=HashMap<Lead, Float?>()
        map?.let {
            for( entry in it.entries){
                // The lookup is null-safe and apply still runs on null. So a lead without median
                // annotations or a "J" entry is still stored, with a null value.
                entry.value.medianAnnotations?.annotations?.get("J")?.second.apply {
                    measuredValues[entry.key]=this

                }
            }
        }
        // A null map leaves an empty map here, not null.
        leadValues=measuredValues
    }

     /**
      * Non-TextView views are ignored. The new state is the opposite of the view's current
      * isSelected, so clicking an already selected tab reports false and clears all three flags.
      * Every branch clears the other two flags and sends a tracking event.
      */
     fun onTypeClicked(view:View, type: MeasurementType){
        (view as? TextView)?.let {
            when(type){
                MeasurementType.MEASUREMENT ->{
                    measurementSelected.set(!it.isSelected)
                    stGraphSelected.set(false)
                    caseInfoSelected.set(false)
                    typeSelection.value= Event(Pair(!it.isSelected,MeasurementType.MEASUREMENT))
                    CalliperTracker.INSTANCE.sendEvent(ViewerEvent.MEASUREMENTS_CLICKED.getEventData())
                }
                MeasurementType.ST_GRAPH  ->{
                    stGraphSelected.set(!it.isSelected)
                    measurementSelected.set(false)
                    caseInfoSelected.set(false)
                    typeSelection.value= Event(Pair(!it.isSelected, MeasurementType.ST_GRAPH))
                    CalliperTracker.INSTANCE.sendEvent(ViewerEvent.ST_GRAPH_CLICKED.getEventData())
                }
                MeasurementType.CASE_INFO  ->{
                    caseInfoSelected.set(!it.isSelected)
                    measurementSelected.set(false)
                    stGraphSelected.set(false)
                    typeSelection.value= Event(Pair(!it.isSelected,MeasurementType.CASE_INFO))
                    CalliperTracker.INSTANCE.sendEvent(ViewerEvent.CASE_INFO_CLICKED.getEventData())
                }
                else-> return
            }

        }
     }

    fun updateCaseInfo(caseInfo: List<Pair<CaseInfoField, String?>>) {
        caseInfoItems=caseInfo.map {
           // Only CASE_DATE_TIME is converted from UTC to local time. Any value still null after
           // this step shows as "NA".
           var value= if(it.first==CaseInfoField.CASE_DATE_TIME)  DateUtils.formatUtcToLocal(it.second) else it.second
            return@map Pair(it.first.value,value?:"NA")
        }

    }

}
