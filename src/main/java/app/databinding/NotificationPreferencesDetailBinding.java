/*
 * Abstract binding for the notification preferences detail screen that exposes its one
 * RecyclerView. Inflate creates the concrete binding through the data binding library from the
 * fragment_notification_preferences_detail layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public abstract class NotificationPreferencesDetailBinding extends ViewDataBinding {
  /**
   * The list view found under rv_notification_detail_options.
   */
  public final RecyclerView recyclerView;

  protected NotificationPreferencesDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static NotificationPreferencesDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationPreferencesDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // This overload takes the component as an Object and passes it straight through.
    return ViewDataBinding.<NotificationPreferencesDetailBinding>inflateInternal(inflater, R.layout.fragment_notification_preferences_detail, root, attachToRoot, component);
  }
}
