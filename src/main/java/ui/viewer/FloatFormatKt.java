package ui.viewer;

import runtime.Checks;

public final class FloatFormatKt
{
    /**
     * Only the exact string "0.0" becomes "0"; "-0.0" and "0.00" pass through unchanged.
     */
    public static final String formatFloatValue(String value)
    {
        Checks.checkNotNullParameter(value, "$this$formatFloatValue");
        return Checks.areEqual(value, "0.0") ? "0" : value;
    }
}
