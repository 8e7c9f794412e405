/*
 * Read-only holder for one critical-tokens string, with no setter here.
 */
package com.norvatra.doctor.bean;

public final class CriticalCodesResponse {
    private String criticalTokens;

    public final String getCriticalTokens() {
        return this.criticalTokens;
    }
}
