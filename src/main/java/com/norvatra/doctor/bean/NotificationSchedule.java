/*
 * Notification schedule made of a date range, an array of day numbers, and start and end times;
 * only the times can be changed after construction. getNotificationScheduleValue classifies the
 * schedule into a NotificationScheduleType from the dates and the day count. isEqual compares all
 * five fields, treating nulls as equal to nulls.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class NotificationSchedule {
    private final String startDate;
    private final String endDate;
    private final Integer[] daysArray;
    private String startTime;
    private String endTime;

    public NotificationSchedule() {
        // Mask 31 is 1 | 2 | 4 | 8 | 16, so all five fields default to null.
        this(null, null, null, null, null, 31, null);
    }

    public NotificationSchedule(String str, String str2, Integer[] numArr, String str3, String str4) {
        startDate = str;
        endDate = str2;
        daysArray = numArr;
        startTime = str3;
        endTime = str4;
    }

    public NotificationSchedule(String str, String str2, Integer[] numArr, String str3, String str4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : numArr, (i & 8) != 0 ? null : str3, (i & 16) != 0 ? null : str4);
    }

    
    public final Integer[] getDaysArray() {
        return daysArray;
    }

    
    public final String getEndDate() {
        return endDate;
    }

    
    public final String getEndTime() {
        return endTime;
    }

    public final NotificationScheduleType getNotificationScheduleValue() {
        // Null and empty strings both count as blank. Whitespace-only text does not.
        boolean startBlank = startDate == null || startDate.length() == 0;
        boolean endBlank = endDate == null || endDate.length() == 0;
        // Both dates set means a custom range; otherwise the selected days decide.
        if (!startBlank && !endBlank) {
            return NotificationScheduleType.CUSTOM;
        }
        // Having no days at all, or all seven, counts as every day. This check runs only when at
        // least one date is blank, so startDate "x" with a null endDate and seven days gives
        // EVERYDAY.
        if (daysArray == null || daysArray.length == 0 || daysArray.length == 7) {
            return NotificationScheduleType.EVERYDAY;
        }
        // Only the count is checked, not which days are selected. For example, days {1,2,3,6,7}
        // also gives WEEKDAYS.
        if (daysArray.length == 5) {
            return NotificationScheduleType.WEEKDAYS;
        }
        // Any other count reaches this line, so callers must handle null. For example, three days
        // with no dates gives null.
        return null;
    }

    
    public final String getStartDate() {
        return startDate;
    }

    
    public final String getStartTime() {
        return startTime;
    }

    public final boolean isEqual(NotificationSchedule notificationSchedule) {
        // Short-circuits in the order startDate, endDate, daysArray, startTime, endTime. daysArray
        // uses Arrays.equals, so arrays with the same elements in a different order differ. A null
        // argument is compared as if all its fields were null.
        return Intrinsics.areEqual(startDate, notificationSchedule != null ? notificationSchedule.startDate : null) && Intrinsics.areEqual(endDate, notificationSchedule != null ? notificationSchedule.endDate : null) && Arrays.equals(daysArray, notificationSchedule != null ? notificationSchedule.daysArray : null) && Intrinsics.areEqual(startTime, notificationSchedule != null ? notificationSchedule.startTime : null) && Intrinsics.areEqual(endTime, notificationSchedule != null ? notificationSchedule.endTime : null);
    }

    public final void setEndTime(String str) {
        endTime = str;
    }

    public final void setStartTime(String str) {
        startTime = str;
    }
}
