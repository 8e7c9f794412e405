/*
 * Lists six vital signs and maps each one to a display name, an icon name string and a unit string
 * through three switches. Each switch covers every constant, so the default branch that throws
 * NoWhenBranchMatchedException is reached only if a constant is added without its cases.
 */
package app.ui.report;

import kotlin.NoWhenBranchMatchedException;

public enum VitalSign {
    Pulse,
    BP,
    RR,
    O2,
    Height,
    Weight;

    public final String getFullName() {
        switch (this) {
            case Pulse:
                return "Pulse";
            case BP:
                return "Blood Pressure";
            case RR:
                return "Respiratory Rate";
            case O2:
                return "Oxygen Level";
            case Height:
                return "Height";
            case Weight:
                return "Weight";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Icon names are returned as plain strings; nothing here resolves them to resources.
     */
    public final String getIconName() {
        switch (this) {
            case Pulse:
                return "ic_pulse";
            case BP:
                return "ic_bp";
            case RR:
                return "ic_respiratory";
            case O2:
                return "ic_oxygen";
            case Height:
                return "ic_height";
            case Weight:
                return "ic_weight";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getUnit() {
        switch (this) {
            case Pulse:
                return "bpm";
            case BP:
                return "mm/HG";
            case RR:
                return "cycles/min";
            case O2:
                return "%";
            case Height:
                return "cms";
            case Weight:
                return "kgs";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
