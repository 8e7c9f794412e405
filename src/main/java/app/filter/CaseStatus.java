package app.filter;

import kotlin.NoWhenBranchMatchedException;

public enum CaseStatus {
    CRITICAL;

    /**
     * Adding a constant without a case here makes this throw NoWhenBranchMatchedException.
     */
    public final int getValue() {
        switch (this) {
            case CRITICAL:
                return 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
