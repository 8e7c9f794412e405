/*
 * Nine workflow stages, which getStageValue maps onto six stage strings.
 */
package app.assignment;

import kotlin.NoWhenBranchMatchedException;

public enum WorkflowStage {
    PARKED_BY_ME,
    PARKED_BY_OTHERS,
    DRAFTED_BY_ME,
    DRAFTED_BY_OTHERS,
    DIAGNOSED_BY_ME,
    DIAGNOSED_BY_OTHERS,
    TIMEDOUT,
    SKIPPED,
    UNDIAGNOSED;

    /**
     * The by-me and by-others variants of parked, drafted and diagnosed share one string, e.g.
     * PARKED_BY_OTHERS gives "PARK", so the string alone cannot tell them apart. TIMEDOUT, SKIPPED
     * and UNDIAGNOSED map to their own names.
     */
    public final String getStageValue() {
        String stage;
        switch (this) {
            case PARKED_BY_ME:
            case PARKED_BY_OTHERS:
                stage = "PARK";
                break;
            case DRAFTED_BY_ME:
            case DRAFTED_BY_OTHERS:
                stage = "DRAFT";
                break;
            case DIAGNOSED_BY_ME:
            case DIAGNOSED_BY_OTHERS:
                stage = "DIAGNOSED";
                break;
            case TIMEDOUT:
                stage = "TIMEDOUT";
                break;
            case SKIPPED:
                stage = "SKIPPED";
                break;
            case UNDIAGNOSED:
                stage = "UNDIAGNOSED";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return stage;
    }
}
