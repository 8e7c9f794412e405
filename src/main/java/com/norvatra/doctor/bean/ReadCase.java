/*
 * Carries one mutable viewed-time string, kept as text with no parsing or format check.
 */
package com.norvatra.doctor.bean;

public final class ReadCase {

    private String viewedTime;

    public final String getViewedTime() {
        return this.viewedTime;
    }

    public final void setViewedTime(String viewedTime) {
        this.viewedTime = viewedTime;
    }
}
