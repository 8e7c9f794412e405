/*
 * Maps switching to dark mode or to light mode to fixed strings read through getValue.
 */
package app.analytics;

public enum ThemeSwitchEvent {
    SWITCHED_TO_DARK_MODE("switched_to_dark_mode"),
    SWITCHED_TO_LIGHT_MODE("switched_to_light_mode");

    private final String value;

    ThemeSwitchEvent(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
