/*
 * Names the sixteen actions tracked in the twelve-lead viewer. There are four screen actions
 * (measurements, case info, ST graph and exit), and a draw and a cancel string for each of three
 * callipers in both the single-lead and median views. Each getValue returns its string exactly as
 * written, so look values up by string rather than rebuilding them from the constant names.
 */
package app.analytics;

public enum TwelveLeadViewerEvent {
    MEASUREMENTS_CLICKED("ddv_twelve_lead_screen_measurements_click"),
    CASE_INFO_CLICKED("ddv_twelve_lead_screen_case_info_click"),
    ST_GRAPH_CLICKED("ddv_twelve_lead_screen_st_graph_click"),
    VIEWER_EXIT("ddv_twelve_lead_exit_click"),
    SINGLE_LEAD_CALLIPER_1_DRAWN("ddv_single_lead_caliper_1_draw"),
    SINGLE_LEAD_CALLIPER_1_CANCEL("ddv_single_lead_calliper_1_cancel"),
    SINGLE_LEAD_CALLIPER_2_DRAWN("ddv_single_lead_caliper_2_draw"),
    SINGLE_LEAD_CALLIPER_2_CANCEL("ddv_single_lead_calliper_2_cancel"),
    SINGLE_LEAD_CALLIPER_3_DRAWN("ddv_single_lead_caliper_3_draw"),
    SINGLE_LEAD_CALLIPER_3_CANCEL("ddv_single_lead_calliper_3_cancel"),
    MEDIAN_CALLIPER_1_DRAWN("ddv_median_calliper_1_draw"),
    MEDIAN_CALLIPER_1_CANCEL("ddv_median_calliper_1_cancel"),
    MEDIAN_CALLIPER_2_DRAWN("ddv_median_calliper_2_draw"),
    MEDIAN_CALLIPER_2_CANCEL("ddv_median_calliper_2_cancel"),
    MEDIAN_CALLIPER_3_DRAWN("ddv_median_calliper_3_draw"),
    MEDIAN_CALLIPER_3_CANCEL("ddv_median_calliper_3_cancel");

    private final String value;

    TwelveLeadViewerEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
