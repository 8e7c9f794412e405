package pelrotro;

import aa.l_2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import q9.n_2;

public final class TimezoneBindingAdapters {

    public static final TimezoneBindingAdapters INSTANCE = new TimezoneBindingAdapters();

    private TimezoneBindingAdapters() {
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so a hidden view takes no space. This condition
     * matches the enabled test in OptionViewHolder.bind, so change the two together.
     */
    public static final void bindManualTimezoneIconVisibility(ImageView view, TimezoneListItem.TimezoneOptionItem dataItem) {
        l_2.g(view, "view");
        l_2.g(dataItem, "dataItem1");
        view.setVisibility(n_2.B(n_2.b(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) && !l_2.b(dataItem.getChecked(), Boolean.TRUE) ? 0 : 8);
    }

    public static final void bindManualTimezoneVisibility(TextView view, TimezoneListItem.TimezoneOptionItem dataItem) {
        l_2.g(view, "view");
        l_2.g(dataItem, "dataItem1");
        // The same option test as the icon, but it ignores the checked state.
        view.setVisibility(n_2.B(n_2.b(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) ? 0 : 8);
    }

    public static final void bindAutomaticTimezoneSwitch(SwitchCompat view, TimezoneListItem.TimezoneOptionItem dataItem) {
        l_2.g(view, "view");
        l_2.g(dataItem, "dataItem1");
        // Visibility and checked state are both set on every bind because a recycled view keeps
        // the values of the previous item.
        view.setVisibility(n_2.B(n_2.b(TimezoneOption.SET_AUTOMATIC_TIMEZONE), dataItem.getOption()) ? 0 : 8);
        view.setChecked(l_2.b(dataItem.getChecked(), Boolean.TRUE));
    }
}
