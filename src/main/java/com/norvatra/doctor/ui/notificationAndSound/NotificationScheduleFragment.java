/*
 * Lets the user choose how notifications are scheduled (every day, weekdays, or a custom date
 * range) and set a start and end time, saving each change through a view model shared with the
 * hosting activity and then redrawing the screen. Times live in the summaryText (start) and
 * repeatText (end) views, where "-" means no time is set, and saveSchedule reads them from there
 * on every save. Time edits go through TimePickerDialog, whose answer comes back in onResult. The
 * startTimeEditing and endTimeEditing flags record which view that answer belongs to, so they must
 * be set before the picker opens. Preference changes and update results from the view model also
 * trigger updateUi.
 */
package com.norvatra.doctor.ui.notificationAndSound;

import app.analytics.AnalyticsTracker;
import app.analytics.ScheduleEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.NotificationPreferences;
import com.norvatra.doctor.bean.NotificationSchedule;
import com.norvatra.doctor.bean.NotificationScheduleType;
import com.norvatra.doctor.bean.UserNotificationDetails;

import app.core.DateUtils;

import app.databinding.NotificationScheduleBinding;

import app.dialog.ParkingReasonCallback;
import app.dialog.TimePickerDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import app.notification.NotificationAndSoundViewModel;

/**
 * The fragment passes itself to TimePickerDialog.factory.create, so the chosen time comes back
 * through this class's onResult.
 */
public final class NotificationScheduleFragment extends Fragment implements ParkingReasonCallback {
    /**
     * Null until onCreateView runs, so every use checks it first.
     */
    private NotificationScheduleBinding binding;
    /**
     * Together with endTimeEditing, decides which text view onResult fills; start is checked
     * first, so if both are true the start time wins; onResult clears both.
     */
    private boolean startTimeEditing = false;
    private boolean endTimeEditing = false;

    // View model shared with the hosting activity
    private final Lazy viewModelDelegate = new ViewModelLazy(
        Reflection.getOrCreateKotlinClass(NotificationAndSoundViewModel.class),
        new ViewModelStoreSupplier(this),
        new ViewModelFactorySupplier(this),
        new ViewModelCreationExtrasSupplier(null, this)
    );

    /**
     * The first call builds the view model through the three supplier objects, which call
     * requireActivity, so it must not run before the fragment is attached.
     */
    private NotificationAndSoundViewModel getViewModel() {
        return (NotificationAndSoundViewModel) viewModelDelegate.getValue();
    }

    /**
     * The view model converts the two dates for display; if it returns null, the text stays as it
     * was.
     */
    private void updateDateRangeText(String mStartDate, String mEndDate) {
        Pair<String, String> scheduleDatePair = getViewModel().getScheduleDates(mStartDate, mEndDate);
        if (scheduleDatePair != null) {
            TextView textView = binding != null ? binding.startTimeText : null;
            if (textView != null) {
                // A pair of "A" and "B" is shown as "A - B" in startTimeText, which holds the date
                // range rather than a time.
                String scheduleDate = scheduleDatePair.getFirst() + " - " + scheduleDatePair.getSecond();
                textView.setText(scheduleDate);
            }
        }
    }

    /**
     * Null dates are passed because a weekday schedule carries no date range.
     */
    private final View.OnClickListener onWeekdaysClick = view -> {
        AnalyticsTracker.INSTANCE.logEventWithoutParams(ScheduleEvent.SCHEDULED_WEEKDAYS.getValue());
        saveSchedule(null, null, NotificationScheduleType.WEEKDAYS);
        updateUi();
    };

    /**
     * Starts the custom schedule from the view model's default dates; the user can narrow them
     * later through the date range picker.
     */
    private final View.OnClickListener onCustomDaysClick = view -> {
        String mStartDate;
        String mEndDate;
        Pair<String, String> scheduleDatePair = getViewModel().getDefaultScheduleDates();
        mStartDate = scheduleDatePair.getFirst();
        mEndDate = scheduleDatePair.getSecond();
        AnalyticsTracker.INSTANCE.logEventWithoutParams(ScheduleEvent.SCHEDULED_CUSTOMS_DAYS.getValue());
        saveSchedule(mStartDate, mEndDate, NotificationScheduleType.CUSTOM);
        updateUi();
    };

    private final View.OnClickListener onDateRangeClick = view -> {
        showDateRangePicker();
    };

