/*
 * Maps unassigned notifications for all cases or only high-risk cases to fixed strings read
 * through getValue.
 */
package app.analytics;

public enum UnassignedNotificationScope {
    ALL_CASES("unassigned_notification_all_cases"),
    HIGH_RISK("unassigned_notification_only_high_risk");

    private final String value;

    UnassignedNotificationScope(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
