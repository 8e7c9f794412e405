/*
 * Maps notifying on arrival for all cases or only high-risk cases to fixed strings read through
 * getValue.
 */
package app.analytics;

public enum ArrivalNotificationScope {
    ALL_CASES("arrival_notification_all_cases"),
    HIGH_RISK("arrival_notification_only_high_risk");

    private final String value;

    ArrivalNotificationScope(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
