package com.norvatra.doctor.bean;

/**
 * Read-only holder for a nullable Integer enable value, with no setter here.
 */
public final class MaskEphiInformation {
    private Integer enable;

    public final Integer getEnable() {
        return this.enable;
    }
}
