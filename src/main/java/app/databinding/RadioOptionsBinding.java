/*
 * Abstract binding for a radio-option layout: a RadioGroup with three radio buttons, a divider,
 * and two included date range layouts held as their own bindings, along with the FilterViewModel
 * bound to it. Subclasses implement setModel, and getModel returns whatever was last stored in
 * mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.filter.FilterViewModel;

public abstract class RadioOptionsBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final View divider;

  public final DateRangeBinding includeTop;

  public final RadioButton optionOne;

  public final RadioButton optionTwo;

  public final RadioButton optionThree;

  public final RadioGroup optionGroup;

  public final DateRangeBinding includeBottom;

  /**
   * getModel returns this field; it stays null unless an implementation of setModel assigns it.
   */
  protected FilterViewModel mModel;

  protected RadioOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, View divider, DateRangeBinding includeTop, RadioButton optionOne,
      RadioButton optionTwo, RadioButton optionThree, RadioGroup optionGroup,
      DateRangeBinding includeBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.divider = divider;
    this.includeTop = includeTop;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionGroup = optionGroup;
    this.includeBottom = includeBottom;
  }

  public abstract void setModel(FilterViewModel model);

  public FilterViewModel getModel() {
    return mModel;
  }
}
