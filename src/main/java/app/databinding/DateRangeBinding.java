/*
 * Holds the three TextViews of a date range layout and one DateTimeData variable. setDateRange is
 * abstract, and getDateRange returns the protected field, which TimeDateFilterBinding reads when
 * an included date view reports a change.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filter.DateTimeData;

public abstract class DateRangeBinding
    extends ViewDataBinding {

  public final TextView startLabel;

  public final TextView endLabel;

  public final TextView rangeText;

  protected DateTimeData dateRange;

  protected DateRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startLabel, TextView endLabel, TextView rangeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.rangeText = rangeText;
  }

  public abstract void setDateRange(DateTimeData dateRange);

  /**
   * Returns the field as held, which is null until a value is stored.
   */
  public DateTimeData getDateRange() {
    return dateRange;
  }
}