    /**
     * Any end-time edit in progress is not cleared here, but because start is checked first in
     * onResult, the result still goes to the start time.
     */
    private final View.OnClickListener onStartTimeClick = view -> {
        startTimeEditing = true;
        if (binding != null && binding.summaryText != null && binding.summaryText.getText() != null) {
            String startTime = binding.summaryText.getText().toString();
            Triple<String, String, String> timeTriple = new Triple<>(null, null, null);

            // A "-" placeholder opens the picker with an all-null triple instead of a parsed time.
            if (!startTime.equals("-")) {
                Triple<String, String, String> temp = parseTime(startTime);
                timeTriple = temp != null ? temp : new Triple<>(null, null, null);
            }
            showTimePicker(timeTriple);
        }
    };

    /**
     * Binds the schedule from the current preferences, or null if the preferences, user details or
     * schedule are missing.
     */
    private void updateUi() {
        if (binding != null) {
            NotificationPreferences preferences = getViewModel().getPreferencesLiveData().getValue();
            UserNotificationDetails userNotificationDetails = preferences != null ? preferences.getUserNotificationDetails() : null;
            NotificationSchedule notificationSchedule = userNotificationDetails != null ? userNotificationDetails.getNotificationSchedule() : null;
            binding.setNotificationSchedule(notificationSchedule);
        }

        if (binding != null) {
            // Applies the binding now rather than on the next frame, so the text views already
            // show the new schedule when saveSchedule reads them.
            binding.executePendingBindings();
        }

        // The range text always comes from getDefaultScheduleDates, and this runs even without a
        // binding because updateDateRangeText checks the binding itself.
        Pair<String, String> scheduleDatePair = getViewModel().getDefaultScheduleDates();
        updateDateRangeText(scheduleDatePair.getFirst(), scheduleDatePair.getSecond());
    }

    /**
     * The dates and type come from the caller, but both times are read from the text views, so a
     * save always sends the times currently on screen.
     */
    private void saveSchedule(String mStartDate, String mEndDate, NotificationScheduleType type) {
        String summary = binding != null && binding.summaryText != null ?
            binding.summaryText.getText().toString() : null;
        String repeat = binding != null && binding.repeatText != null ?
            binding.repeatText.getText().toString() : null;

        summary = String.valueOf(summary);
        repeat = String.valueOf(repeat);

        // Each displayed time is reformatted with the "HH:mm'Z'" pattern, and "-" is sent as null.
        String summaryFinal = summary.equals("-") ? null : DateUtils.INSTANCE.formatTime(summary, false, "HH:mm'Z'");
        String repeatFinal = repeat.equals("-") ? null : DateUtils.INSTANCE.formatTime(repeat, false, "HH:mm'Z'");

        // The type can be null, as when onResult saves after a time edit.
        getViewModel().updateNotificationSchedule(mStartDate, mEndDate, summaryFinal, repeatFinal, type);
    }

    private void showDateRangePicker() {
        MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTheme(R.style.AtlasMobile_DateRangePickerStyle);

        Pair<String, String> scheduleDatePair = getViewModel().getDefaultScheduleDates();
        // The picker gets a starting selection only if both dates parse and the start comes before
        // the end; otherwise it opens with nothing selected.
        Long startDate = DateUtils.INSTANCE.parseToMillisPlusDay(scheduleDatePair.getFirst(), getViewModel().getDateFormat());

        if (startDate != null) {
            Long endDate = DateUtils.INSTANCE.parseToMillisPlusDay(scheduleDatePair.getSecond(), getViewModel().getDateFormat());
            if (endDate != null && startDate < endDate) {
                builder.setSelection(new androidx.core.util.Pair<>(startDate, endDate));
            }
        }

        MaterialDatePicker<androidx.core.util.Pair<Long, Long>> picker = builder.build();
        // The chosen millis are written back in the view model's date format, so the range always
        // saves as CUSTOM.
        picker.addOnPositiveButtonClickListener(selection -> {
            DateUtils dateUtils = DateUtils.INSTANCE;
            String startDateStr = dateUtils.formatMillis(selection.first, getViewModel().getDateFormat());
            String endDateStr = dateUtils.formatMillis(selection.second, getViewModel().getDateFormat());
            saveSchedule(startDateStr, endDateStr, NotificationScheduleType.CUSTOM);
            updateUi();
        });
        picker.show(getParentFragmentManager(), "DATE RANGE PICKER");
    }

    private void showTimePicker(Triple<String, String, String> time) {
        TimePickerDialog fragment = TimePickerDialog.factory.create(this, time.getFirst(), time.getSecond(), time.getThird(), false);
        fragment.show(getParentFragmentManager(), "TIME PICKER");
    }

