/*
 * Shows one ECG lead's trace in the screen's filter panel and turns the settings model's events
 * into calliper, navigation and display changes. onCreateView picks the lead, stores it as the
 * selected lead of the activity-wide EcgViewModel, and defers showLead until the first pre-draw.
 * After that, a lead handed back through the saved state rebuilds the trace. Calliper events
 * switch one of the graph's three callipers and report to CalliperTracker. Other events open the
 * median beat, go back, flip the annotation labels or close the viewer. showLead clears every
 * calliper state before it replaces the chart.
 */
package com.norvatra.trimobviewer.ecg.ui.singleLeadView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.norvatra.trimobviewer.ecg.component.GraphView;
import com.norvatra.trimobviewer.ecg.ui.ViewerActivity;

import app.binding.ScrollChartBindingBase;
import app.binding.SettingsBinding;
import app.graph.EcgViewModel;
import app.leads.AnnotationValueType;
import app.leads.LeadDetailBinder;
import app.leads.LeadNavigation;
import app.leads.SettingsViewModel;
import ecg.Lead;
import ecg.LeadData;
import ecg.LeadViewType;
import kotlin.Unit;
import ui.viewer.CalliperTracker;
import ui.viewer.EventObserver;

/**
 * One lead over the whole recording (argument leadName), with three callipers; the lead's name
 * opens its median beat, whose screen hands back under "leadName" the lead chosen there.
 */
public final class SingleLeadDetailFragment extends Fragment {
    private SettingsBinding binding;
    /**
     * Scoped to the activity, so the selected lead, lead data and annotation mode are shared with
     * the activity's other screens.
     */
    private EcgViewModel ecgViewModel;
    /**
     * Scoped to this fragment, so its toggles start fresh for each new screen instance.
     */
    private SettingsViewModel settingsViewModel;
    /**
     * Set by showLead; it is null before the first build and after onDestroyView, and calliper
     * events are dropped while it is null.
     */
    private ScrollChartBindingBase chart;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(inflater, container, false);
        ecgViewModel = new ViewModelProvider(requireActivity()).get(EcgViewModel.class);
        settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        binding.setViewModel(ecgViewModel);
        binding.setSettingsModel(settingsViewModel);

        NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        SavedStateHandle handle = entry != null ? entry.getSavedStateHandle() : null;
        // A name handed back under "leadName" wins over the argument. For example, a screen opened
        // with "II" that gets back "V1" shows V1.
        String returned = handle != null ? handle.<String>get("leadName") : null;
        String leadName = returned != null ? returned : requireArguments().getString("leadName");
        // With no name at all the selection is cleared, and showLead still builds from the current
        // lead data.
        ecgViewModel.getSelectedLead().set(leadName != null ? Lead.valueOf(leadName) : null);
        // The trace is sized to its panel, so it is built once the panel is laid out.
        OneShotPreDrawListener.add(binding.getRoot(), this::showLead);
        if (handle != null) {
            // LiveData hands an active observer its current value, so this can fire with the name
            // already applied above. The comparison skips rebuilding in that case and only
            // rebuilds for a different lead.
            handle.<String>getLiveData("leadName").observe(getViewLifecycleOwner(), name -> {
                if (name != null && Lead.valueOf(name) != ecgViewModel.getSelectedLead().get()) {
                    ecgViewModel.getSelectedLead().set(Lead.valueOf(name));
                    showLead();
                }
            });
        }

        // The event's first value names the calliper (ONE, TWO or THREE) and its second value says
        // on or off.
        settingsViewModel.getCalliperEvents().observe(getViewLifecycleOwner(), new EventObserver<>(event -> {
            GraphView graph = chart != null ? chart.graphView.graph : null;
            if (graph == null) {
                return Unit.INSTANCE;
            }
            boolean enabled = event.getSecond();
            // The selected lead is read when the graph calls back, not when the calliper is
            // toggled.
            kotlin.jvm.functions.Function0<Unit> drawn = () -> {
                CalliperTracker.INSTANCE.onCalliperDrawn(event.getFirst(), LeadViewType.SINGLE_LEAD,
                        ecgViewModel.getSelectedLead().get());
                return Unit.INSTANCE;
            };
            switch (event.getFirst()) {
                case ONE:
                    graph.setCalliperOneEnabled(enabled, drawn);
                    break;
                case TWO:
                    graph.setCalliperTwoEnabled(enabled, drawn);
                    break;
                case THREE:
                    graph.setCalliperThreeEnabled(enabled, drawn);
                    break;
            }
            // Switching a calliper off also records it as cancelled for this screen type, on top
            // of the graph change.
            if (!enabled) {
                CalliperTracker.INSTANCE.onCalliperCancelled(event.getFirst(), LeadViewType.SINGLE_LEAD);
            }
            return Unit.INSTANCE;
        }));
        settingsViewModel.getLeadEvents().observe(getViewLifecycleOwner(), new EventObserver<>(lead -> {
            NavHostFragment.findNavController(this)
                    .navigate(LeadNavigation.Companion.toMedianDetailAction(lead.name()));
            return Unit.INSTANCE;
        }));
        settingsViewModel.getBackEvents().observe(getViewLifecycleOwner(), new EventObserver<>(unit -> {
            NavHostFragment.findNavController(this).popBackStack();
            return Unit.INSTANCE;
        }));
        // NAME becomes VOLT, and any other value, VOLT or null, becomes NAME.
        settingsViewModel.getToolbarEvents().observe(getViewLifecycleOwner(), new EventObserver<>(unit -> {
            AnnotationValueType type = ecgViewModel.getAnnotationValue().get();
            ecgViewModel.getAnnotationValue().set(
                    type == AnnotationValueType.NAME ? AnnotationValueType.VOLT : AnnotationValueType.NAME);
            return Unit.INSTANCE;
        }));
        ecgViewModel.getCloseEvent().observe(getViewLifecycleOwner(), unit -> {
            // getActivity is null once the fragment is detached, and then the close is skipped.
            ViewerActivity activity = (ViewerActivity) getActivity();
            if (activity != null) {
                activity.closeViewer();
            }
        });
        return binding.getRoot();
    }

    /**
     * Builds the trace of the selected lead into its panel, with every calliper off.
     */
    private void showLead() {
        LeadData data = ecgViewModel.getLeadData().getValue();
        // binding is null after onDestroyView and data is null until the recording is parsed;
        // either way nothing is drawn.
        if (binding == null || data == null) {
            return;
        }
        // The new chart starts with no calliper, so the tracker and the toggles are reset to match
        // it.
        CalliperTracker.INSTANCE.setCalliper1Active(false);
        CalliperTracker.INSTANCE.setCalliper2Active(false);
        CalliperTracker.INSTANCE.setCalliper3Active(false);
        CalliperTracker.INSTANCE.setCurrentData(null);
        settingsViewModel.resetToggles();
        // The new chart is bound with the panel as parent before the panel is emptied, and its
        // root then fills the panel in place of the previous chart.
        chart = new LeadDetailBinder(binding.filterPanel, data).bind();
        binding.filterPanel.removeAllViews();
        binding.filterPanel.addView(chart.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references after the view is gone makes a late showLead return early.
        binding = null;
        chart = null;
    }
}
