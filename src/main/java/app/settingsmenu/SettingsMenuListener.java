package app.settingsmenu;

/**
 * SettingsMenuAdapter calls this when a row is tapped, passing that row's type.
 */
public interface SettingsMenuListener {
    void onMenuItemClick(SettingsMenuType menuType);
}
