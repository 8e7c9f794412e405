/*
 * Binds a map of per-lead float scores onto an STGraph inside a ConstraintLayout root. setScoreMap
 * stores the map, marks bit 0x1 and requests a rebind; executeBindings then hands the map to
 * MeasureBindingAdapter.setLeadMeasurements. No observable fields are registered, so the graph
 * updates only when a map is set, not when entries inside it change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.trimobviewer.ecg.component.STGraph;

import com.norvatra.cardioanalyzer.BR;
import ecg.Lead;
import measure.MeasureBindingAdapter;

import java.util.HashMap;

public class EcgGraphBinding extends ScoreBinding {
    private final ConstraintLayout rootLayout;
    private final STGraph ecgGraph;
    /**
     * Bit 0x1 is setScoreMap and 0x2 is full invalidation; the initial -1 is replaced by 0x2 in
     * the constructor.
     */
    private long dirtyFlags = -1;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public EcgGraphBinding(DataBindingComponent bindingComponent, View root) {
        // Two view slots: the root at 0 and the graph at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
     }

    private EcgGraphBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so this binding never registers one.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ecgGraph = (STGraph) bindings[1];
        this.ecgGraph.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setScoreMap(HashMap<Lead, Float> scoreMap) {
        this.mScoreMap = scoreMap;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.scoreMap);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HashMap<Lead, Float> scoreMap = this.mScoreMap;

        // Either bit triggers the call, so the first pass after construction also pushes the map,
        // which may still be null.
        if ((dirtyFlags & 0x3) != 0) {
            MeasureBindingAdapter.setLeadMeasurements(this.ecgGraph, scoreMap);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
