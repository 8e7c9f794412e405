/*
 * Holds one end of a date-time range: which end it is, a date string and a time string. It turns
 * these into display text or a combined timestamp through DateUtils. isValid compares the date
 * with DateTimeType's prompt texts, so the date field can hold either a real date or one of those
 * prompts.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.DateUtils;
import kotlin.text.StringsKt;

public final class DateTimeData {

    private DateTimeType type;
    private String date;
    private String time;

    public DateTimeData() {
        // A mask of 7 sets all three bits, so type, date and time all start null.
        this(null, null, null, 7, null);
    }

    public DateTimeData(DateTimeType type, String date, String time) {
        this.type = type;
        this.date = date;
        this.time = time;
    }

    public /* synthetic */ DateTimeData(DateTimeType type, String date, String time, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0 ? null : type),
                ((mask & 2) != 0 ? null : date),
                ((mask & 4) != 0 ? null : time));
    }

    public String getDate() {
        return date;
    }

    public String formatDateTime(Boolean converToUTCTime) {
        String formatTime = (time == null || converToUTCTime == null) ? null :
                DateUtils.INSTANCE.formatTime(time, converToUTCTime, "HH:mm:ss.SSS'Z'");
        // Joins the date and the formatted time with a T and hands DateUtils.convertTimeZone the
        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern as both arguments. The joined text only fits that
        // pattern when date is in yyyy-MM-dd form.
        return DateUtils.INSTANCE.convertTimeZone(date + "T" + formatTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public String formatDate() {
        String formatted = null;
        if (date != null) {
            formatted = date;
            // Only a date containing a hyphen is treated as yyyy-MM-dd and converted with the MMM
            // dd, yyyy pattern. Any other non-null text, such as a prompt, comes back unchanged.
            if (StringsKt.contains(formatted, "-", false)) {
                formatted = DateUtils.INSTANCE.convertDateFormat("yyyy-MM-dd", "MMM dd, yyyy", formatted);
            }
        }
        return formatted;
    }

    public String getTime() {
        return time;
    }

    public DateTimeType getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DateTimeData)) return false;
        DateTimeData otherData = (DateTimeData) other;
        if (type != otherData.type) return false;
        if (!Intrinsics.areEqual(date, otherData.date)) return false;
        if (!Intrinsics.areEqual(time, otherData.time)) return false;
        return true;
    }

    // Valid once a real date (not a placeholder text) and a non-empty time are set.
    public boolean isValid() {
        boolean valid = false;
        if (date != null
                && !Intrinsics.areEqual(date, DateTimeType.FROM.getDefaultText())
                && !Intrinsics.areEqual(date, DateTimeType.TO.getDefaultText())
                && !(time == null || time.length() == 0)) {
            valid = true;
        }
        return valid;
    }

    public void setDate(String str) {
        date = str;
    }

    public void setTime(String str) {
        time = str;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme as AppliedFilters: type*961 + date*31 + time, with
        // null counting as 0.
        int code = 0;
        code += type != null ? type.hashCode() : 0;
        code *= 31;
        code += date != null ? date.hashCode() : 0;
        code *= 31;
        code += time != null ? time.hashCode() : 0;
        return code;
    }

    @Override
    public String toString() {
        return "DateTimeData(type=" + type + ", date=" + date + ", time=" + time + ")";
    }
}
