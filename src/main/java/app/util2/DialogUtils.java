/*
 * Dialog helpers. setWidthFraction sizes a dialog's window to a fraction of the real display
 * width. installUserInteractionCallback wraps the window's existing callback so that input events
 * inside the dialog also call onUserInteraction on the hosting Activity. The wrapper forwards
 * every callback method to the original callback; the input-dispatch methods additionally notify
 * the Activity first.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class DialogUtils {
    /**
     * widthPercent is a fraction, not a percentage: 0.9 on a display 1080 pixels wide gives
     * (int)(1080 * 0.9) = 972 pixels.
     */
    public static final void setWidthFraction(Dialog $this$setWidthFraction, float widthPercent) {
        Intrinsics.checkNotNullParameter($this$setWidthFraction, "<this>");
        Window window = $this$setWidthFraction.getWindow();
        if (window != null) {
            // If the display is null the metrics are never filled in, and the computed width comes
            // from an unfilled object.
            DisplayMetrics displayMetricsIn = new DisplayMetrics();
            // The window manager's display: a dialog's context may have no display of its own.
            Display display = window.getWindowManager().getDefaultDisplay();
            if (display != null) {
                display.getRealMetrics(displayMetricsIn);
            }
            // Uses the full physical width from getRealMetrics, including any system bar areas,
            // and truncates toward zero when casting to int.
            int percentWidth = (int) ((float)displayMetricsIn.widthPixels * widthPercent);
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so only the width is fixed and the
            // height follows the dialog content.
            window.setLayout(percentWidth, -2);
        }
    }

    /**
     * Should be called once the dialog has a window. A null window leaves the dialog untouched.
     */
    public static final void installUserInteractionCallback(Dialog $this$installUserInteractionCallback) {
        Intrinsics.checkNotNullParameter($this$installUserInteractionCallback, "<this>");
        Window window = $this$installUserInteractionCallback.getWindow();
        if (window != null) {
            View window2 = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(window2, "window.decorView");
            // The Activity is looked up once, here, and captured. A null result leaves events
            // forwarded but without the user-interaction notice.
            Activity hostActivity = ContextUtils.getActivity(window2);
            // Must be read before setCallback replaces it. Otherwise the wrapper would forward
            // every call to itself.
            final Window.Callback originalCallback = window.getCallback();
            window.setCallback(new Window.Callback() {
                // The panel, menu, window-state, search and action-mode callbacks below pass
                // through unchanged, so the dialog behaves exactly as it did with the original
                // callback.
                @Override
                public boolean onCreatePanelMenu(int p0, @NonNull Menu p1) {
                    return originalCallback.onCreatePanelMenu(p0, p1);
                }

                @Override
                public View onCreatePanelView(int p0) {
                    return originalCallback.onCreatePanelView(p0);
                }

                @Override
                public boolean onPreparePanel(int p0, @Nullable View p1, @NonNull Menu p2) {
                    return originalCallback.onPreparePanel(p0, p1, p2);
                }

                @Override
                public boolean onMenuOpened(int p0, @NonNull Menu p1) {
                    return originalCallback.onMenuOpened(p0, p1);
                }

                @Override
                public boolean onMenuItemSelected(int p0, @NonNull MenuItem p1) {
                    return originalCallback.onMenuItemSelected(p0, p1);
                }

                @Override
                public void onWindowAttributesChanged(WindowManager.LayoutParams p0) {
                    originalCallback.onWindowAttributesChanged(p0);
                }

                @Override
                public void onContentChanged() {
                    originalCallback.onContentChanged();
                }

                @Override
                public void onWindowFocusChanged(boolean p0) {
                    originalCallback.onWindowFocusChanged(p0);
                }

                @Override
                public void onAttachedToWindow() {
                    originalCallback.onAttachedToWindow();
                }

                @Override
                public void onDetachedFromWindow() {
                    originalCallback.onDetachedFromWindow();
                }

                @Override
                public void onPanelClosed(int p0, @NonNull Menu p1) {
                    originalCallback.onPanelClosed(p0, p1);
                }

                @Override
                public boolean onSearchRequested() {
                    return originalCallback.onSearchRequested();
                }

                @Override
                public boolean onSearchRequested(SearchEvent p0) {
                    return originalCallback.onSearchRequested(p0);
                }

                @Override
                public ActionMode onWindowStartingActionMode(ActionMode.Callback p0) {
                    return originalCallback.onWindowStartingActionMode(p0);
                }

                @Override
                public ActionMode onWindowStartingActionMode(ActionMode.Callback p0, int p1) {
                    return originalCallback.onWindowStartingActionMode(p0, p1);
                }

                @Override
                public void onActionModeStarted(ActionMode p0) {
                    originalCallback.onActionModeStarted(p0);
                }

                @Override
                public void onActionModeFinished(ActionMode p0) {
                    originalCallback.onActionModeFinished(p0);
                }

                // Notifies the Activity before delegating, so the Activity sees the interaction
                // even if the dialog consumes the key.
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    Activity activity = hostActivity;
                    if (activity != null) {
                        activity.onUserInteraction();
                    }
                    return originalCallback.dispatchKeyEvent(event);
                }

                @Override
                public boolean dispatchKeyShortcutEvent(KeyEvent event) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    Activity activity = hostActivity;
                    if (activity != null) {
                        activity.onUserInteraction();
                    }
                    return originalCallback.dispatchKeyShortcutEvent(event);
                }

                // Only the initial ACTION_DOWN of a gesture counts as an interaction, so a drag
                // calls onUserInteraction once rather than on every move.
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Activity activity3 = hostActivity;
                        if (activity3 != null) {
                            activity3.onUserInteraction();
                            return originalCallback.dispatchTouchEvent(event);
                        }
                    }
                    // Both paths delegate the same event, so the return value always comes from
                    // the original callback.
                    return originalCallback.dispatchTouchEvent(event);
                }

                @Override
                public boolean dispatchTrackballEvent(MotionEvent event) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    Activity activity = hostActivity;
                    if (activity != null) {
                        activity.onUserInteraction();
                    }
                    return originalCallback.dispatchTrackballEvent(event);
                }

                @Override
                public boolean dispatchGenericMotionEvent(MotionEvent event) {
                    Intrinsics.checkNotNullParameter(event, "event");
                    Activity activity = hostActivity;
                    if (activity != null) {
                        activity.onUserInteraction();
                    }
                    return originalCallback.dispatchGenericMotionEvent(event);
                }

                @Override
                public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent p0) {
                    // Accessibility population is forwarded without notifying the Activity,
                    // because it is not user input.
                    return originalCallback.dispatchPopulateAccessibilityEvent(p0);
                }
            });
        }
    }

}
