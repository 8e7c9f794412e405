/*
 * Declares the abstract data-binding class for a notification setting row: two radio buttons in a
 * radio group plus a bottom divider, bound to one SettingsItem.ToggleItem variable. Instances come
 * from the static inflate methods, which inflate item_notification_type_2 through the data-binding
 * framework. The concrete subclass implements setItem to check one of the two buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.notification.SettingsItem;

import com.norvatra.cardioanalyzer.R;

public abstract class ItemNotificationTypeBinding extends ViewDataBinding {
    @NonNull
    public final View dividerBottom;
  /**
   * Stays null until setItem is called; the subclass treats a null item as unchecked.
   */
  @Nullable
  protected SettingsItem.ToggleItem item;
    @NonNull
    public final RadioButton radioOption1;
    @NonNull
    public final RadioButton radioOption2;
    @NonNull
    public final RadioGroup rgSelection;

    protected ItemNotificationTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerBottom, RadioButton radioOption1, RadioButton radioOption2, RadioGroup rgSelection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerBottom = dividerBottom;
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.rgSelection = rgSelection;
    }

    @NonNull
    public static ItemNotificationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNotificationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds because the framework maps this layout resource to a subclass of this
        // type.
        return (ItemNotificationTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_type_2, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable SettingsItem.ToggleItem item);
}
