/*
 * Abstract data-binding base for a notification settings row built from item_notification_type_3.
 * It exposes title, divider and subtitle views and holds the SettingsItem.ActionItem to show. A
 * subclass stores that item in setItem and renders it when bindings execute. Both inflate forms go
 * through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.notification.SettingsItem;
import com.norvatra.cardioanalyzer.R;

public abstract class ItemNotificationTypeBinding2 extends ViewDataBinding {
    public final TextView title;

    public final View divider;

    public final TextView subtitle;

    /**
     * The last item passed to setItem. It is protected so the concrete subclass can read it during
     * its binding pass.
     */
    protected SettingsItem.ActionItem item;

    protected ItemNotificationTypeBinding2(Object bindingComponent, View root, int localFieldCount,
                                           TextView title, View divider, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.divider = divider;
        this.subtitle = subtitle;
    }

    /**
     * Implementations are expected to store the item and schedule a rebind, as the concrete
     * subclass does.
     */
    public abstract void setItem(SettingsItem.ActionItem item);

    public static ItemNotificationTypeBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNotificationTypeBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemNotificationTypeBinding2>inflateInternal(inflater, R.layout.item_notification_type_3, root, attachToRoot, component);
    }
}
