/*
 * Shows the twelve ECG leads as a three-by-four grid of scrollable cells, with a horizontal list
 * below it for rhythm measurements or case info. Sizing is deferred to a one-shot pre-draw pass,
 * because `layoutLeads` needs the measured size of the grid; `typeSelection` events can queue that
 * pass again. The seek bar scrolls every cell's horizontal scroll view in lockstep, and touching
 * it snaps each cell back to its stored vertical offset. Data comes from the activity-wide
 * `EcgViewModel`, while tab and selection state lives in the fragment-scoped
 * `MeasurementsViewModel`.
 */
package com.norvatra.trimobviewer.ecg.ui.twelveLeadView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.SeekBar
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvatra.trimobviewer.ecg.ui.ViewerActivity
import app.binding.SettingsBinding2
import app.binding.ItemSingleLeadBinding
import com.norvatra.cardioanalyzer.R
import ecg.FeatureFlag
import ecg.Lead
import ecg.SelectionState
import ecg.ViewerEvent
import app.graph.EcgViewModel
import measure.CaseInfoAdapter
import measure.LeadDirections
import app.lead.measure.MeasurementType
import app.lead.measure.MeasurementsViewModel
import measure.RhythmAdapter
import app.lead.measure.SingleLeadItemFactory
import ui.viewer.CalliperTracker
import ui.viewer.DebugLogger
import ui.viewer.Event
import ui.viewer.EventObserver

class TwelveLeadViewFragment : Fragment() {

    private lateinit var binding: SettingsBinding2
    /**
     * Grid height from the first `layoutLeads` call, never overwritten afterwards; compared with
     * `viewHeight` to decide whether a list change needs another layout pass.
     */
    var cachedHeight: Int? = null
        private set
    /**
     * Grid height measured on the most recent `layoutLeads` call.
     */
    var viewHeight = 0
        private set
    /**
     * Result of the latest `typeSelection` handling; true means another pre-draw layout pass was
     * queued.
     */
    var scrollPending = false
    private var caseInfoAdapter: CaseInfoAdapter? = null
    private var rhythmAdapter: RhythmAdapter? = null
    private val leadViewModel: MeasurementsViewModel by viewModels()

    /**
     * One entry per grid cell in row-major order, rebuilt by `layoutLeads`; a lead without data
     * leaves a null entry, which the safe calls skip.
     */
    private var horizontalScrollViews = ArrayList<HorizontalScrollView?>()
    /**
     * Holds a scroll view and target y offset only for cells whose binding exposes a
     * `voltageScale`.
     */
    private var verticalScrollPositions = ArrayList<Pair<ScrollView?, Int>>()

    private lateinit var viewerViewModel: EcgViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding2.inflate(inflater, container, false)
        // The cast throws if the fragment is hosted by any activity other than `ViewerActivity`.
        viewerViewModel = (activity as ViewerActivity).getViewModel()
        leadViewModel.updateLeadValues(viewerViewModel.ecg?.ecgData)
        binding.userInfo = viewerViewModel.patientDetails
        binding.genderOptions = leadViewModel.getAxisValue(viewerViewModel.ecg?.measurements?.measurements)
        binding.viewModel = leadViewModel
        binding.presenter = viewerViewModel

        // The flags live in a view model created by `viewModels()`, so they can outlast a
        // recreated view; re-emitting `typeSelection` lets the observer registered below
        // repopulate the list. If neither flag is set, no event is sent.
        if (leadViewModel.measurementSelected.get() == true) {
            binding.secondCheckBox.isSelected = true
            leadViewModel.measurementSelected.set(true)
            leadViewModel.stGraphSelected.set(false)
            leadViewModel.caseInfoSelected.set(false)
            leadViewModel.typeSelection.value = Event(Pair(true, MeasurementType.MEASUREMENT))
        } else if (leadViewModel.caseInfoSelected.get() == true) {
            binding.editButton.isSelected = true
            leadViewModel.caseInfoSelected.set(true)
            leadViewModel.measurementSelected.set(false)
            leadViewModel.stGraphSelected.set(false)
            leadViewModel.typeSelection.value = Event(Pair(true, MeasurementType.CASE_INFO))
        }

