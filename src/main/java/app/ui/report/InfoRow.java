/*
 * Holds a name, a value and an icon string as an immutable row. All three are required non-null at
 * construction, and equality and hashing use all three fields, so list diffing can compare rows by
 * content.
 */
package app.ui.report;

import kotlin.jvm.internal.Intrinsics;

public final class InfoRow {
    private final String icon;
    private final String name;
    private final String value;

    /**
     * The argument order is name, value, icon, which is not the order the fields are declared in.
     * A null for any argument throws before any field is set.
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

    /** Rows are equal when name, value and icon are. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InfoRow)) {
            return false;
        }
        InfoRow row = (InfoRow) other;
        return Intrinsics.areEqual(this.name, row.name) && Intrinsics.areEqual(this.value, row.value)
                && Intrinsics.areEqual(this.icon, row.icon);
    }

    @Override
    public int hashCode() {
        // Combines icon, name and value with the usual multiplier of 31. This matches equals
        // because both use the same three fields, and the constructor's checks rule out a null
        // here.
        return (this.icon.hashCode() * 31 + this.name.hashCode()) * 31 + this.value.hashCode();
    }
}
