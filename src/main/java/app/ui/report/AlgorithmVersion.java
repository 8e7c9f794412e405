/*
 * Maps each algorithm version constant to its dotted version string, for example ALGO_V_3_0 to
 * "3.0". The throwing default is reached only by a constant that has no case.
 */
package app.ui.report;

import kotlin.NoWhenBranchMatchedException;

public enum AlgorithmVersion {
    ALGO_V_2_0,
    ALGO_V_3_0;

    public final String getValue() {
        switch (this) {
            case ALGO_V_2_0:
                return "2.0";
            case ALGO_V_3_0:
                return "3.0";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
