/*
 * Concrete binding for item_notification_type_3 that renders one SettingsItem.ActionItem. setItem
 * stores the item and raises dirty bit 1, and invalidateAll sets bit 2. The next executeBindings
 * pass then hands the item's action and label to OptionViewBindings, which fills the title and
 * subtitle. No observable fields are tracked, so only these two triggers cause work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.notification.NotificationOptionType;
import app.notification.OptionViewBindings;
import app.notification.SettingsItem;
import com.norvatra.cardioanalyzer.R;

public class ItemNotificationTypeBindingImpl2 extends ItemNotificationTypeBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider is found by a plain id, in slot 3. Slots 0 to 2 (the root, the subtitle and
     * the title) are located through their binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_bottom, 3);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means a new item and bit 2 a full invalidation. The initial -1 is replaced by 2 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemNotificationTypeBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemNotificationTypeBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. Slot 2 becomes title and slot 1
        // becomes subtitle.
        super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[3], (TextView) bindings[1]);
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No observable fields are bound in this layout
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SettingsItem.ActionItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Executes any pending bindings posted to this binding
     */
    @Override
    protected void executeBindings() {
        String str;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingsItem.ActionItem actionItem = this.item;
        NotificationOptionType action = null;
        // Example: after invalidateAll with no item, j is 2 and j & 3 is nonzero, but actionItem
        // is null, so str and action stay null and both setters below are still called with nulls.
        if ((j & 3) == 0 || actionItem == null) {
            str = null;
        } else {
            str = actionItem.getLabel();
            action = actionItem.getAction();
        }
        if ((j & 3) != 0) {
            OptionViewBindings.setOptionLabel(this.title, action);
            OptionViewBindings.setOptionText(this.subtitle, action, str);
        }
    }

    /**
     * Is used to determine if there are pending bindings to execute
     */
    @Override
    public boolean hasPendingBindings() {
        // Only its own flags count, because this layout includes no other bindings.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Invalidates the View and ViewDataBindings
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
