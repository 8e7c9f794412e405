/*
 * Binds one lead's trace screen, where details goes into the included graph binding, which draws
 * inside the zoom and scroll views. setDetails sets bit 0x2 and requests a rebind. executeBindings
 * takes and clears the flags under the lock, passes details to the graph when it or a full rebind
 * is pending, and then always lets the graph binding run its own pending work. The graph binding
 * is also watched as local field 0, so a change of all its properties sets bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;

import ecg.EcgViewData;

/**
 * Binds single_lead_detail_view. Slots: 0 root, 1 zoom view, 2 included graph_view, 3 scroll view.
 * Bits: 0x1 graph binding, 0x2 details, 0x4 full rebind.
 */
public class ScrollChartBinding extends ScrollChartBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Position 1, the zoom view, includes graph_view, and that layout's binding is placed in
        // slot 2 of the bindings array.
        sIncludes.setIncludes(1, new String[]{"graph_view"}, new int[]{2}, new int[]{R.layout.graph_view});
        sViewsWithIds = new SparseIntArray();
        // The scroll view has only an id, so it is found through this map and placed in slot 3.
        sViewsWithIds.put(R.id.scrollView, 3);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public ScrollChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ScrollChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the graph binding, registered by setContainedBinding on the next
        // line.
        super(bindingComponent, root, 1, (GraphBinding) bindings[2], (ScrollView) bindings[3], (ZoomView) bindings[1]);
        setContainedBinding(this.graphView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.zoomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDetails(EcgViewData details) {
        this.details = details;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0x6 covers details or a full rebind; flags of only 0x1 (the graph's own properties) give
        // 0x1 & 0x6 = 0, so the model is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.graphView.setGraphModel(this.details);
        }
        // Runs the nested binding in this same pass, so the trace updates together with this
        // binding.
        ViewDataBinding.executeBindingsOn(this.graphView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work inside the graph binding counts as pending here too.
        return this.graphView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the nested binding as well makes a full rebind redo the graph's own views.
        this.graphView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
