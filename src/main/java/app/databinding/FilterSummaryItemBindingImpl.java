/*
 * Binds a titled filter summary row on top of FilterCategoryItemBinding. It shows a TitledOption's
 * title in titleText and colours that text through FilterTextColors.applyTextColor according to
 * the selected flag. It shows the divider only when the option is selected. setItem sets bit 0x1
 * and invalidateAll sets bit 0x2 in mDirtyFlags, and executeBindings takes and clears the flags
 * under the lock before making all three updates. The item is kept in the inherited field item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FilterSummaryItemBindingImpl extends FilterCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FilterSummaryItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, titleText at 1 and the divider at 2; no ID-only views are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterSummaryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the tags on the three bound views after lookup.
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Queues a first pass, so the title, colour and divider are all set before any item is
        // given.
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
        // 7 is the item's variable id here; other ids return false.
        if (7 == variableId) {
            setItem((app.filter.FilterOption.TitledOption) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.filter.FilterOption.TitledOption Item) {
        this.item = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 bit; the lock is shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so an update made mid-bind sets a new bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy, so the whole pass works from one item even if setItem replaces the field
        // meanwhile.
        app.filter.FilterOption.TitledOption item = this.item;
        java.lang.Boolean itemSelected = null;
        int itemSelectedViewVISIBLEViewGONE = 0;
        java.lang.String itemTitle = null;
        boolean itemSelectedBooleanTrue = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both title and selected null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.selected
                    itemSelected = item.getSelected();
                }


                // read ViewDataBinding.safeUnbox(item.selected)
                itemSelectedBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(itemSelected);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSelectedBooleanTrue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read ViewDataBinding.safeUnbox(item.selected) ? View.VISIBLE : View.GONE
                itemSelectedViewVISIBLEViewGONE = ((itemSelectedBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a selected value of TRUE unboxes to true and makes the divider View.VISIBLE,
        // while null or FALSE gives false and View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            // The boxed Boolean, not the unboxed value, is passed here, so applyTextColor receives
            // null when there is no item or no flag.
            app.filter.FilterTextColors.applyTextColor(this.titleText, itemSelected);
            this.divider.setVisibility(itemSelectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): ViewDataBinding.safeUnbox(item.selected) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): ViewDataBinding.safeUnbox(item.selected) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
