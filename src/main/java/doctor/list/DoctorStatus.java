/*
 * Two doctor statuses, each with a display label and the name of its avatar drawable. The default
 * branches throw NoWhenBranchMatchedException and are reached only by a constant that has no case.
 */
package doctor.list;

import kotlin.NoWhenBranchMatchedException;

public enum DoctorStatus {
    ACTIVE,
    PREFERRED;

    public final String getValue() {
        String str;
        switch (this) {
            case ACTIVE:
                str = "Active";
                break;
            case PREFERRED:
                str = "Preferred";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public final String getIconName() {
        String str;
        switch (this) {
            case ACTIVE:
                str = "ic_avatar_active";
                break;
            case PREFERRED:
                str = "ic_avatar_preferred";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
