/*
 * Mutable holder of a version string and an Integer flag, both null until set. Getters return
 * whatever the setters last stored.
 */
package com.norvatra.doctor.bean;

/**
 * Algo version information
 */
public final class BrireZo {
    /**
     * Declared as an Integer rather than a boolean, so null stays distinct from 0.
     */
    private Integer enableKdsIntegration;
    private String version;

    public final Integer getEnableKdsIntegration() {
        return enableKdsIntegration;
    }

    public final String getVersion() {
        return version;
    }

    public final void setEnableKdsIntegration(Integer enableKdsIntegration) {
        this.enableKdsIntegration = enableKdsIntegration;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