        viewerViewModel.ecg?.let {
            it.measurements?.measurements?.let { measurements ->
                leadViewModel.updateMeasurements(measurements, viewerViewModel.ecg?.patientDetails?.gender)
            }

            it.caseInfo?.info?.let { caseInfo ->
                leadViewModel.updateCaseInfo(caseInfo)
            }
        }
        // Progress is a pixel offset into each lead's graph; its range is set in `layoutLeads`.
        binding.twelveLeadScrollControl.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, data: Int, fromUser: Boolean) {
                smoothScrollHorizontal(data)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                smoothScrollVertical()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // Width and height are zero before the first measure, so `layoutLeads` runs once just
        // before the first draw and the listener then removes itself.
        OneShotPreDrawListener.add(binding.root, ::layoutLeads)

        // Any analytics event closes the viewer; its payload is ignored.
        leadViewModel.analyticsEvents.observe(viewLifecycleOwner) { exitViewer() }
        leadViewModel.leadSelection.observe(viewLifecycleOwner, EventObserver(::navigateToLead))
        leadViewModel.typeSelection.observe(viewLifecycleOwner, EventObserver {
            val showInfoData = it.first
            val type = it.second
            binding.secondCheckBox.isSelected = leadViewModel.measurementSelected.get() == true
            binding.thirdCheckBox.isSelected = leadViewModel.stGraphSelected.get() == true
            binding.editButton.isSelected = leadViewModel.caseInfoSelected.get() == true
            // List types re-layout only while the height still equals the first cached height,
            // whereas ST graph and hiding re-layout only when it differs. For example, with 900
            // cached and 900 current, choosing measurements sets true and the next pre-draw pass
            // re-sizes the cells.
            scrollPending = if (showInfoData) {
                when (type) {
                    MeasurementType.MEASUREMENT -> {
                        leadViewModel.measurementItems?.let { data ->
                            populateList(data, null, false, type)
                        }
                        cachedHeight == viewHeight
                    }
                    MeasurementType.ST_GRAPH -> {
                        resetLayout()
                        cachedHeight != viewHeight
                    }
                    MeasurementType.CASE_INFO -> {
                        leadViewModel.caseInfoItems?.let { data ->
                            populateList(null, data, true, type)
                        }
                        cachedHeight == viewHeight
                    }
                }
            } else {
                cachedHeight != viewHeight
            }

            if (scrollPending) {
                // Waits for the list change to take effect so the next pass measures the new grid
                // height.
                OneShotPreDrawListener.add(binding.root, ::layoutLeads)
            }
        })

        viewerViewModel.closeEvent.observe(
            viewLifecycleOwner
        ) { (activity as ViewerActivity?)?.closeViewer() }

        // Registers the close button under `EASY_INTERPRETATION_ACCESS` only once it is attached;
        // the listener removes itself on the first attach, so it registers a single time.
        binding.closeButton.run {
            if (isAttachedToWindow) {
                viewerViewModel.featureViews[FeatureFlag.EASY_INTERPRETATION_ACCESS] = this
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        viewerViewModel.featureViews[FeatureFlag.EASY_INTERPRETATION_ACCESS] = v
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }

        return binding.root
    }

    /**
     * Sends the exit event before finishing, while the activity is still present.
     */
    private fun exitViewer() {
        CalliperTracker.INSTANCE.sendEvent(ViewerEvent.VIEWER_EXIT.getEventData())
        activity?.finish()
    }

    /**
     * Passes the lead's enum name as the navigation argument.
     */
    private fun navigateToLead(lead: Lead) {
        NavHostFragment.findNavController(this).navigate(LeadDirections.actionToLead(lead.name))
    }

    private fun smoothScrollVertical() {
        // Resets only the vertical position, sending each view to x 0 with the offset stored for
        // it.
        for((scrollView, offset) in verticalScrollPositions) {
            scrollView?.smoothScrollTo(0, offset)
        }
    }

    /**
     * Logs each progress value, then moves every cell to the same x so that all leads show the
     * same time window.
     */
    private fun smoothScrollHorizontal(data: Int) {
        DebugLogger.INSTANCE.log(data.toString())
        for(scrollView in horizontalScrollViews) {
            scrollView?.smoothScrollTo(data, 0)
        }
    }

    /**
     * Reports viewer data on every view teardown; a null activity skips the call, but an activity
     * of another type throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as ViewerActivity?)?.reportViewerData()
    }

    private fun resetLayout() {

    }

    /**
     * Each cell is a window one quarter as wide as its graph. Example: width 1000 and margin 10
     * give itemWidth 250-20=230, then 920 after `*4`; cells are 230 wide, column c starts scrolled
     * to 230*c, and the seek bar max is 690.
     */
    private fun layoutLeads() {
        // Enum declaration order fixes the grid order, filled row by row; fewer than twelve
        // constants would overrun `index`.
        val values = Lead.values()

        val layoutWidth = binding.twelveLeadView.width
        val layoutHeight = binding.twelveLeadView.height
        val leadMargin = resources.getDimension(R.dimen.LEAD_MARGIN).toInt()
        var itemWidth = layoutWidth / 4 - (2 * leadMargin)
        val itemHeight = layoutHeight / 3 - (2 * leadMargin)
        // Cached only on the first call, so later re-layouts compare against the original height.
        if (cachedHeight == null) {
            cachedHeight = layoutHeight
        }
        viewHeight = layoutHeight
        itemWidth *= 4

        binding.twelveLeadScrollControl.max = itemWidth / 4 * 3
        binding.twelveLeadScrollControl.progress = 0
        // Cleared so repeated layout passes don't stack duplicate cells or stale scroll targets.
        binding.twelveLeadView.removeAllViews()
        horizontalScrollViews.clear()
        verticalScrollPositions.clear()

        var index = 0
        for (row in 0..2) {
            for (columnSpace in 0..3) {
                val ecgLead = values[index++]
                val ecgLeadData = viewerViewModel.ecg?.ecgData?.get(ecgLead)
                // A lead with no data yields no binding, so its grid slot stays empty and a null
                // goes into `horizontalScrollViews`.
                val singleLeadBinding: ItemSingleLeadBinding? = ecgLeadData?.let { data ->
                    SingleLeadItemFactory(binding.twelveLeadView, itemWidth, itemHeight, data).createBinding()
                }

                singleLeadBinding?.setListener(leadViewModel)

                val layoutParams = GridLayout.LayoutParams()
                layoutParams.rowSpec = GridLayout.spec(row)
                layoutParams.columnSpec = GridLayout.spec(columnSpace)
                layoutParams.width = itemWidth / 4
                layoutParams.height = itemHeight
                layoutParams.setMargins(
                    leadMargin,
                    leadMargin,
                    leadMargin,
                    leadMargin
                )
                val scrollOffset = itemWidth / 4 * columnSpace
                // The graph is widened to four cell widths so the narrower cell has content to
                // scroll through.
                singleLeadBinding?.summary?.graphView?.graph?.layoutParams?.width = itemWidth
                singleLeadBinding?.root?.apply {
                    this.layoutParams = layoutParams
                    binding.twelveLeadView.addView(this)
                }

                singleLeadBinding?.summary?.horizontalScrollView?.apply {
                    // Scrolls at once if already laid out; otherwise it waits for the next layout
                    // via a listener that removes itself after one use.
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        this.smoothScrollTo(scrollOffset, 0)
                    } else {
                        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v?.removeOnLayoutChangeListener(this)
                                this@apply.smoothScrollTo(scrollOffset, 0)
                            }
                        })
                    }
                }

                singleLeadBinding?.details?.voltageScale?.let {
                    // Centres the voltage scale in the cell. Example: scale 400 and itemHeight 300
                    // give offset 400-150=250.
                    val verticalOffset: Int = (it - (itemHeight / 2)).toInt()
                    verticalScrollPositions.add(Pair(singleLeadBinding?.summary?.scrollView, verticalOffset))
                    singleLeadBinding?.summary?.scrollView?.apply {
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            smoothScrollTo(scrollOffset, verticalOffset)
                        } else {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    v?.removeOnLayoutChangeListener(this)
                                    this@apply.smoothScrollTo(scrollOffset, verticalOffset)
                                }
                            })
                        }
                    }
                }
                // Added even when null, which keeps the list one-to-one with the grid slots.
                horizontalScrollViews.add(singleLeadBinding?.summary?.horizontalScrollView)
            }
        }
    }

    /**
     * Each call builds fresh adapters and a horizontal layout manager; a type other than
     * measurement or case info only swaps the layout manager and leaves the list without a new
     * adapter.
     */
    private fun populateList(measurements: List<SelectionState>?, caseInfo: List<Pair<String, String?>>?, addDivider: Boolean, type: MeasurementType?) {
        caseInfoAdapter = CaseInfoAdapter()
        rhythmAdapter = RhythmAdapter()
        val layoutManager = LinearLayoutManager(binding.detailsText.context, LinearLayoutManager.HORIZONTAL, false)
        binding.detailsText.also {
            it.layoutManager = layoutManager
            when(type) {
                MeasurementType.MEASUREMENT -> {
                    it.adapter = rhythmAdapter
                    rhythmAdapter?.submitList(measurements)
                }
                MeasurementType.CASE_INFO -> {
                    it.adapter = caseInfoAdapter
                    caseInfoAdapter?.submitList(caseInfo)
                }
                else -> {}
            }
        }
    }
}
