/*
 * Holds a row's name and drawable icon name, both fixed at construction, plus a selected flag that
 * can change. The no-argument constructor gives empty strings and not selected.
 */
package doctor.list;

public final class ItemViewModel {
    private final String iconName;
    private final String name;
    private boolean selected;

    public final String getIconName() {
        return this.iconName;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        boolean bl = this.selected;
        return bl;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public ItemViewModel(String name, String iconName, boolean selected) {
        this.name = name;
        this.iconName = iconName;
        this.selected = selected;
    }

    public ItemViewModel() {
        this("", "", false);
    }
}
