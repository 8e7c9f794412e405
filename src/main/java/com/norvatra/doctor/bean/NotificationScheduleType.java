/*
 * Schedule kinds, each with a display label and a day-number array. EVERYDAY yields days 1 to 7,
 * WEEKDAYS yields 1 to 5, and CUSTOM yields an empty array.
 */
package com.norvatra.doctor.bean;

import kotlin.NoWhenBranchMatchedException;

public enum NotificationScheduleType {
    EVERYDAY("Everyday"),
    WEEKDAYS("Weekdays(Monday to Friday)"),
    CUSTOM("Custom");
    
    private final String value;

    NotificationScheduleType(String str) {
        this.value = str;
    }

    
    public final Integer[] getDaysArray() {
        // The branches key on ordinal position, so reordering or inserting constants changes which
        // array each one returns.
        int ordinal = ordinal();
        if (ordinal == 0) {
            return new Integer[]{1, 2, 3, 4, 5, 6, 7};
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                return new Integer[0];
            }
            // Only reachable if a constant is added without a matching branch.
            throw new NoWhenBranchMatchedException();
        }
        return new Integer[]{1, 2, 3, 4, 5};
    }

    
    public final String getValue() {
        return value;
    }
}
