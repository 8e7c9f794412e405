/*
 * Holds the case-list filter settings: an unread flag, an array of status strings and a time-limit
 * string. Callers fill it through the setters. contentEquals compares two instances value by value
 * instead of by reference.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CaseListFilter {
    private boolean filterbyUnRead;
    private String[] statusArray;
    private String timeLimit;

    /**
     * Returns true only when the unread flags, the time limits and the status arrays all match.
     * The time limits are compared with null-aware equality. A null argument is rejected by the
     * Kotlin parameter check, which throws.
     */
    public final boolean contentEquals(CaseListFilter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        boolean result = true;
        if (this.filterbyUnRead == filter.filterbyUnRead && Intrinsics.areEqual(this.timeLimit, filter.timeLimit)) {
            boolean statusMatches;
            compareStatus: {
                boolean arraysEqual;
                // Arrays.equals compares element by element and in order, so {"a","b"} and
                // {"b","a"} do not match even though they hold the same statuses.
                if (filter.statusArray != null && this.statusArray != null) {
                    compareArrays: {
                        String[] otherStatus = filter.statusArray;
                        Intrinsics.checkNotNull(otherStatus);
                        String[] ownStatus = this.statusArray;
                        Intrinsics.checkNotNull(ownStatus);
                        if (Arrays.equals(ownStatus, otherStatus)) {
                            arraysEqual = true;
                            break compareArrays;
                        }

                        arraysEqual = false;
                    }

                    if (arraysEqual) {
                        statusMatches = true;
                        break compareStatus;
                    }
                }

                // Status arrays only match here when both are absent
                arraysEqual = false;
                // A null array and an empty array count as different here.
                if (filter.statusArray == null && this.statusArray == null) {
                    arraysEqual = true;
                }

                statusMatches = arraysEqual;
            }

            if (statusMatches) {
                return result;
            }
        }

        return false;
    }

    public final boolean getFilterbyUnRead() {
        return this.filterbyUnRead;
    }

    public final String[] getStatusArray() {
        return this.statusArray;
    }

    public final String getTimeLimit() {
        return this.timeLimit;
    }

    public final void setFilterbyUnRead(boolean filterbyUnRead) {
        this.filterbyUnRead = filterbyUnRead;
    }

    public final void setStatusArray(String[] statusArray) {
        this.statusArray = statusArray;
    }

    public final void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }
}
