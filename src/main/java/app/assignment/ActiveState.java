package app.assignment;

import p9.m_2;

public enum ActiveState {
    ACTIVE("Active"),
    INACTIVE("Inactive");


    private final String value;

    private ActiveState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * ACTIVE gives 1 and INACTIVE gives 0.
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
                throw new m_2();
        }

        return v;
    }

    /**
     * Any value other than ACTIVE swaps to ACTIVE.
     */
    public final ActiveState getSwapValue() {
        ActiveState swapValue = null;
        switch(this) {
            case ACTIVE:
                swapValue = ActiveState.INACTIVE;
                break;
            default:
                swapValue = ActiveState.ACTIVE;
                break;
        }

        return swapValue;
    }
}
