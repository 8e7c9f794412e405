package app.ui.report;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(icon, "icon");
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
