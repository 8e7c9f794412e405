package pelrotro;

/**
 * Listener interface for timezone option interactions.
 */
public interface TimezoneOptionListener {
    /**
     * Called when a timezone option is clicked.
     * @param option The selected option
     */
    void onOptionClicked(TimezoneOption option);

    /**
     * Called when a timezone option's switch is clicked.
     * @param option The selected option
     * @param isChecked The new checked status
     */
    void onOptionCheckedChanged(TimezoneOption option, boolean isChecked);
}
