/*
 * Holds a time-zone preference and can produce an independent copy of itself.
 */
package com.norvatra.doctor.bean;

import com.google.gson.Gson;

public final class RegionPreferences {

    private Timezone timeZone;

    public RegionPreferences() {
        this(null);
    }

    public RegionPreferences(Timezone timeZone) {
        this.timeZone = timeZone;
    }

    public final Timezone getTimeZone() {
        return timeZone;
    }

    public final void setTimeZone(Timezone timeZone) {
        this.timeZone = timeZone;
    }

    // Copies through a JSON round trip
    public final RegionPreferences deepCopy() {
        // The round trip builds new RegionPreferences and Timezone objects, so editing the copy's
        // time zone leaves this one untouched.
        String json = new Gson().toJson(this);
        return new Gson().fromJson(json, RegionPreferences.class);
    }
}
