/*
 * Base for a binding that holds a GraphView and an EcgViewData model; subclasses implement
 * setGraphModel and push the model into the graph.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norvatra.trimobviewer.ecg.component.GraphView;

import ecg.EcgViewData;

public abstract class GraphBinding extends ViewDataBinding {

    public final GraphView graph;
    protected EcgViewData graphModel;

    protected GraphBinding(final Object o, final View view, final int n, final GraphView graph) {
        super(o, view, n);
        this.graph = graph;
    }

    public abstract void setGraphModel(final EcgViewData p0);
}
