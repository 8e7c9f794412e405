/*
 * Base of the median-beat binding. It exposes the nested graph binding and the zoom view, and
 * keeps details for a concrete subclass to push into the graph. inflate returns that subclass
 * built from median_graph_view with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;

import ecg.EcgViewData;

/**
 * Base binding for median_graph_view: one median beat (the included graph_view) in a zoomable view.
 * details is the beat's drawing input.
 */
public abstract class MedianGraphViewBinding extends ViewDataBinding {
    /**
     * A binding rather than a plain view, so the beat's data reaches the graph through that
     * binding's own variables.
     */
    public final GraphBinding graphView;
    public final ZoomView zoomView;

    protected EcgViewData details;

    protected MedianGraphViewBinding(Object bindingComponent, View root, int localFieldCount, GraphBinding graphView,
                                     ZoomView zoomView) {
        super(bindingComponent, root, localFieldCount);
        this.graphView = graphView;
        this.zoomView = zoomView;
    }

    public EcgViewData getDetails() {
        return details;
    }

    /**
     * A subclass stores details here and requests a rebind; getDetails only reads the stored
     * value.
     */
    public abstract void setDetails(EcgViewData details);

    public static MedianGraphViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.median_graph_view, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
