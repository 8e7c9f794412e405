/*
 * Fills the label and value row from its pair. setItem records dirty bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the bits under the lock. It writes the pair's
 * first element plus a colon and a space into the label and the second element into the value. Bit
 * 0x2 is the full refresh set by invalidateAll, so both text views are written on the first pass
 * too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMilaDorInfoBindingImpl extends ItemMilaDorInfoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags=-1L;

    static {
        sIncludes=null;
        sViewsWithIds=null;
    }

    public ItemMilaDorInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 the label and 2 the value. No include or id tables are
        // needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMilaDorInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        labelText.setTag(null);
        valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public void setItem(@Nullable kotlin.Pair<String, String> item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        kotlin.Pair<String, String> item=this.item;
        String details=null;
        String text=null;
        long dirtyFlagsBand0x3L=dirtyFlags & 0x3L;
                // Example: with the pair ("Age", "54") the label reads "Age: " and the value reads
                // "54".
                if(dirtyFlagsBand0x3L!=0) {
                    if(item!=null) {
                        details=item.getFirst();
                        text=item.getSecond();
                    }
                    details=details+": ";
        }
                // Both views are written together, since the one item bit covers both texts.
                if(dirtyFlagsBand0x3L!=0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(labelText,details);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(valueText,text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than adding to them. 0x2 lies within the 0x3 mask, which
            // is all this binding needs to refresh.
            dirtyFlags=0x2L;
        }
        requestRebind();
    }
}
