/*
 * Two suggestion kinds, each mapped by getTitle to a fixed display heading. The default branch
 * throws NoWhenBranchMatchedException for a value that neither case matches.
 */
package suggestion;

import kotlin.NoWhenBranchMatchedException;

public enum SuggestionType {
    MACHINE,
    THA;

    public final String getTitle() {
        String title;
        switch (this) {
            case MACHINE:
                title = "M/C Suggestions";
                break;
            case THA:
                title = "THA Suggestions";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return title;
    }
}
