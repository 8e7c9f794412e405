/*
 * Binds a settings menu row that shows an item's text and start icon next to a right arrow.
 * setItem stores the item, sets dirty bit 1 and schedules a rebind; invalidateAll sets bit 2.
 * executeBindings takes the bits and clears them under a lock. When either bit is set, it writes
 * the item's value as the title text and its icon as the start compound drawable. A null item
 * clears both.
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

import app.settingsmenu.SettingsMenuType;

public class RightArrowItemBinding extends MenuItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // The arrow image is found by id in slot 2. The title text is slot 1 and the root is slot
        // 0, which makes three slots in total.
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.right_arrow_iv, 2);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public RightArrowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIdsMap));
    }

    private RightArrowItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the base constructor's order: arrow image first, then title text.
        super(bindingComponent, view, 0, (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setItem(@Nullable SettingsMenuType item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 marks the item as changed. It is taken under the same lock that
            // executeBindings uses to snapshot the flags.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        int icon = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String textValue = null;
        SettingsMenuType item = this.mItem;
        // Mask 3 is bit 1 (item) plus bit 2 (invalidate). For example, right after construction
        // the flags are 2, and 2 & 3 = 2, so the title is bound with null text and no icon.
        long bindFlags = dirtyFlags & 3L;
        if (bindFlags != 0L) {
            if (item != null) {
                icon = item.getIcon();
                textValue = item.getValue();
            }
        }
        if (bindFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText,textValue);
            // The icon is a drawable resource id placed at the start edge. A value of 0 means no
            // drawable, which is the case when the item is null.
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;

    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is within mask 3, so the next pass rebinds the title even when no item was
            // set.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
