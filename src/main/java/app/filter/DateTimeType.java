/*
 * Names the two ends of a date-time range, each with a prompt text. DateTimeData.isValid treats a
 * date equal to either prompt as not yet set, so editing these texts changes that check as well.
 */
package app.filter;

import kotlin.NoWhenBranchMatchedException;

public enum DateTimeType {
    FROM,
    TO;

    public final String getDefaultText() {
        String str;
        switch (this) {
            case FROM:
                str = "Tap to select start date and time";
                break;
            case TO:
                str = "Tap to select end date and time";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
