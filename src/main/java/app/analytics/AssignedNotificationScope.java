/*
 * Maps assigned notifications for all cases or only high-risk cases to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum AssignedNotificationScope {
    ALL_CASES("assigned_notification_all_cases"),
    HIGH_RISK("assigned_notification_only_high_risk");

    private final String value;

    AssignedNotificationScope(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
