/*
 * Binds a footer row whose root is a single text view, filling it with the footer item's text.
 * setItem stores the item, sets a dirty bit and schedules a rebind. executeBindings then copies
 * the flags under the lock, clears them, and writes the text when either known bit is set.
 * invalidateAll forces the same pass without a new item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pelrotro.TimezoneListItem;

/**
 * Fills in the setItem and executeBindings members declared by PelroTroFooterBinding, and stores
 * the item in the mItem field inherited from it.
 */
public class SingleTextItemBinding extends PelroTroFooterBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views

    private final TextView textView;
    private long dirtyFlags = -1L;

    public SingleTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped, because the root is the text view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private SingleTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Slot 0 is the root, which is also the only bound view.
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(TimezoneListItem.TimezoneFooterItem Item) {
        // The item goes into the inherited mItem field; executeBindings reads it back from there.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0b1;
        }
        // Property-change listeners are told before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock lets a concurrent setItem schedule its
            // own later pass.
            this.dirtyFlags = 0;
        }
        TimezoneListItem.TimezoneFooterItem item = this.mItem;
        java.lang.String footerTextGetFooterText = null;

        // Either bit, set by setItem (0b1) or by invalidateAll (0b10), causes the footer text to
        // be read.
        if ((dirtyFlags & 0b11) != 0) {
            if (item != null) {
                // read item.footerText
                footerTextGetFooterText = item.getFooterText();
            }
        }
        if ((dirtyFlags & 0b11) != 0) {
            // A null item leaves the text value null, and that null is what is passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, footerTextGetFooterText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites, rather than ORs, the flags with 0b10. Any pass then refreshes the text
            // from whatever item is stored.
            dirtyFlags = 0b10;
        }
        requestRebind();
    }

}
