/*
 * Turns the exact text "0.0" into "0" and returns any other string unchanged.
 */
package ui.viewer;

import kotlin.jvm.internal.Intrinsics;

public final class FloatFormatKt
{
    public static final String formatFloatValue(String value)
    {
        Intrinsics.checkNotNullParameter(value, "$this$formatFloatValue");
        return Intrinsics.areEqual(value, "0.0") ? "0" : value;
    }
}
