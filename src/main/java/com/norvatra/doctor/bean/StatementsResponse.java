/*
 * Groups suggestion lists under string keys in insertion order; there is no setter, so TabCodes
 * stays null unless filled by reflection.
 */
package com.norvatra.doctor.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public final class StatementsResponse {

    private LinkedTreeMap<String, ArrayList<Suggestion>> TabCodes;

    public final LinkedTreeMap<String, ArrayList<Suggestion>> getTabCodes() {
        return TabCodes;
    }
}
