/*
 * Abstract data binding for a graph held inside a vertical ScrollView and a HorizontalScrollView.
 * It exposes those views and an EcgViewData model that subclasses set through setModel.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import ecg.EcgViewData;

public abstract class ScrollGraphBinding extends ViewDataBinding {
    /**
     * A nested binding for the included graph layout, not a plain View.
     */
    public final GraphBinding graphView;
    public final HorizontalScrollView horizontalScrollView;
    protected EcgViewData mModel;
    public final ScrollView scrollView;

    protected ScrollGraphBinding(Object obj, View view, int i, GraphBinding graphBinding, HorizontalScrollView horizontalScrollView, ScrollView scrollView) {
        super(obj, view, i);
        this.graphView = graphBinding;
        this.horizontalScrollView = horizontalScrollView;
        this.scrollView = scrollView;
    }

    public abstract void setModel(EcgViewData ecgViewData);
}
