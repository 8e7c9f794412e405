/*
 * Base of the single-lead trace binding. It exposes the nested graph binding, the scroll view and
 * the zoom view, and holds details for the concrete subclass. That subclass stores details in
 * setDetails and hands it to the graph in its binding pass. inflate builds single_lead_detail_view
 * with the default component and returns that subclass under this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;

import ecg.EcgViewData;

/**
 * Base binding for single_lead_detail_view: one lead's trace (the included graph_view) in a zoomable
 * view that scrolls up and down. details is the trace's drawing input.
 */
public abstract class ScrollChartBindingBase extends ViewDataBinding {
    public final GraphBinding graphView;
    public final ScrollView scrollView;
    public final ZoomView zoomView;

    /**
     * Set only through setDetails; it stays null until a trace is supplied, and the graph is then
     * given null as its model.
     */
    protected EcgViewData details;

    protected ScrollChartBindingBase(Object bindingComponent, View root, int localFieldCount, GraphBinding graphView,
                                     ScrollView scrollView, ZoomView zoomView) {
        super(bindingComponent, root, localFieldCount);
        this.graphView = graphView;
        this.scrollView = scrollView;
        this.zoomView = zoomView;
    }

    public EcgViewData getDetails() {
        return details;
    }

    public abstract void setDetails(EcgViewData details);

    public static ScrollChartBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.single_lead_detail_view, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
