/*
 * Holds app configuration flags, numeric limits and privilege data. A few getters turn raw values
 * into typed ones: the assignment and view strings in UserPrivileges become AssignmentPrivilege
 * and ViewPrivilege constants, and the lockout minutes become milliseconds. The class has no
 * setters or constructor arguments, so every field starts null and most getters return the field
 * unchanged. Callers must treat null as a possible answer everywhere. isEmpty tells whether the
 * case-handling settings are all absent.
 */
package com.norvatra.doctor.bean;

import app.core.DateUtils;

public final class AppConfigData {
    private String algoVersion;
    private Boolean assignToInActiveDoctorWarning;
    private Boolean assignmentNotes;
    private Boolean caseAssignment;
    private String[] caseTypes;
    private Boolean emergencyMode;
    /**
     * Minutes of inactivity. getSessionLockOutTime uses this value only when it is above zero.
     */
    private Integer inactivityLockout;
    private MaskEphiInformation maskEphiInformation;
    private Boolean parkingNotes;
    private Integer passwordResetTimeDifference;
    private Boolean passwordResetWarning;
    private Boolean showMacCodes;
    private Boolean showThaCodes;
    private Boolean unassignOnInactive;
    private Boolean unassignOnLogout;
    private Boolean unassignmentNotes;
    private UserPrivileges userPrivileges;

    public final String getAlgoVersion() {
        return algoVersion;
    }

    public final Boolean getAssignToInActiveDoctorWarning() {
        return assignToInActiveDoctorWarning;
    }

    public final Boolean getAssignmentNotes() {
        return assignmentNotes;
    }

    /**
     * Matches the assignment string exactly and case-sensitively. "ALL" gives ALL, but "all", an
     * unknown string, a null string or a null userPrivileges each give null.
     */
    public final AssignmentPrivilege getAssignmentPrivilege() {
        UserPrivileges userPrivileges = this.userPrivileges;
        String assignment = userPrivileges != null ? userPrivileges.getAssignment() : null;

        if (assignment == null) {
            return null;
        } else {
            switch (assignment) {
                case "ALL":
                    return AssignmentPrivilege.ALL;
                case "SELF":
                    return AssignmentPrivilege.SELF;
                case "NONE":
                    return AssignmentPrivilege.NONE;
                default:
                    return null;
            }
        }
    }

    public final Boolean getCaseAssignment() {
        return caseAssignment;
    }

    public final String[] getCaseTypes() {
        return caseTypes;
    }

    public final Boolean getEmergencyMode() {
        return emergencyMode;
    }

    public final Integer getInactivityLockout() {
        return inactivityLockout;
    }

    public final MaskEphiInformation getMaskEphiInformation() {
        return maskEphiInformation;
    }

    public final Boolean getParkingNotes() {
        return parkingNotes;
    }

    public final Integer getPasswordResetTimeDifference() {
        return passwordResetTimeDifference;
    }

    public final Boolean getPasswordResetWarning() {
        return passwordResetWarning;
    }

    /**
     * Converts inactivityLockout from minutes to milliseconds with DateUtils. A null, 0 or
     * negative value such as -5 returns null without calling DateUtils. Any exception thrown by
     * the conversion is also turned into null.
     */
    public final Long getSessionLockOutTime() {
        if(inactivityLockout != null && inactivityLockout > 0){
            try{
                return DateUtils.INSTANCE.minutesToMillis(inactivityLockout);
            } catch (Exception e){
                return null;
            }
        }

        return null;
    }

    public final Boolean getShowMacCodes() {
        return showMacCodes;
    }

    public final Boolean getShowThaCodes() {
        return showThaCodes;
    }

    public final Boolean getUnassignOnInactive() {
        return unassignOnInactive;
    }

    public final Boolean getUnassignOnLogout() {
        return unassignOnLogout;
    }

    public final Boolean getUnassignmentNotes() {
        return unassignmentNotes;
    }

    public final UserPrivileges getUserPrivileges() {
        return userPrivileges;
    }

    /**
     * Uses the same exact, case-sensitive mapping as getAssignmentPrivilege, applied to the view
     * string. The three known names map to their constants; anything else, or a missing
     * userPrivileges, gives null.
     */
    public final ViewPrivilege getViewPrivilege() {
        UserPrivileges userPrivileges = this.userPrivileges;

        String view = userPrivileges != null
                ? userPrivileges.getView() : null;
        if(view == null) {
            return null;
        } else {
            switch (view) {
                case "ALL":
                    return ViewPrivilege.ALL;
                case "SELF_AND_UNDIAGNOSED":
                    return ViewPrivilege.SELF_AND_UNDIAGNOSED;
                case "SELF":
                    return ViewPrivilege.SELF;
                default:
                    return null;
            }
        }
    }

    /**
     * Tests only seven fields: caseTypes, caseAssignment, the three notes flags, the
     * inactive-doctor warning and userPrivileges. A config that sets only emergencyMode or
     * inactivityLockout still counts as empty. An empty caseTypes array does not count as empty,
     * since only null is tested.
     */
    public final boolean isEmpty() {
        return (caseTypes == null && caseAssignment == null
                && assignmentNotes == null && unassignmentNotes == null
                && parkingNotes == null && assignToInActiveDoctorWarning == null
                && userPrivileges == null);
    }
}
