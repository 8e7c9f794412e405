/*
 * Writes a Footer's text into the row's root TextView. setItem stores the item and sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings clears both under the lock and writes the text
 * whenever either bit was set. The root view is the only view in the layout, so there is no id
 * table.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.notification.SettingsItem.Footer;

public class ItemNotificationFooterBindingImpl extends ItemNotificationFooterBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because no view needs lookup by id; the root, found through its tag, is the only view.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final TextView mboundView0;

    private long dirtyFlags = -1L;

    public ItemNotificationFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 1 is the bindings array length: slot 0 holds just the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ItemNotificationFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the first bind sets the text even if setItem has
            // not been called, using null.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setItem(Footer Item) {
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners are told of property 6 only after the field and bit are updated.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setItem that races with binding
        // schedule a fresh pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Footer item = this.mItem;
        java.lang.String itemGetFooterText = null;
        // A null item leaves the text null, and that null is still handed to the adapter below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemGetFooterText = item.getFooterText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, itemGetFooterText);
        }
    }

}
