/*
 * Binding helpers that set the visibility and state of option row views from a TimezoneOptionItem.
 * Each checks whether the item's option is in a one-element list, which amounts to an equality
 * test. A null checked value is treated like false.
 */
package pelrotro;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.collections.CollectionsKt;

public final class TimezoneBindingAdapters {

    public static final TimezoneBindingAdapters INSTANCE = new TimezoneBindingAdapters();

    private TimezoneBindingAdapters() {
    }

    public static final void bindManualTimezoneIconVisibility(ImageView view, TimezoneListItem.TimezoneOptionItem dataItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem, "dataItem1");
        // The icon shows only for the manual option while it is not checked; a checked manual row
        // hides it.
        view.setVisibility(CollectionsKt.contains(CollectionsKt.listOf(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) && !Intrinsics.areEqual(dataItem.getChecked(), Boolean.TRUE) ? View.VISIBLE : View.GONE);
    }

    public static final void bindManualTimezoneVisibility(TextView view, TimezoneListItem.TimezoneOptionItem dataItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem, "dataItem1");
        view.setVisibility(CollectionsKt.contains(CollectionsKt.listOf(TimezoneOption.SET_MANUAL_TIMEZONE), dataItem.getOption()) ? View.VISIBLE : View.GONE);
    }

    public static final void bindAutomaticTimezoneSwitch(SwitchCompat view, TimezoneListItem.TimezoneOptionItem dataItem) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dataItem, "dataItem1");
        view.setVisibility(CollectionsKt.contains(CollectionsKt.listOf(TimezoneOption.SET_AUTOMATIC_TIMEZONE), dataItem.getOption()) ? View.VISIBLE : View.GONE);
        // The checked state follows checked exactly, with a null value leaving the switch off.
        // Setting it does not reach the adapter's click listener.
        view.setChecked(Intrinsics.areEqual(dataItem.getChecked(), Boolean.TRUE));
    }
}
