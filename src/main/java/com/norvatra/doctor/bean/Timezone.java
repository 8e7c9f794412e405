/*
 * Holds a time-zone choice as an auto flag plus a value string, and can wrap a copy of it in new
 * region preferences.
 */
package com.norvatra.doctor.bean;

public final class Timezone {

    private boolean auto;

    private String value;

    public Timezone() {
        this(false, null);
    }

    public Timezone(boolean auto, String value) {
        this.auto = auto;
        this.value = value;
    }

    public final boolean getAuto() {
        return auto;
    }

    public final String getValue() {
        return value;
    }

    public final void setAuto(boolean auto) {
        this.auto = auto;
    }

    public final void setValue(String str) {
        value = str;
    }

    /**
     * Updates this object, then returns preferences around a separate Timezone with the same
     * values, so later changes to this one do not reach the result.
     */
    public final RegionPreferences modifyCurrentPreferences(boolean auto, String value) {
        this.auto = auto;
        this.value = value;
        return new RegionPreferences(new Timezone(auto, value));
    }

}