    // Splits a time text such as "10:30 AM" into hour, minute and period
    private Triple<String, String, String> parseTime(String time) {
        // For "10:30 AM", splitting on ":" gives "10" and "30 AM", the text before the space gives
        // "30", and splitting on " " gives "AM". Input without both a colon and a space makes a
        // get call throw.
        Triple<String, String, String> triple = null;
        if (time != null) {
            List<String> split = StringsKt.split(time, new String[]{":"}, false, 0);
            if (split != null) {
                triple = new Triple<>(
                    split.get(0),
                    StringsKt.substringBefore(split.get(1), " ", split.get(1)),
                    StringsKt.split(time, new String[]{" "}, false, 0).get(1)
                );
            }
        }
        return triple;
    }

    /**
     * Both observers use the view's lifecycle, so they stop when the view is destroyed.
     */
    private void observeViewModel() {
        getViewModel().getPreferencesLiveData().observe(getViewLifecycleOwner(), preferences -> {
            updateUi();
        });

        getViewModel().getUpdateSuccess().observe(getViewLifecycleOwner(), wrapper -> {
            updateUi();
        });
    }

    private void setClickListeners() {
        if (binding != null) {
            binding.everyDayButton.setOnClickListener(view -> {
                AnalyticsTracker.INSTANCE.logEventWithoutParams(ScheduleEvent.SCHEDULED_EVERYDAY.getValue());
                saveSchedule(null, null, NotificationScheduleType.EVERYDAY);
                updateUi();
            });

            binding.secondOptionButton.setOnClickListener(onWeekdaysClick);
            binding.customButton.setOnClickListener(onCustomDaysClick);
            // Tapping the date range text opens the date range picker, not a time picker.
            binding.startTimeText.setOnClickListener(onDateRangeClick);
            binding.timeContainer.setOnClickListener(onStartTimeClick);

            // Clears startTimeEditing so the next onResult writes the end time into repeatText.
            binding.scheduleContainer.setOnClickListener(view -> {
                endTimeEditing = true;
                startTimeEditing = false;
                if (binding != null && binding.repeatText != null && binding.repeatText.getText() != null) {
                    String endTime = binding.repeatText.getText().toString();
                    Triple<String, String, String> timeTriple = new Triple<>(null, null, null);

                    if (!endTime.equals("-")) {
                        Triple<String, String, String> temp = parseTime(endTime);
                        timeTriple = temp != null ? temp : new Triple<>(null, null, null);
                    }
                    showTimePicker(timeTriple);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before updateUi and the listeners run; the listeners only attach
        // when the binding is non-null.
        binding = NotificationScheduleBinding.inflate(inflater, container, false);
        updateUi();
        setClickListeners();
        observeViewModel();
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onResult(boolean hidePeriod, String hour, String minute, String period) {
        String time = hour + ":" + minute + " " + (hidePeriod ? "" : period);
        ScheduleEvent eventKey;

        // If neither flag is set, no view changes and no event is logged, but the schedule is
        // still saved below.
        if (true == startTimeEditing) {
            TextView textView = binding != null ? binding.summaryText : null;
            if (textView != null) {
                textView.setText(time);
            }
//            Set start time when edited
            eventKey = ScheduleEvent.SCHEDULED_START_TIME_EDITED;
            AnalyticsTracker.INSTANCE.logEventWithoutParams(eventKey.getValue());
        } else if (true == endTimeEditing) {
            TextView textView = binding != null ? binding.repeatText : null;
            if (textView != null) {
                textView.setText(time);
            }
//            Set end time when edited
            eventKey = ScheduleEvent.SCHEDULED_END_TIME_EDITED;
            AnalyticsTracker.INSTANCE.logEventWithoutParams(eventKey.getValue());
        }

        // Both flags are reset so the next picker result is not sent to the wrong view.
        startTimeEditing = false;
        endTimeEditing = false;

        NotificationPreferences preferences = getViewModel().getPreferencesLiveData().getValue();
        UserNotificationDetails userNotificationDetails = preferences != null ? preferences.getUserNotificationDetails() : null;
        NotificationSchedule notificationSchedule = userNotificationDetails != null ? userNotificationDetails.getNotificationSchedule() : null;
        // The stored start and end dates are sent again so a time edit keeps the current range.
        String mStartDate = notificationSchedule != null ? notificationSchedule.getStartDate() : null;
        String mEndDate = notificationSchedule != null ? notificationSchedule.getEndDate() : null;
        saveSchedule(mStartDate, mEndDate, null);
        updateUi();
    }
}
