/*
 * Static helpers that fill an option row's views from a NotificationOptionType or a
 * SettingsItem.SwitchItem: value text, action label, subtitle, volume slider and enable switch.
 * Each helper chooses content or visibility from the option's channel, so which controls a row
 * shows depends on that channel. Time values are passed through DateUtils.formatUtcTime before
 * they are displayed.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.DateUtils;

import com.norvatra.cardioanalyzer.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OptionViewBindings {

    /**
     * Single shared instance. The private constructor prevents any other instance, and every
     * helper is static.
     */
    public static final OptionViewBindings INSTANCE = new OptionViewBindings();
    private OptionViewBindings() {

    }


    /**
     * Only REMOVE_REMINDER_TIME values are treated as UTC times and reformatted. Every other type
     * shows value unchanged.
     */
    public static final void setOptionText(TextView view, NotificationOptionType optionType, String value) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(optionType, "optionType");
        Intrinsics.checkNotNullParameter(value, "value");
        switch (optionType)
        {
            case REMOVE_REMINDER_TIME:
                value = DateUtils.INSTANCE.formatUtcTime(value);
                break;
        }
        view.setText(value);
    }


    public static final void setOptionLabel(TextView view, NotificationOptionType optionType) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(optionType, "optionType");
        // Defaults to the empty string, so every type other than the two reminder actions clears
        // the text.
        String label = "";
        switch (optionType) {
            case REMOVE_REMINDER_TIME:
                label = view.getContext().getString(R.string.text_remove);
                break;
            case ADD_REMINDER_TIME:
                label = view.getContext().getString(R.string.text_add);
        }
        view.setText(label);
    }

    public static final void setValueOrDash(TextView view, String value) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Shows "-" both when value is null and when the formatter returns null.
        String text = "-";
        if (value !=null) {
            String formatted = DateUtils.INSTANCE.formatUtcTime(value);
            if (formatted != null) {
                text = formatted;
            }
        }

        view.setText(text);
    }


    /**
     * Order of choice: a non-empty subtitle always wins. Otherwise the summary is shown only for
     * the reminder and schedule channels. Any other case hides the view.
     */
    public static final void bindTextItem(final TextView view, final SettingsItem.SwitchItem dataItem1) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem1, "dataItem1");
        String text =   null;
        String subtitle = dataItem1.getSubtitle();
        if (subtitle == null || subtitle.isEmpty()) {

            List types = CollectionsKt.listOf(new NotificationOptionType[]{NotificationOptionType.CASE_ASSIGNMENT_REMINDER, NotificationOptionType.NOTIFICATION_SCHEDULE});
            NotificationOptionType channel = dataItem1.getChannel();

            // Example: channel NOTIFICATION_SCHEDULE with subtitle "" and summary "Weekdays" shows
            // "Weekdays". The same item with channel CASE_ARRIVAL is hidden.
            if (CollectionsKt.contains(types, channel)) {
                String summary = dataItem1.getSummary();
                if (summary == null || summary.isEmpty()) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                text = summary;
            } else {
                view.setVisibility(View.GONE);
                return;
            }
        } else {
            view.setVisibility(View.VISIBLE);
            text = subtitle;
        }
        view.setText(text);
    }


    /**
     * The slider appears only for NOTIFICATION_VOLUME, which stores its level as a decimal string
     * in summary.
     */
    public static final void bindVolumeSlider(final SeekBar view, final SettingsItem.SwitchItem dataItem1) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem1, "dataItem1");
        if (dataItem1.getChannel() == NotificationOptionType.NOTIFICATION_VOLUME) {
            view.setVisibility(View.VISIBLE)
            ;
            String summary = dataItem1.getSummary();
            // A null summary sets progress to 0. Otherwise the string is parsed as a base-10 int,
            // so "40" gives 40.
            int progress = summary != null ? Integer.parseInt(summary): 0;
            view.setProgress(progress);
        } else {
            view.setVisibility(View.GONE);
        }
    }



    /**
     * The switch is visible for the ten channels listed below. It is hidden for schedule, volume
     * and the add or remove reminder actions, but its checked state is still set.
     */
    public static final void bindSwitch(final SwitchCompat view, final SettingsItem.SwitchItem dataItem1) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem1, "dataItem1");
        List types = CollectionsKt.listOf(new NotificationOptionType[]{NotificationOptionType.CASE_ARRIVAL, NotificationOptionType.CASE_ASSIGNED, NotificationOptionType.CASE_ASSIGNMENT_REMINDER, NotificationOptionType.CASE_UNASSIGNED, NotificationOptionType.CASE_SKIPPED, NotificationOptionType.CASE_TIMEDOUT, NotificationOptionType.EMAIL_NOTIFICATION, NotificationOptionType.APP_NOTIFICATION, NotificationOptionType.SMS_NOTIFICATION, NotificationOptionType.WEB_NOTIFICATION});
        NotificationOptionType channel = dataItem1.getChannel();
        view.setVisibility(CollectionsKt.contains(types, channel) ? View.VISIBLE: View.GONE);
        Boolean isChecked = dataItem1.getChecked();
        // Checked only when getChecked() is Boolean true. Both null and false leave the switch
        // unchecked.
        view.setChecked(Intrinsics.areEqual(isChecked, true));

    }

}
