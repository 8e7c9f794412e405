/*
 * Abstract binding for a normal-range row with title, subtitle and range text views, plus the
 * NormalRangeItem it shows. Inflate goes through the data binding library, so the concrete
 * implementation is built from the meas_normal_range_info_item layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import app.ui.result.NormalRangeItem;

public abstract class MeasNormalRangeInfoItemBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView subtitle;

  public final TextView range;

  /**
   * The item last passed to setItem; it is null until set.
   */
  protected NormalRangeItem mItem;

  protected MeasNormalRangeInfoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, TextView subtitle, TextView range) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.range = range;
  }

  /**
   * Implementations store the item and schedule a rebind of the three text views.
   */
  public abstract void setItem(NormalRangeItem item);

  public static MeasNormalRangeInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeasNormalRangeInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<MeasNormalRangeInfoItemBinding>inflateInternal(inflater, R.layout.meas_normal_range_info_item, root, attachToRoot, component);
  }
}
