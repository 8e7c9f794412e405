/*
 * Binds a ToggleItem's checked flag to a pair of radio buttons. setItem stores the item, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll, run from the constructor, sets 0x2.
 * executeBindings clears the flags and, when either bit was set, checks radioOption2 if the item
 * is checked and radioOption1 otherwise. Nothing registers for changes inside the item, so a
 * change to the same object is not shown until setItem or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.notification.SettingsItem;

public class ItemNotificationTypeBindingImpl extends ItemNotificationTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Only the group and the divider are found by id, in slots 3 and 4; slots 1 and 2 are the
        // two radio buttons, reached through binding tags, and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rg_selection, 3);
        viewsWithIds.put(R.id.divider_bottom, 4);
    }
    // This is to keep track of changes to the binding
    private long dirtyFlags = -1L;
    // this is the root layout of the binding layout
    private final ConstraintLayout rootLayout;

    public ItemNotificationTypeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemNotificationTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (View) bindings[4], (RadioButton) bindings[1], (RadioButton) bindings[2], (RadioGroup) bindings[3]); // view bindings
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioOption1.setTag(null);
        this.radioOption2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int bingFieldIndex, Object bingingField, int changeType) {
        return false;
    }

    @Override
    public void setItem(@Nullable SettingsItem.ToggleItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // binding updates
        SettingsItem.ToggleItem item = this.item;
        Boolean itemChecked = null;
        boolean isUnchecked = false;
        boolean itemGetChecked;

        // Mask 0x3 covers both setItem (0x1) and a full invalidation (0x2).
        boolean itemChanged = (dirtyFlags & 0x3L) != 0;
        if (itemChanged) {
            if (item != null) {
                itemChecked = item.getChecked();
            }
            // A null item leaves itemChecked null, which unboxes to false, giving radioOption1
            // checked and radioOption2 unchecked.
            itemGetChecked = ViewDataBinding.safeUnbox(itemChecked);
            // isUnchecked is the negation, so exactly one button is set checked per pass; for
            // example, checked true gives option1 false and option2 true.
            isUnchecked = ViewDataBinding.safeUnbox(!itemGetChecked);
        } else {
            // This value is never used when the bit test fails, because the button updates below
            // are skipped then.
            itemGetChecked = false;
        }

        if (itemChanged) {
            // Setting the checked state for radio buttons
            CompoundButtonBindingAdapter.setChecked(this.radioOption1, isUnchecked);
            CompoundButtonBindingAdapter.setChecked(this.radioOption2, itemGetChecked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it, replacing the initial -1; since 0x2 lies within
            // 0x3, the next pass sets both buttons.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
