/*
 * Abstract binding for a notification settings header row that holds the header item it displays.
 * Inflate routes through the data binding library, so the concrete implementation is created from
 * the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import app.notification.SettingsItem;

public abstract class ItemNotificationHeaderBinding extends ViewDataBinding {
  /**
   * The last item passed to setItem; it may be null.
   */
  protected SettingsItem.Header2 mItem;

  protected ItemNotificationHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind.
   */
  public abstract void setItem(SettingsItem.Header2 item);

  public static ItemNotificationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemNotificationHeaderBinding>inflateInternal(inflater, R.layout.item_notification_header, root, attachToRoot, component);
  }
}
