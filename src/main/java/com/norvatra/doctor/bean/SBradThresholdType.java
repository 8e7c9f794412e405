/*
 * Two threshold choices, each mapped to its BPM display label.
 */
package com.norvatra.doctor.bean;

public enum SBradThresholdType {

    SIXTY, FIFTY_FIVE;

    public String getLabel() {
        switch (this) {
            case SIXTY:
                return "60BPM";
            case FIFTY_FIVE:
                return "55BPM";
        }
        // Matches the SIXTY label, so any unmatched case also shows 60BPM.
        return "60BPM";
    }
}
