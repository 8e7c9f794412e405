/*
 * Shows the median beat of one selected lead, with a grid of lead names, a list of measurement
 * lines and a graph that is rebuilt on demand. The fragment-scoped LeadsViewModel drives lead
 * selection, calliper toggles, annotation toggles and the save event. The activity-scoped
 * EcgViewModel supplies the graph settings and lead data, and it announces annotation and reset
 * events. Each annotationEvent resets the lead model, rebuilds the report lines and replaces the
 * graph, and calliper events reach the GraphView by walking the graph's child views. Saving or
 * pressing Back hands the lead name to the previous destination under "leadName".
 */
package com.norvatra.trimobviewer.ecg.ui.medianView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.norvatra.trimobviewer.ecg.component.GraphView
import com.norvatra.trimobviewer.ecg.ui.ViewerActivity
import app.binding.ListItemBinding
import app.graph.EcgViewModel
import app.graph.GraphViewBuilder
import app.ecg.leads.LeadListAdapter
import app.ecg.leads.LeadsViewModel
import app.leads.LeadAdapter
import app.leads.AnnotationValueType
import app.leads.ChannelCount
import ecg.LeadViewType
import ui.viewer.CalliperTracker
import ui.viewer.EventObserver

class MedianDetailFragment : Fragment() {
    private lateinit var binding: ListItemBinding
    private val ecgViewModel: EcgViewModel by activityViewModels()
    private val medianViewModel: LeadsViewModel by viewModels()

    /**
     * Builds a new graph from the EcgViewModel settings and replaces whatever the container held,
     * so the container keeps a single child, which the calliper handler relies on.
     */
    private fun updateMedianView() {
        val settings = binding.itemState
        val graphLayout = settings?.let {
            GraphViewBuilder(binding.medianViewContainer, it).createView()
        }
        binding.medianViewContainer.removeAllViews()
        binding.medianViewContainer.addView(graphLayout)
    }

    /**
     * Also read by ViewerActivity.onBackPressed; returns null when no lead is selected.
     */
    fun getLeadName(): String? {
        return getMedianModel().selectedLead.value?.name
    }

    private fun getMedianModel(): LeadsViewModel {
        return medianViewModel
    }

    private fun getViewModel(): EcgViewModel {
        return ecgViewModel
    }

    /**
     * Uses the same "leadName" key as ViewerActivity.onBackPressed, then pops this screen so the
     * previous destination can read the value.
     */
    private fun onLeadSaved() {
        val handle =
            NavHostFragment.findNavController(this).previousBackStackEntry?.savedStateHandle
        handle?.set("leadName", getLeadName())
        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container, false)

        // bind models
        binding.listModel = getMedianModel()

        binding.itemState = getViewModel()

        // One column per three lead options, so 12 options give 4 columns.
        val gridLayoutManager = GridLayoutManager(
            context, getMedianModel().leadOptions.size / 3
        )
        val lanesAdapter = LeadAdapter(getMedianModel())

        val leadLayoutManager = GridLayoutManager(context, 2)
        val leadListAdapter = LeadListAdapter()

        // All three callipers are switched off and the current data cleared each time the view is
        // created, so no calliper state carries over from another screen.
        CalliperTracker.INSTANCE.setCalliper1Active(false)

        CalliperTracker.INSTANCE.setCalliper2Active(false)

        CalliperTracker.INSTANCE.setCalliper3Active(false)

        // Initialize data to null
        CalliperTracker.INSTANCE.setCurrentData(null)

        binding.leadNames.layoutManager = gridLayoutManager
        binding.leadNames.adapter = lanesAdapter

        binding.medianAnnotations.layoutManager = leadLayoutManager
        binding.medianAnnotations.adapter = leadListAdapter

        // Render the median view once the layout is ready
        binding.root.doOnPreDraw {
            updateMedianView()
        }
        //Observe and process changes from LeadsViewModel
        //Selected lead change event
        getMedianModel().selectedLead.observe(viewLifecycleOwner) {
            // Mirrors the selection into the activity-scoped model, which is also bound as the
            // graph settings.
            getViewModel().selectedLead.set(it)
        }
        // LeadAdapter will submit list of lead names
        getMedianModel().leadItems.observe(viewLifecycleOwner) {
            lanesAdapter.submitList(it)
        }

        getMedianModel().clearEvent.observe(viewLifecycleOwner) {
            onLeadSaved()
        }

        // Each event pairs a ChannelCount with an on/off flag; the flag goes to the matching
        // calliper, and the callback reports the drawn calliper with the currently selected lead.
        getMedianModel().settingEvents.observe(viewLifecycleOwner, EventObserver {
            // The graph view sits five levels deep in the median container
            val graphView = ((((binding.medianViewContainer.getChildAt(0) as ViewGroup)
                .getChildAt(0) as ViewGroup)
                .getChildAt(0) as ViewGroup)
                .getChildAt(0) as ViewGroup)
                .getChildAt(0) as? GraphView
            if (graphView != null) {
                when (it.first) {
                    ChannelCount.ONE -> {
                        graphView.setCalliperOneEnabled(it.second) {
                            CalliperTracker.INSTANCE.onCalliperDrawn(
                                it.first, LeadViewType.MEDIAN, getMedianModel().selectedLead.value
                            )
                        }
                    }
                    ChannelCount.TWO -> {
                        graphView.setCalliperTwoEnabled(it.second) {
                            CalliperTracker.INSTANCE.onCalliperDrawn(
                                it.first, LeadViewType.MEDIAN, getMedianModel().selectedLead.value
                            )
                        }
                    }
                    ChannelCount.THREE -> {
                        graphView.setCalliperThreeEnabled(it.second) {
                            CalliperTracker.INSTANCE.onCalliperDrawn(
                                it.first, LeadViewType.MEDIAN, getMedianModel().selectedLead.value
                            )
                        }
                    }
                    else -> {
                        // Other channel counts change nothing and report no cancellation.
                        return@EventObserver
                    }
                }
                // Turning a calliper off is also reported as a cancellation for the median view.
                if (!it.second) {
                    CalliperTracker.INSTANCE.onCalliperCancelled(it.first, LeadViewType.MEDIAN)
                }
            }
        })

        getMedianModel().annotationEvents.observe(viewLifecycleOwner) {
            getViewModel().annotationValue.apply {
                //Toggle between name and voltage annotations
                val options = when (this.get()) {
                    AnnotationValueType.NAME -> {
                        AnnotationValueType.VOLT
                    }
                    AnnotationValueType.VOLT -> {
                        AnnotationValueType.NAME
                    }
                    else -> {
                        return@apply
                    }
                }
                this.set(options)
            }
        }

        //Observe and process changes from viewer model
        getViewModel().apply {

            annotationEvent.observe(viewLifecycleOwner) {
                val data = leadData.value
                if (data != null) {
                    // Flags are reset before the lead items and report lines are rebuilt from the
                    // new lead data; a null leadData skips the whole refresh.
                    getMedianModel().resetFlags()
                    data.leadName?.let { lead ->
                        getMedianModel().updateLeadItems(lead)
                    }
                    val annotations = getMedianModel().buildReportLines(
                        data.medianMeasurements, data.medianAnnotations?.annotations
                    )
                    leadListAdapter.submitList(annotations)
                    updateMedianView()
                }
            }

            // A reset in the shared model closes the whole viewer activity.
            resetEvent.observe(viewLifecycleOwner) {
                (activity as ViewerActivity?)?.closeViewer()
            }
        }
        return binding.root
    }
}
