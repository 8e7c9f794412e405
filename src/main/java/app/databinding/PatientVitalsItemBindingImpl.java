/*
 * Binds an InfoRow to a vitals row on top of PatientMetaInfoBinding. The row's icon string goes to
 * the icon view through DoctorBindings.bindIconName, its name to labelText and its value to
 * valueText. setItem records bit 0x1 and invalidateAll records bit 0x2 in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock and then applies all three values in
 * one pass. The row is kept in the inherited field item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PatientVitalsItemBindingImpl extends PatientMetaInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PatientVitalsItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the icon at 1, the label text at 2 and the value text at
        // 3, matching the order of the base constructor's arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PatientVitalsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags on the bound views once they have been found.
        this.iconView.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues a first pass, so all three views are set even when no row has been given.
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
        // 27 is the item's variable id for this binding; any other id returns false.
        if (27 == variableId) {
            setItem((app.ui.report.InfoRow) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.ui.report.InfoRow Item) {
        this.item = Item;
        synchronized(this) {
            // OR keeps a pending full invalidation; the lock is shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under one lock, so a setItem made during the bind gets its own
            // later pass.
            mDirtyFlags = 0;
        }
        // Local copy, so icon, name and value all come from the same row within this pass.
        app.ui.report.InfoRow item = this.item;
        java.lang.String javaLangStringNull = null;
        java.lang.String itemValue = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the icon, name and value all null, and the null icon string
                // is still passed to bindIconName.
                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                    // read item.name
                    itemName = item.getName();
                    // read item.icon
                    javaLangStringNull = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon goes first, then the label and the value; all three update together
            // whenever bit 0x1 or 0x2 was pending.
            doctor.list.DoctorBindings.bindIconName(this.iconView, javaLangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
