/*
 * Keeps a filter checkbox in step with a StatusOption: the checked state comes from the option's
 * selected flag and the text from its category's option-type label. setItem sets bit 0x1 and
 * invalidateAll sets bit 0x2 in mDirtyFlags, and each then requests a rebind. executeBindings
 * consumes those bits under the object's lock and writes both values to the same checkbox. A null
 * item, null category or null selected value is tolerated and leads to no text or an unchecked
 * box.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterCheckboxItemBindingImpl extends FilterCheckboxItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    public FilterCheckboxItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: the root at 0 and the checkbox at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FilterCheckboxItemBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tags on the root and the checkbox once they have been found.
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2, which executeBindings handles the same way as a new
            // item.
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
        // 8 is this binding's id for the item; any other id returns false.
        if (8 == variableId) {
            setItem((app.filter.FilterOption.StatusOption) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.filter.FilterOption.StatusOption Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR preserves a pending full invalidation; the same lock guards the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together, so the bit from a setItem made during the bind survives
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemCategoryOptionTypeLabel = null;
        app.filter.FilterOption.StatusOption item = mItem;
        boolean itemSelected = false;
        java.lang.Boolean itemSelectedJavaLangObjectNull = null;
        app.filter.FilterCategory itemCategory = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, category and selected both stay null, so the label and checked
                // state below fall back to null and false.
                if (item != null) {
                    // read item.category
                    itemCategory = item.getCategory();
                    // read item.selected
                    itemSelectedJavaLangObjectNull = item.getSelected();
                }


                // The category is checked separately, because a non-null item can still return a
                // null category, which leaves the label null.
                if (itemCategory != null) {
                    // read item.category.optionTypeLabel
                    itemCategoryOptionTypeLabel = itemCategory.getOptionTypeLabel();
                }


                // read ViewDataBinding.safeUnbox(item.selected)
                itemSelected = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedJavaLangObjectNull);
        }
        // safeUnbox has already turned a null selected into false, so item.getSelected() returning
        // null gives setChecked(false); the checked state is set before the text, and both go to
        // the one checkbox view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, itemCategoryOptionTypeLabel);
        }
    }
}
