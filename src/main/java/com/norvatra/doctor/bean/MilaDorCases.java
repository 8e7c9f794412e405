/*
 * Immutable holder for a case's park reason, park notes, a viewed-at string and an array of
 * TaskDiagnosisData. Values are set only through the constructors and read through getters.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MilaDorCases {
    private final String parkReason;
    private final String parkNotes;
    private final String viewedAt;
    private final TaskDiagnosisData[] tasks;

    public MilaDorCases(String str, String str2, String str3, TaskDiagnosisData[] taskDiagnosisDataArr) {
        parkReason = str;
        parkNotes = str2;
        viewedAt = str3;
        tasks = taskDiagnosisDataArr;
    }

    /**
     * The mask only checks bits 2 and 8, so only the second and fourth arguments can default to
     * null. The first and third always pass through. For example, mask 10 (2 | 8) yields (str,
     * null, str3, null).
     */
    public MilaDorCases(String str, String str2, String str3, TaskDiagnosisData[] taskDiagnosisDataArr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? null : str2, str3, (i & 8) != 0 ? null : taskDiagnosisDataArr);
    }

    
    public final String getParkNotes() {
        return parkNotes;
    }

    
    public final String getParkReason() {
        return parkReason;
    }

    
    public final TaskDiagnosisData[] getTasks() {
        return tasks;
    }

    
    public final String getViewedAt() {
        return viewedAt;
    }
}
