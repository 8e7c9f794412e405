/*
 * Singleton that writes each message to the Android debug log under one fixed tag, rejecting null
 * first.
 */
package ui.viewer;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

public final class DebugLogger
{
    public static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger()
    {
    }

    public final void log(String data)
    {
        Intrinsics.checkNotNullParameter(data, "data");
        Log.d("TriMobViewer", data);
    }
}
