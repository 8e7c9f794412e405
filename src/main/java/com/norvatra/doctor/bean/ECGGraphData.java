package com.norvatra.doctor.bean;

/**
 * Holds two ECG data sections, Sl12 of type slData and tsl of type tslData, each with its own
 * getter and setter.
 */
public final class ECGGraphData {
    private slData Sl12;
    private tslData tsl;

    public final slData getSl12() {
        return this.Sl12;
    }

    public final tslData getTsl() {
        return this.tsl;
    }

    public final void setSl12(slData data) {
        this.Sl12 = data;
    }

    public final void setTsl(tslData tsl) {
        this.tsl = tsl;
    }
}
