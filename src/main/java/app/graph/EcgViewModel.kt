package app.graph

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.leads.AnnotationValueType
import ecg.Ecg
import ecg.FeatureFlag
import ecg.Lead
import ecg.LeadData
import ecg.PatientDetails2
import recorder.DataRecorder

/**
 * The viewer's shared state: the parsed recording, the lead that the single-lead and median screens
 * show, the label type of the median beat, and the events that close the viewer.
 */
class EcgViewModel : ViewModel() {
    val ecg: Ecg?
        get() = DataRecorder.ecg

    val patientDetails: PatientDetails2?
        get() = ecg?.patientDetails

    /** Asks the viewer to close (back to the case). */
    val closeEvent = MutableLiveData<Unit>()

    /** Asks the viewer to close from the median screen. */
    val resetEvent = MutableLiveData<Unit>()

    /** Views of new features, for the host to point out. */
    val featureViews = HashMap<FeatureFlag, View>()

    /** The lead shown by the single-lead and median screens. */
    val selectedLead = ObservableField<Lead>()

    /** The data of [selectedLead]. */
    val leadData = MutableLiveData<LeadData?>()

    /** The lead (again) after each change of [selectedLead], once [leadData] holds its data. */
    val annotationEvent = MutableLiveData<Lead?>()

    /** Whether the median beat's points are labelled by name or by voltage. */
    val annotationValue = ObservableField(AnnotationValueType.NAME)

    private val leadCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val lead = selectedLead.get()
            leadData.value = lead?.let { ecg?.ecgData?.get(it) }
            annotationEvent.value = lead
        }
    }

    init {
        selectedLead.addOnPropertyChangedCallback(leadCallback)
    }

    /** Feature views not yet handed to the host. */
    fun hasPendingData(): Boolean = featureViews.isNotEmpty()

    fun onBackClicked() {
        resetEvent.value = Unit
    }

    /** The 12-lead screen's interpretation button: back to the case to write the interpretation. */
    fun refresh() {
        closeEvent.value = Unit
    }

    /** The single-lead screen's edit button: back to the case to write the interpretation. */
    fun onEditClick() {
        closeEvent.value = Unit
    }

    override fun onCleared() {
        selectedLead.removeOnPropertyChangedCallback(leadCallback)
    }
}
