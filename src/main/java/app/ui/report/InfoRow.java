package app.ui.report;

import aa.l_2;

/**
 * Holds one labelled row. The fields are final and set only in the constructor.
 */
public final class InfoRow {
    private final String icon;
    private final String name;
    private final String value;

    /**
     * The parameter order is name, value, icon, not the field order. Positional callers must keep
     * this order.
     */
    public InfoRow(String name, String value, String icon) {
        l_2.g(name, "name");
        l_2.g(value, "value");
        l_2.g(icon, "icon");
        this.name = name;
        this.value = value;
        this.icon = icon;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
