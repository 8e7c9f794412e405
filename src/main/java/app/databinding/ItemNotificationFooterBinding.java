/*
 * Abstract data binding base for a notification settings footer row, which inflates the item
 * layout and holds the Footer that a subclass binds. Both inflate overloads end in
 * inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.notification.SettingsItem.Footer;

import com.norvatra.cardioanalyzer.R;

public abstract class ItemNotificationFooterBinding extends ViewDataBinding {

    /**
     * Written only through setItem, which the generated subclass implements.
     */
    protected Footer mItem;

    protected ItemNotificationFooterBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemNotificationFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Uses the default binding component, which fits adapters that have no component of their
        // own.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNotificationFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                        boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.item_notification_footer,
                root,
                attachToParent,
                bindingComponent);
    }

    public abstract void setItem(Footer item);
}
