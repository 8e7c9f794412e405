/*
 * Binds one settings row from a SwitchItem: a title view, a description view, a switch and a seek
 * bar. setNotificationType stores the item and sets bit 0x1, invalidateAll sets 0x2, and either
 * bit makes executeBindings push the item to all four views. The description receives only the
 * item's title string, while the other three views get the whole item through OptionViewBindings
 * helpers. There are no observed fields, so onFieldChange never asks for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public class ScheduleSwitchBinding extends NotificationTypeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider needs an id mapping (slot 5); slots 1 to 4 are tag-numbered views and slot
     * 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider_bottom, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;

    public ScheduleSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScheduleSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields; the five casts must match the view types in the
        // layout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            );
        this.descriptionText.setTag(null);
        this.enabledSwitch.setTag(null);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.titleText.setTag(null);
        this.volumeSeekBar.setTag(null);
        setRootTag(root);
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
    public void setNotificationType(app.notification.SettingsItem.SwitchItem NotificationType) {
        this.notificationType = NotificationType;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.notification.SettingsItem.SwitchItem notificationType = this.notificationType;
        java.lang.String notificationTypeTitle = null;

        // The setter bit and the full-invalidation bit select the same work, because every view
        // depends on the one item.
        if ((dirtyFlags & 0x3L) != 0) {

                if (notificationType != null) {
                    // read notificationType.title
                    notificationTypeTitle = notificationType.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // titleText gets the whole item through bindTextItem, while descriptionText gets only
            // the title string read above.
            app.notification.OptionViewBindings.bindTextItem(this.titleText, notificationType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, notificationTypeTitle);
            app.notification.OptionViewBindings.bindSwitch(this.enabledSwitch, notificationType);
            app.notification.OptionViewBindings.bindVolumeSlider(this.volumeSeekBar, notificationType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
