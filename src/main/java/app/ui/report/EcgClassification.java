/*
 * Gives each ECG classification its display name, for example PACEMAKER as "Pacemaker ECG". The
 * throwing default is reached only by a constant that has no case.
 */
package app.ui.report;

import kotlin.NoWhenBranchMatchedException;

public enum EcgClassification {
    NORMAL,
    ABNORMAL,
    PACEMAKER;

    public final String getClassificationName() {
        switch (this) {
            case NORMAL:
                return "Normal ECG";
            case ABNORMAL:
                return "Abnormal ECG";
            case PACEMAKER:
                return "Pacemaker ECG";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
