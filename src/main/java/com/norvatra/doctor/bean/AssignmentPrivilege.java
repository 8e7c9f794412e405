package com.norvatra.doctor.bean;

/**
 * Built by AppConfigData.getAssignmentPrivilege. A server value matching none of these becomes
 * null, not a constant.
 */
public enum AssignmentPrivilege {
    ALL,
    /**
     * can assign cases to self only
     */
    SELF,
    NONE
}
