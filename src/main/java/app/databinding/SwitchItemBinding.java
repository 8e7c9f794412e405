/*
 * Binds a TimezoneListItem.TimezoneOptionItem to a switch row. It sets the title and subtitle text
 * and the switch's checked state, and it delegates icon visibility, subtitle visibility and switch
 * handling to TimezoneBindingAdapters. The view fields and toggleItem are inherited from
 * PelroTroItemBinding. This class maps those views from the root, keeps the root ConstraintLayout
 * privately, and tracks pending work in a dirty-flag word guarded by the instance lock.
 * setToggleItem and invalidateAll mark bits and request a rebind, and executeBindings consumes
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pelrotro.TimezoneBindingAdapters;
import pelrotro.TimezoneListItem;

public class SwitchItemBinding extends PelroTroItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps divider_bottom to slot 5 so that view is captured by its id; together with the tagged
     * views this fills all six slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.divider_bottom, 5);
    }

    /**
     * Root of the row, taken from slot 0; it receives no bound values.
     */
    private final ConstraintLayout layout;
    // bit 0: item changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public SwitchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 and 2 the two texts, 3 the switch, 4 the icon and 5 the
        // bottom divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SwitchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[5],
                (ImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (SwitchCompat) bindings[3]);

        iconView.setTag(null);

        layout = (ConstraintLayout) bindings[0];
        layout.setTag(null);

        titleText.setTag(null);
        subtitleText.setTag(null);
        toggleSwitch.setTag(null);

        setRootTag(root);
        // Forces a first full bind, so the row is populated even before setToggleItem is called.
        invalidateAll();
    }

    @Override
    public void setToggleItem(TimezoneListItem.TimezoneOptionItem item) {
        toggleItem = item;
        synchronized (this) {
            // Bit 0 flags the item as changed.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // Returns false because no observable local fields are registered (count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            // Clearing under the lock lets a concurrent setToggleItem leave a bit behind for the
            // next pass.
            mDirtyFlags = 0;
        }

        boolean toggleChecked = false;
        String title = null;
        String subtitle = null;
        TimezoneListItem.TimezoneOptionItem item = toggleItem;

        if ((flags & 3L) != 0) {
            Boolean toggleValue = null;
            if (item != null) {
                toggleValue = item.getChecked();
                subtitle = item.getSubtitle();
                title = item.getTitle();
            }

            // safeUnbox turns a null Boolean into false, so a null item or a null checked value
            // leaves the switch off.
            toggleChecked = ViewDataBinding.safeUnbox(toggleValue);
        }

        // Example: an item with a title, a null subtitle and checked true shows the title, clears
        // the subtitle text and turns the switch on; the adapter calls then adjust visibility and
        // switch handling from the same item.
        if ((flags & 3L) != 0) {
            TimezoneBindingAdapters.bindManualTimezoneIconVisibility(iconView, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
            TimezoneBindingAdapters.bindManualTimezoneVisibility(subtitleText, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, subtitle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(toggleSwitch, toggleChecked);
            // Runs after setChecked, so it acts on a switch that already shows the bound state.
            TimezoneBindingAdapters.bindAutomaticTimezoneSwitch(toggleSwitch, item);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 1 alone is enough, since executeBindings
            // treats either bit as a full rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
