package app.leads

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ecg.Lead
import ui.viewer.Event

/**
 * The single-lead detail screen: its three calliper switches and the events of its buttons.
 */
class SettingsViewModel : ViewModel() {
    val firstToggle = ObservableField(false)
    val secondToggle = ObservableField(false)
    val thirdToggle = ObservableField(false)

    /** A calliper switched on (true) or off. */
    val calliperEvents = MutableLiveData<Event<Pair<ChannelCount, Boolean>>>()

    /** Open the median beat of this lead. */
    val leadEvents = MutableLiveData<Event<Lead>>()

    val backEvents = MutableLiveData<Event<Unit>>()

    /** The NAME/VOLT label toggle. */
    val toolbarEvents = MutableLiveData<Event<Unit>>()

    fun onChannelChecked(calliper: ChannelCount, checked: Boolean) {
        calliperEvents.value = Event(calliper to checked)
    }

    fun onLeadClick(lead: Lead?) {
        lead?.let { leadEvents.value = Event(it) }
    }

    fun onBackClick() {
        backEvents.value = Event(Unit)
    }

    fun onToolbarClick() {
        toolbarEvents.value = Event(Unit)
    }

    /** All callipers off, as on a new trace. */
    fun resetToggles() {
        firstToggle.set(false)
        secondToggle.set(false)
        thirdToggle.set(false)
    }
}
