/*
 * Defines four history categories. Each category maps, through its own switch, to a display label
 * and an icon name string. Both getters have a case for every constant, so any category yields a
 * non-null string.
 */
package app.ui.report;

import kotlin.NoWhenBranchMatchedException;

public enum HistoryCategory {
    Habits,
    CardiacHistory,
    Medication,
    Complaints;

    /**
     * The default branch cannot be reached by the four constants. A new constant without a case
     * here throws NoWhenBranchMatchedException.
     */
    public final String getFullName() {
        String str;
        switch (this) {
            case Habits:
                str = "Habits";
                break;
            case CardiacHistory:
                str = "Cardiac History";
                break;
            case Medication:
                str = "Medication";
                break;
            case Complaints:
                str = "Complaints";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    /**
     * Icon names are "ic_" followed by the snake-case form, so CardiacHistory gives
     * "ic_cardiac_history". As in getFullName, a constant added without a case here throws
     * NoWhenBranchMatchedException.
     */
    public final String getIconName() {
        String str;
        switch (this) {
            case Habits:
                str = "ic_habits";
                break;
            case CardiacHistory:
                str = "ic_cardiac_history";
                break;
            case Medication:
                str = "ic_medication";
                break;
            case Complaints:
                str = "ic_complaints";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
