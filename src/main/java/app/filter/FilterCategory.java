/*
 * Lists filter groups and choices, each with a display label from getOptionTypeLabel.
 */
package app.filter;

public enum FilterCategory {
    DATE_AND_TIME,
    CENTRES,
    CASE_STATUS,
    LAST_7_DAYS,
    LAST_30_DAYS,
    CUSTOM,
    CRITICAL,
    DEFAULT;

    public final String getOptionTypeLabel() {
        String label;
        switch (this) {
            case DATE_AND_TIME:
                label = "Time and date";
                break;
            case CENTRES:
                label = "Centres";
                break;
            case CASE_STATUS:
                label = "Case status";
                break;
            case CRITICAL:
                label = "Critical";
                break;
            // LAST_7_DAYS, LAST_30_DAYS, CUSTOM and DEFAULT land here and get an empty label
            // rather than an exception.
            default:
                label = "";
                break;
        }
        return label;
    }
}
