package pelrotro;

/**
 * Defines the available timezone options.
 *
 * @property value The string value representing the option.
 */
public enum TimezoneOption {
    /**
     * The display text is fixed English here rather than taken from string resources.
     */
    SET_AUTOMATIC_TIMEZONE("Automatic time zone selection"),
    SET_MANUAL_TIMEZONE("Manual time zone selection");

    private final String value;

    TimezoneOption(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
