/*
 * Abstract data-binding holder for the item_menu layout. It exposes an icon and a title text and
 * carries one bound SettingsMenuType variable, which subclasses apply in setItem. Both inflate
 * overloads create the layout through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import app.settingsmenu.SettingsMenuType;

public abstract class MenuItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the value last passed to setItem; null is allowed.
   */
  protected SettingsMenuType mItem;

  protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
  }

  public abstract void setItem(@Nullable SettingsMenuType item);

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (MenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_menu, root, attachToRoot, component);
  }
}
