/*
 * Writes a HeaderItem's header text into the label of the doctor-list header row. setItem stores
 * the item, sets bit 0x1 in mDirtyFlags and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock; if either bit is set, it reads
 * getHeaderText and writes it to the label. The flag mapping at the end of the class records what
 * each bit stands for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DoctorListHeaderBindingImpl extends DoctorListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DoctorListHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 the label; sViewsWithIds is null because
        // no ID-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DoctorListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the label and the root once they have been located.
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the label is set even before any item is given; with no item,
        // null text is passed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 6 is the item's variable id for this layout; a different id changes nothing and returns
        // false.
        if (6 == variableId) {
            setItem((doctor.list.DataItem.HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable doctor.list.DataItem.HeaderItem Item) {
        this.mItem = Item;
        // OR keeps any pending 0x2 invalidation, and the lock is the same one executeBindings
        // uses.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Reading and clearing in one locked step means a setItem made during the bind leaves
            // a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHeaderText = null;
        doctor.list.DataItem.HeaderItem item = mItem;

        // Both checks use the same mask 0x3, so the text is read and written exactly when the item
        // changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemHeaderText null, and setText then receives that null.
                if (item != null) {
                    // read item.headerText
                    itemHeaderText = item.getHeaderText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemHeaderText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
