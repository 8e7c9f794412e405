/*
 * Data binding for a single lead tile with the included single_lead_view binding. Each setter
 * stores its variable, sets its bit and asks for a rebind; executeBindings takes and clears the
 * flags under the lock, sets the lead text when info changed, attaches the click listener on a
 * full rebind, passes details to the included binding and then runs that binding's own pending
 * work. Taps reach _internalCallbackOnClick through the OnClickListener with id 1, which hands
 * info to the listener.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvatra.cardioanalyzer.BR;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.cardioanalyzer.generated.callback.OnClickListener;

import app.leads.LeadClickListener;
import ecg.EcgViewData;
import ecg.Lead;

/**
 * Binds item_single_lead. Slots: 0 root, 1 lead name (it covers the tile and takes its taps), 2 the
 * included single_lead_view. Bits: 0x1 summary, 0x2 info, 0x4 details, 0x8 listener, 0x10 full
 * rebind.
 */
public class DetailPanelBinding extends ItemSingleLeadBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Three slots; the root, index 0, holds the single_lead_view include, bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"single_lead_view"}, new int[]{2}, new int[]{R.layout.single_lead_view});
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1;

    public DetailPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private DetailPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included summary binding, watched as field 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (ScrollGraphBinding) bindings[2]);
        // Marks summary as contained in this binding, so its rebinds run through this one.
        setContainedBinding(this.summary);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leadName.setTag(null);
        setRootTag(root);
        // One listener serves the tile; id 1 comes back as sourceId.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setInfo(Lead info) {
        this.info = info;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setDetails(EcgViewData details) {
        this.details = details;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    public void setListener(LeadClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * Both variables are read at tap time; with either null the tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        LeadClickListener listener = this.listener;
        Lead info = this.info;
        if (listener != null && info != null) {
            listener.onLeadSelected(info);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Lead info = this.info;
        // 0x12 is info or a full rebind; a null info clears the text.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.leadName, info != null ? info.getValue() : null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached on a full rebind only; since the callback reads listener and info at tap
            // time, it need not be attached again when they change.
            this.leadName.setOnClickListener(this.clickListener);
        }
        // 0x14 is details or a full rebind; a null details is passed on too.
        if ((dirtyFlags & 0x14L) != 0) {
            this.summary.setModel(this.details);
        }
        // The included binding runs on every pass, so its own pending changes are applied with
        // this one.
        ViewDataBinding.executeBindingsOn(this.summary);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if this binding or the included one has work.
        return this.summary.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // A full rebind also resets the included binding.
        this.summary.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change notice from the included binding sets 0x1 and is reported as handled.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
