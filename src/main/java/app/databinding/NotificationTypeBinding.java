/*
 * Holds typed references to the views of the item_notification_type_1 layout: a title, a
 * description, an on/off switch and a seek bar. It exposes one bound variable of type
 * SettingsItem.SwitchItem, whose setter is left to the concrete class that inflate returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.notification.SettingsItem;

public abstract class NotificationTypeBinding
    extends ViewDataBinding {

  public final View rootLayout;

  public final TextView titleText;

  public final TextView descriptionText;

  public final SwitchCompat enabledSwitch;

  public final SeekBar volumeSeekBar;

  /**
   * Item variable of the layout; null until assigned.
   */
  protected SettingsItem.SwitchItem notificationType;

  protected NotificationTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootLayout, TextView titleText, TextView descriptionText, SwitchCompat enabledSwitch,
      SeekBar volumeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.enabledSwitch = enabledSwitch;
    this.volumeSeekBar = volumeSeekBar;
  }

  public abstract void setNotificationType(SettingsItem.SwitchItem notificationType);

  /**
   * Uses the default binding component; the root and attachToRoot arguments are passed through
   * unchanged.
   */
  public static NotificationTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot true adds the inflated row to root; with false the caller places it.
    return ViewDataBinding.inflateInternal(inflater,
        com.norvatra.cardioanalyzer.R.layout.item_notification_type_1, root, attachToRoot, component);
  }
}
