/*
 * Fills one lead-name TextView from a LeadNameModel and turns clicks on it into onLeadSelected
 * calls on a LeadClickListener. The two setters set dirty bits and request a rebind.
 * executeBindings then recomputes the label only when the model changed or a full rebind is
 * pending. The listener is not bound to the view; it is read afresh on each click.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;
import app.graph.LabelBindingAdapter;
import app.leads.LeadClickListener;
import ecg.Lead;
import ecg.LeadNameModel;

public class ItemPanelBindingImpl extends ItemPanelBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray sparseViewIds;

    static {
        includedLayouts
                = null;
        sparseViewIds = null;
    }

    private final ConstraintLayout rootLayout;
    private final TextView valueView;
    private final View.OnClickListener clickListener;
    /**
     * Dirty bits: 0x1 for itemStyle, 0x2 for itemModel, and 0x4 for a full rebind set by
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public ItemPanelBindingImpl(DataBindingComponent localBindingComponent, View container) {
        this(localBindingComponent, container, ViewDataBinding.mapBindings(localBindingComponent, container, 2, ItemPanelBindingImpl.includedLayouts, ItemPanelBindingImpl.sparseViewIds));
    }

    private ItemPanelBindingImpl(final DataBindingComponent localBindingComponent, final View container, final Object[] objects) {
        super(localBindingComponent, container, 0);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.valueView = (TextView) objects[1];
        this.valueView.setTag((Object) null);
        this.setRootTag(container);
        // A single listener with callback id 1; it reaches _internalCallbackOnClick, which does
        // not look at the id.
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void setItemStyle(final LeadClickListener itemStyle) {
        this.itemStyle = itemStyle;
        synchronized (this) {
            // Only bit 0x1 is set here, and executeBindings tests only 0x6 and 0x4, so a new
            // listener updates no view; it takes effect on the next click.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.itemStyle);
        super.requestRebind();
    }

    @Override
    public void setItemModel(final LeadNameModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        final LeadClickListener itemStyle = this.itemStyle;
        final LeadNameModel itemModel = this.itemModel;
        // A click before both variables are set does nothing.
        if (itemStyle != null && itemModel != null) {
            itemStyle.onLeadSelected(itemModel.getLeadName());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean b = false;
        final LeadNameModel itemModel = this.itemModel;
        String value = null;
        // Mask 0x6: the label is recomputed when itemModel changed or on a full rebind.
        final long n = 0x6L & dirtyFlags;
        if (n != 0x0L) {
            Lead leadName = null;
            // A null model gives an unselected row with a null label; a model whose lead name is
            // null keeps its selection state but gets a null label.
            if (itemModel != null) {
                b = itemModel.isSelected();
                leadName = itemModel.getLeadName();
            }
            if (leadName != null) {
                value = leadName.getValue();
            }
        }
        // The click listener is attached only on a full rebind, which the constructor triggers
        // through invalidateAll.
        if ((0x4L & dirtyFlags) != 0x0L) {
            this.valueView.setOnClickListener(this.clickListener);
        }

        if (n != 0x0L) {
            LabelBindingAdapter.setLabel(this.valueView, b, value);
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
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }
}
