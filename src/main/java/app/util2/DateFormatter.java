/*
 * Formats a Date with a SimpleDateFormat pattern supplied by the caller, in the device's default
 * locale. A new formatter is built on every call, so no formatter instance is shared between
 * callers.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    // Date format using SimpleDateFormat
    public static final String formatDate(Date $this$formatDate, String format) {
        Intrinsics.checkNotNullParameter($this$formatDate, "<this>");
        Intrinsics.checkNotNullParameter(format, "format");
        // Define the desired date format
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());

        // Format the given date
        String formattedDate = dateFormat.format($this$formatDate);
        Intrinsics.checkNotNullExpressionValue(formattedDate, "formatTodayDate");
        return formattedDate;
    }

}
