/*
 * Binds a notification-schedule form from one NotificationSchedule value. The schedule's type
 * string is compared with localized resource strings to decide which of three radio buttons is
 * checked and whether the start-time view is shown. Its start and end times go to two text views.
 * setNotificationSchedule marks bit 0x1 and invalidateAll marks bit 0x2, and either bit makes
 * executeBindings recompute everything, since all outputs depend on the one variable. There are no
 * included bindings or observed fields, so onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public class NotificationScheduleBinding2 extends NotificationScheduleBinding {

    /**
     * With no included layouts, mapBindings uses only the tag-numbered views (slots 1 to 6), the
     * root (slot 0) and the id map below (slots 7 to 15).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_allow_notifications, 7);
        sViewsWithIds.put(R.id.tv_title_allow_notifications, 8);
        sViewsWithIds.put(R.id.rg_selection, 9);
        sViewsWithIds.put(R.id.tv_time_schedule, 10);
        sViewsWithIds.put(R.id.layout_start_time, 11);
        sViewsWithIds.put(R.id.tv_start_time_title, 12);
        sViewsWithIds.put(R.id.divider_bottom, 13);
        sViewsWithIds.put(R.id.layout_end_time, 14);
        sViewsWithIds.put(R.id.tv_end_time_title, 15);
    }
    // views
    private final ConstraintLayout rootLayout;

    public NotificationScheduleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private NotificationScheduleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is consistent with onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.customButton.setTag(null);
        this.everyDayButton.setTag(null);
        this.secondOptionButton.setTag(null);
        this.repeatText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startTimeText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks full invalidation; executeBindings matches it through the 0x3 mask
                // together with the setter bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNotificationSchedule(com.norvatra.doctor.bean.NotificationSchedule Schedule) {
        this.notificationSchedule = Schedule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The whole form derives from this one reference, which is read once for the pass.
        com.norvatra.doctor.bean.NotificationSchedule schedule = notificationSchedule;
        java.lang.String scheduleNotificationScheduleValueValue = null;
        java.lang.String scheduleStartTime = null;
        com.norvatra.doctor.bean.NotificationScheduleType scheduleNotificationScheduleValue = null;
        java.lang.String scheduleEndTime = null;
        boolean customChecked = false;
        boolean customSelected = false;
        boolean weekdaysChecked = false;
        boolean everydayChecked = false;
        int startTimeTextVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (schedule != null) {
                    // read schedule.startTime
                    scheduleStartTime = schedule.getStartTime();
                    // read schedule.endTime
                    scheduleEndTime = schedule.getEndTime();
                    // read schedule.notificationScheduleValue
                    scheduleNotificationScheduleValue = schedule.getNotificationScheduleValue();
                }

                // The type's value is read only through a non-null type object, so a schedule
                // without a type behaves like a null schedule for the buttons.
                if (scheduleNotificationScheduleValue != null) {
                    // read schedule.notificationScheduleValue.value
                    scheduleNotificationScheduleValueValue = scheduleNotificationScheduleValue.getValue();
                }

                // The comparison uses String.equals against the current locale's resource text, so
                // the stored value must match exactly, including case. A value that matches none
                // of the strings leaves all three buttons unchecked. For example, a value equal to
                // the weekdays string checks only secondOptionButton and leaves startTimeText
                // GONE.
                if (scheduleNotificationScheduleValueValue != null) {
                    customChecked = scheduleNotificationScheduleValueValue.equals(customButton.getResources().getString(R.string.text_custom));
                    customSelected = scheduleNotificationScheduleValueValue.equals(startTimeText.getResources().getString(R.string.text_custom));
                    weekdaysChecked = scheduleNotificationScheduleValueValue.equals(secondOptionButton.getResources().getString(R.string.text_weekdays));
                    everydayChecked = scheduleNotificationScheduleValueValue.equals(everyDayButton.getResources().getString(R.string.text_everyday));
                }
            // The 0x8 or 0x4 bit records whether the custom branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(customSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the schedule text is only shown for the custom schedule
                startTimeTextVisibility = customSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each radio button is set explicitly to true or false, so a previously checked option
            // is cleared when the value changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.customButton, customChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.everyDayButton, everydayChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondOptionButton, weekdaysChecked);
            this.startTimeText.setVisibility(startTimeTextVisibility);
            // summaryText receives the start time and repeatText the end time; each is null when
            // there is no schedule.
            app.notification.OptionViewBindings.setValueOrDash(this.summaryText, scheduleStartTime);
            app.notification.OptionViewBindings.setValueOrDash(this.repeatText, scheduleEndTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
