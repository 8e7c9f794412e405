package com.norvatra.doctor.bean;

import com.norvatra.cardioanalyzer.R;

import kotlin.NoWhenBranchMatchedException;

/**
 * Lists the actions offered on a case, each with a display label from getValue and a drawable
 * resource id from getIcon.
 */
public enum CaseActions {

    ASSIGN_TO_ME("Assign to me"),
    ASSIGN_TO_OTHERS("Assign to..."),
    UNASSIGN("Unassign"),
    PARK("Park"),
    UNPARK("UnPark"),
    DRAFT("Draft"),
    MARK_AS_READ("Mark as read"),
    MARK_AS_UNREAD("Mark as unread");

    CaseActions(String action) {
        this.value = action;
    }

    private final String value;

    /**
     * PARK and UNPARK share one icon, as do MARK_AS_READ and MARK_AS_UNREAD. Every constant listed
     * has a case, so the default throw is reached only if a constant is added without a matching
     * case.
     */
    public final int getIcon() {
        int i;
        switch (this) {
            case ASSIGN_TO_ME:
                i = R.drawable.ic_assign_me;
                break;
            case ASSIGN_TO_OTHERS:
                i = R.drawable.ic_assign_others;
                break;
            case UNASSIGN:
                i = R.drawable.ic_unassign;
                break;
            case PARK:
            case UNPARK:
                i = R.drawable.ic_park;
                break;
            case DRAFT:
                i = R.drawable.ic_draft;
                break;
            case MARK_AS_READ:
            case MARK_AS_UNREAD:
                i = R.drawable.ic_read_unread;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    public final String getValue() {
        return value;
    }
}
