package app.filter;

import lang.ExhaustiveException;

public enum CaseStatus {
    CRITICAL;

    /**
     * Adding a constant without a case here makes this throw ExhaustiveException.
     */
    public final int getValue() {
        switch (this) {
            case CRITICAL:
                return 1;
            default:
                throw new ExhaustiveException();
        }
    }
}
