/*
 * Holds typed references to the views of the fragment_notification_schedule layout and exposes one
 * bound variable, a NotificationSchedule. inflate produces the concrete binding for that layout
 * and can attach it to a parent. The constructor only stores the views it is given, and setting
 * the variable is left to the concrete class through the abstract setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.doctor.bean.NotificationSchedule;

public abstract class NotificationScheduleBinding
    extends ViewDataBinding {

  public final View dividerView;

  public final LinearLayout scheduleContainer;

  public final LinearLayout timeContainer;

  public final LinearLayout daysContainer;

  /**
   * These three buttons belong to scheduleRadioGroup, so the group, not this class, keeps which of
   * them is checked.
   */
  public final RadioButton everyDayButton;

  public final RadioButton secondOptionButton;

  public final RadioButton customButton;

  public final RadioGroup scheduleRadioGroup;

  public final TextView startTimeText;

  public final TextView endTimeText;

  public final TextView repeatText;

  public final TextView labelText;

  public final TextView summaryText;

  public final LinearLayout optionsContainer;

  public final TextView titleText;

  /**
   * Schedule variable of the layout; null until assigned.
   */
  protected NotificationSchedule notificationSchedule;

  /**
   * Several parameters share a type (eight TextViews, four LinearLayouts, three RadioButtons), so
   * the argument order decides which view each field ends up holding.
   */
  protected NotificationScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, LinearLayout scheduleContainer, LinearLayout timeContainer,
      LinearLayout daysContainer, RadioButton everyDayButton, RadioButton secondOptionButton,
      RadioButton customButton, RadioGroup scheduleRadioGroup, TextView startTimeText,
      TextView endTimeText, TextView repeatText, TextView labelText, TextView summaryText,
      LinearLayout optionsContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.scheduleContainer = scheduleContainer;
    this.timeContainer = timeContainer;
    this.daysContainer = daysContainer;
    this.everyDayButton = everyDayButton;
    this.secondOptionButton = secondOptionButton;
    this.customButton = customButton;
    this.scheduleRadioGroup = scheduleRadioGroup;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.repeatText = repeatText;
    this.labelText = labelText;
    this.summaryText = summaryText;
    this.optionsContainer = optionsContainer;
    this.titleText = titleText;
  }

  public abstract void setNotificationSchedule(NotificationSchedule notificationSchedule);

  /**
   * Uses the default binding component. root may be null when attachToRoot is false.
   */
  public static NotificationScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters and the caller adds the view itself.
    return ViewDataBinding.inflateInternal(inflater,
        com.norvatra.cardioanalyzer.R.layout.fragment_notification_schedule, root, attachToRoot, component);
  }
}
