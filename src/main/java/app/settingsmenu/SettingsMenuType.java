package app.settingsmenu;

/**
 * The rows of the settings menu, in display order. Each row shows its icon and title.
 */
public enum SettingsMenuType {
    NOTIFICATION_SOUND(android.R.drawable.ic_popup_reminder, "Notification and Sound"),
    LANGUAGE_AND_REGION(android.R.drawable.ic_menu_mapmode, "Language and Region"),
    USER_MANUAL(android.R.drawable.ic_menu_help, "User Manual"),
    ABOUT(android.R.drawable.ic_menu_info_details, "About"),
    RESET_PASSWORD(android.R.drawable.ic_lock_lock, "Reset Password");

    private final int icon;
    private final String value;

    SettingsMenuType(int icon, String value) {
        this.icon = icon;
        this.value = value;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getValue() {
        return this.value;
    }
}
