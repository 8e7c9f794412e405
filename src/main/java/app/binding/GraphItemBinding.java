/*
 * Binds one EcgViewData to a GraphView. setGraphModel stores the model and marks it dirty, and the
 * data binding library later calls executeBindings, which pushes the model's sample rate and then
 * the model itself into the graph through GraphBindingAdapter. The setter and the rebind share the
 * dirtyFlags word, and both change it only while holding a lock on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.trimobviewer.ecg.component.GraphView;

import com.norvatra.cardioanalyzer.BR;
import app.graph.GraphBindingAdapter;
import ecg.EcgViewData;

public class GraphItemBinding extends GraphBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray sparseViewIds;

    static {
        includedLayouts
                = null;
        sparseViewIds = null;
    }

    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 for graphModel and 0x2 for a full rebind. The -1 start value is replaced
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public GraphItemBinding(DataBindingComponent localBindingComponent, View container) {
        // The count 2 covers the root layout at index 0 and the GraphView at index 1.
        this(localBindingComponent, container, ViewDataBinding.mapBindings(localBindingComponent, container, 2, GraphItemBinding.includedLayouts, GraphItemBinding.sparseViewIds));
    }

    private GraphItemBinding(final DataBindingComponent localBindingComponent, final View container, final Object[] objects) {
        super(localBindingComponent, container, 0, (GraphView) objects[1]);
        this.graph.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(container);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so only the setter and invalidateAll can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void setGraphModel(final EcgViewData graphModel) {
        this.graphModel = graphModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.graphModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final EcgViewData graphModel = this.graphModel;
        int sampleRate = 0;
        // With a null model the sample rate stays 0, and null is still handed to setViewData
        // below.
        if ((dirtyFlags & 0x3L) != 0x0L && graphModel != null) {
            sampleRate = graphModel.getSampleRate();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            GraphBindingAdapter.setSampleRate(this.graph, sampleRate);
            GraphBindingAdapter.setViewData(this.graph, graphModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
}
