/*
 * Holds the state of the lead screen: the selected Lead, a checkable list of all leads, three
 * boolean flags for data binding, and Event LiveData for clear, reset, annotation and
 * channel-setting actions. The selected lead is restored from the SavedStateHandle key leadName
 * and changed through onLeadSelected, the LeadClickListener callback. updateLeadItems rebuilds the
 * checked list from the fixed leadOptions, and buildReportLines turns Intervals and selected
 * voltages into text lines. LiveData.setValue, used throughout, must be called on the main thread.
 */
package app.ecg.leads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.databinding.ObservableField;

import ecg.IntervalType;
import ecg.Intervals;
import ecg.Lead;
import ecg.LeadNameModel;
import ecg.QtcFormula;

import ecg.session.EcgSession;

import app.leads.ChannelCount;
import app.leads.LeadClickListener;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import ui.viewer.Event;
import ui.viewer.FloatFormatKt;

public final class LeadsViewModel
        extends ViewModel
        implements LeadClickListener {

    /* ---------------------------------------------------------------------- */
    /*  LiveData / ObservableField fields                                      */
    /* ---------------------------------------------------------------------- */

    // LiveData holding the currently selected Lead
    private MutableLiveData<Lead> selectedLead =
            new MutableLiveData<>();

    /**
     * updateLeadItems replaces the whole list rather than editing it, so observers receive a new
     * list on each update.
     */
    private MutableLiveData<ArrayList<LeadNameModel>> leadItems = new MutableLiveData<>();

    private final MutableLiveData<Event<Unit>> clearEvent =
            new MutableLiveData<>();

    private final MutableLiveData<Event<Pair<ChannelCount, Boolean>>> settingEvents =
            new MutableLiveData<>();
            
    private final MutableLiveData<Event<Unit>> resetEvent =
            new MutableLiveData<>();

    private final MutableLiveData<Event<Unit>> annotationEvents =
            new MutableLiveData<>();

    /**
     * The flags start FALSE and return to FALSE through resetFlags. As ObservableFields, they
     * update any bound layouts whenever they are set.
     */
    private final ObservableField<Boolean> primaryFlag =
            new ObservableField<>(Boolean.FALSE);

    private final ObservableField<Boolean> secondaryFlag =
            new ObservableField<>(Boolean.FALSE);

    private final ObservableField<Boolean> tertiaryFlag =
            new ObservableField<>(Boolean.FALSE);

    /* ---------------------------------------------------------------------- */
    /*  Lead options list – created once                                       */
    /* ---------------------------------------------------------------------- */

    private final List<Lead> leadOptions =
            ArraysKt.toList(Lead.values());

    /* ---------------------------------------------------------------------- */
    /*  Constructor                                                            */
    /* ---------------------------------------------------------------------- */

    public LeadsViewModel(@NonNull SavedStateHandle savedStateHandle) {
        // Initialize selectedLead from saved state if exists
        String leadName = savedStateHandle.get("leadName");
        // Lead.valueOf throws IllegalArgumentException if the saved name matches no constant; a
        // missing key leaves the selection null.
        selectedLead.setValue(
                leadName != null ? Lead.valueOf(leadName) : null);
    }

    /* ---------------------------------------------------------------------- */
    /*  Public API                                                           */
    /* ---------------------------------------------------------------------- */
    @Override
    public void onLeadSelected(@NonNull Lead leadName) {
        // Only the selection changes here; updateLeadItems must be called separately to refresh
        // the checked list.
        selectedLead.setValue(leadName);
    }

    private String formatMeasurement(
            @Nullable String rawValue, @NonNull IntervalType type) {

        // Null and empty are both treated as missing, so a formatter that returns an empty string
        // also shows as NA.
        boolean isNaOrEmpty =
                rawValue == null || rawValue.length() == 0;

        // Otherwise the unit of the interval type is appended directly to the value, with no
        // space.
        return isNaOrEmpty ? "NA" : rawValue + type.getUnit();
    }

    @NonNull
    public List<Lead> getLeadOptions() {
        return leadOptions;
    }

    @NonNull
    public MutableLiveData<Event<Unit>> getClearEvent() {
        return clearEvent;
    }

    public MutableLiveData<Lead> getSelectedLead() {
        return selectedLead;
    }

    public MutableLiveData<Event<Pair<ChannelCount, Boolean>>> getSettingEvents() {
        return settingEvents;
    }

    public MutableLiveData<ArrayList<LeadNameModel>> getLeadItems() {
        return leadItems;
    }
    
    public MutableLiveData<Event<Unit>> getResetEvent() {
        return resetEvent;
    }

    /**
     * A tap on the NAME/VOLT label toggle of the median screen.
     */
    public MutableLiveData<Event<Unit>> getAnnotationEvents() {
        return annotationEvents;
    }

    public void onAnnotationClicked() {
        // A fresh Event is created on each tap, so repeated taps produce distinct values even
        // though the payload is always Unit.
        annotationEvents.setValue(new Event<>(Unit.INSTANCE));
    }

    public ObservableField<Boolean> getPrimaryFlag() {
        return primaryFlag;
    }

    public ObservableField<Boolean> getTertiaryFlag() {
        return tertiaryFlag;
    }

    public ObservableField<Boolean> getSecondaryFlag() {
        return secondaryFlag;
    }

    /* ---------------------------------------------------------------------- */
    /*  Helper: emit a setting event                                            */
    /* ---------------------------------------------------------------------- */
    public void emitSetting(@NonNull ChannelCount type, boolean enabled) {
        // Puts the channel count and its enabled state into one Pair, so a single observer
        // receives both.
        settingEvents.setValue(new Event<>(new Pair<>(type, enabled)));
    }

    /* ---------------------------------------------------------------------- */
    /*  Helper: update lead list with check status                           */
    /* ---------------------------------------------------------------------- */
    public void updateLeadItems(
            @NonNull Lead selectedLeadName) {
        // Adds one LeadNameModel per option, in leadOptions order. An item is checked only where
        // its enum constant is identical to selectedLeadName, so exactly one item is checked.
        ArrayList<LeadNameModel> next =
                new ArrayList<>();
        for (Lead leadName : leadOptions) {
            next.add(
                    new LeadNameModel(
                            leadName, leadName == selectedLeadName));
        }
        leadItems.setValue(next);
    }

    public void emitClear() {
        clearEvent.setValue(new Event<>(Unit.INSTANCE));
    }

    public void resetFlags() {
        primaryFlag.set(Boolean.FALSE);
        secondaryFlag.set(Boolean.FALSE);
        tertiaryFlag.set(Boolean.FALSE);
    }
    
    public List<String> buildReportLines(Intervals intervals,HashMap<String,Pair<Integer,Float>> selectedVoltage) {
            List<String> lines = new ArrayList<>();
            // The QTc line takes its label from the formula currently set in EcgSession.
            QtcFormula qtcFormula = EcgSession.INSTANCE.getQtcFormula();
            // Lines come out in a fixed order: QTc, PR, QRS, then voltages. A null intervals gives
            // NA for all three, for example "PR: NA".
            String qtc = intervals != null ? intervals.getQtc() : null;
            lines.add((qtcFormula != null ? qtcFormula.getLabel() : null) + ": " + formatMeasurement(qtc != null ? FloatFormatKt.formatFloatValue(qtc) : null, IntervalType.QTC));
            String pr = intervals != null ? intervals.getPr() : null;
            lines.add("PR: " + formatMeasurement(pr != null ? FloatFormatKt.formatFloatValue(pr) : null, IntervalType.PR));
            String qrs = intervals != null ? intervals.getQrs() : null;
            lines.add("QRS: " + formatMeasurement(qrs != null ? FloatFormatKt.formatFloatValue(qrs) : null, IntervalType.QRS));
            // Adds one line per voltage entry, using only the Float of each pair. For example, key
            // k with a Float of 1.2 gives k, a colon, the formatted 1.2 and " mV". The order
            // follows HashMap iteration, not insertion.
            if(selectedVoltage != null){
            for (Map.Entry<String, Pair<Integer, Float>> entry : selectedVoltage.entrySet()) {
            lines.add(entry.getKey() + ": " + FloatFormatKt.formatFloatValue(String.valueOf(entry.getValue().getSecond().floatValue())) + " mV");
            }
            }
            return lines;
    }
    
    public void emitReset() {
        resetEvent.setValue(new Event<>(Unit.INSTANCE));
    }
}
