/*
 * Carries optional notes and an array of AssignmentData, both final and fixed at construction.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AssignCases {
    private final AssignmentData[] assignments;
    private final String notes;

    public AssignCases() {
        this(null, null, 3, null);
    }

    public AssignCases(String notes, AssignmentData[] assignments) {
        this.notes = notes;// nullable
        this.assignments = assignments;
    }

    /**
     * Each set bit in mask nulls one argument: bit 1 nulls notes and bit 2 nulls assignments. The
     * no-argument constructor's mask 3 therefore yields both null.
     */
    public AssignCases(String notes, AssignmentData[] assignments, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : notes, (mask & 2) != 0 ? null : assignments);
    }

    public final AssignmentData[] getAssignments() {
        return assignments;
    }

    public final String getNotes() {
        return notes;
    }
}
