/*
 * Pairs a type string with an optional array of status strings.
 */
package com.norvatra.doctor.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CaseStatusFilter {
    private String[] status;
    private String type;

    /**
     * type must be non-null, and this is checked both here and in setType. status may be null and
     * is stored as given.
     */
    public CaseStatusFilter(String type, String[] status) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.status = status;
    }

    public final String[] getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final void setStatus(String[] status) {
        this.status = status;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
