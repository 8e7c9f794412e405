/*
 * Pushes its EcgViewData model into the included graph binding. Changes are recorded as bits in
 * mDirtyFlags: 1 when the graph binding reports a change, 2 when setModel runs, and 4 for a full
 * invalidate. executeBindings takes and clears those bits under the lock and forwards the model
 * only when bit 2 or 4 is set. It then lets the graph binding run its own pending bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ecg.EcgViewData;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
public class ScrollGraphBindingImpl extends ScrollGraphBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView1;
    private final ConstraintLayout mboundView0;

    static {
        // The five slots follow the index scheme passed to mapBindings: 0 is the root
        // ConstraintLayout, 1 the LinearLayout holding the include, 2 the graph_view binding, and
        // 3 and 4 the two scroll views found by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"graph_view"}, new int[]{2}, new int[]{R.layout.graph_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.scrollView, 3);
        sparseIntArray.put(R.id.horizontalScrollView, 4);
    }

    public ScrollGraphBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * A whole-object change (BR._all) sets bit 1 and returns true to request a rebind; any other
     * property id returns false.
     */
    private boolean onChangeGraphView(GraphBinding graphBinding, int i) {
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EcgViewData ecgViewData = this.mModel;
        // model changed or full rebind requested
        if ((j & 6) != 0) {
            this.graphView.setGraphModel(ecgViewData);
        }
        ViewDataBinding.executeBindingsOn(this.graphView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included binding also counts, because executeBindings always
        // runs it.
        return this.graphView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. After construction the -1 from the constructor
            // becomes 4, so the first executeBindings passes the (4 & 6) test and hands the
            // current model, possibly null, to the graph.
            this.mDirtyFlags = 4L;
        }
        this.graphView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only field id 0 is handled, and it is cast to GraphBinding, matching the single local
        // field count passed to the superclass.
        if (i != 0) {
            return false;
        }
        return onChangeGraphView((GraphBinding) obj, i2);
    }

    @Override
    public void setModel(EcgViewData ecgViewData) {
        this.mModel = ecgViewData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private ScrollGraphBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 1, (GraphBinding) objArr[2], (HorizontalScrollView) objArr[4], (ScrollView) objArr[3]);
        this.mDirtyFlags = -1L;
        setContainedBinding(this.graphView);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
