/*
 * Copies the CustomOption's label into the label TextView whenever the item changes or the whole
 * binding is invalidated. setItem and invalidateAll record what changed in mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings later takes and clears those flags and
 * writes the text. Bit 0x1 marks a new item and bit 0x2 a full invalidation, and either one leads
 * to the same label update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppliedFilterItemBindingImpl extends AppliedFilterItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The closeBtn view is collected into binding slot 2, which the constructor passes to the
        // base class as the icon view.
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.closeBtn, 2);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    public AppliedFilterItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots are collected from the inflated tree: 0 is the root, 1 the label and 2 the
        // close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppliedFilterItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views; setRootTag then links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the label is written even if setItem is never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough here, because executeBindings treats either bit as a
            // reason to refresh the label.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is this binding's variable id for the item; any other id stores nothing and returns
        // false.
        if (8 == variableId) {
            setItem((app.filter.FilterOption.CustomOption) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.filter.FilterOption.CustomOption Item) {
        this.mItem = Item;
        synchronized(this) {
            // This lock is shared with executeBindings, which reads and clears the flags in one
            // step; OR keeps a pending 0x2 bit intact.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 8 changed, before the rebind is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setItem made during the bind sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLabel = null;
        app.filter.FilterOption.CustomOption item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemLabel null, and that null is what gets passed to setText.
                if (item != null) {
                    // read item.label
                    itemLabel = item.getLabel();
                }
        }
        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the label is
        // written; with flags at 0 the label is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabel);
        }
    }
}
