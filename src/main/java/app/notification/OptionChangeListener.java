package app.notification;

/**
 * Listener interface for handling changes in user interface (UI) elements.
 * Implement this interface to respond to user interactions and state changes.
 */
public interface OptionChangeListener {

    /**
     * Called when the notification volume is changed.
     *
     * @param progress The new progress value of the volume.
     */
    void onVolumeChanged(int progress);

    /**
     * Called when an option's state is changed.
     *
     * @param channel  The type of option.
     * @param checked  The new state of the option (true for checked, false for unchecked).
     */
    void onOptionChecked(NotificationOptionType channel, boolean checked);

    /**
     * Called when an option is selected.
     *
     * @param channel The type of option that was selected.
     */
    void onOptionSelected(NotificationOptionType channel);
}
