/*
 * A two-state active flag with a display label, a 1/0 encoding and an opposite state.
 */
package app.assignment;

import kotlin.NoWhenBranchMatchedException;

public enum ActiveState {
    ACTIVE("Active"),
    INACTIVE("Inactive");


    /**
     * Display label given per constant, e.g. "Active" for ACTIVE.
     */
    private final String value;

    private ActiveState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * ACTIVE encodes as 1 and INACTIVE as 0.
     */
    public final int getBinaryValue() {
        int v = 0;
        switch(this) {
            case ACTIVE:
                v = 1;
                break;
            case INACTIVE:
                v = 0;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return v;
    }

    public final ActiveState getSwapValue() {
        ActiveState swapValue = null;
        switch(this) {
            case ACTIVE:
                swapValue = ActiveState.INACTIVE;
                break;
            // Every constant other than ACTIVE swaps to ACTIVE.
            default:
                swapValue = ActiveState.ACTIVE;
                break;
        }

        return swapValue;
    }
}
