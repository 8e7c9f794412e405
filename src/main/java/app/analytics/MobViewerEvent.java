/*
 * Maps opening the viewer and clicking quick interpretation to strings; the constant names differ
 * from the strings they return.
 */
package app.analytics;

public enum MobViewerEvent {
    NAVIGATE_TO_MOB_VIEWER("deep_down_viewer_button_click"),
    QUICK_INTERPRETATION_CLICKED("ddv_quick_interpretation_button_click");

    private final String value;

    MobViewerEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
