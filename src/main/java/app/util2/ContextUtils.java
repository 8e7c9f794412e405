package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import app.snackbar.SnackbarType;
import app.snackbar.ToastManager;

public final class ContextUtils {
    /**
     * Returns the activity behind the view's context, or null if there is none.
     */
    public static final Activity getActivity(View $this$getActivity) {
        Intrinsics.checkNotNullParameter($this$getActivity, "<this>");
        // Get the context from the view
        Context context = $this$getActivity.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");

        // Find the activity from the context
        return findActivity(context);
    }

    // Walks up the context wrappers to find the hosting activity
    public static final Activity findActivity(Context $this$findActivity) {
        // Returns null in three cases: at an Application, at a context that is neither an Activity
        // nor a ContextWrapper, or once a null base context is reached, since null fails every
        // instanceof test.
        Intrinsics.checkNotNullParameter($this$findActivity, "<this>");

        // Start with the initial context
        Context current = $this$findActivity;

        // Traverse up the context hierarchy
        while (!(current instanceof Application)) {
            // Check if the current context is an Activity
            if (current instanceof Activity) {
                // The first Activity met while unwrapping is returned, even if more wrappers lie
                // beneath it.
                return (Activity) current;
            }

            // Check if the current context is a ContextWrapper
            if (current instanceof ContextWrapper) {
                // Get the base context from the ContextWrapper
                Context base = ((ContextWrapper) current).getBaseContext();

                // If the base context is the same as the original context,
                // it means we have reached the top of the hierarchy and cannot find an Activity
                if (base == $this$findActivity) {
                    // Stops a wrapper chain that leads back to the starting context from looping
                    // forever.
                    return null;
                }

                if (base == null) {
                    return null;
                }

                // Set the current context to be the base context for further traversal
                current = base;
                Intrinsics.checkNotNullExpressionValue(current, "baseContext");
            } else {
                // If the current context is not an Activity or a ContextWrapper,
                // we have reached a dead end and cannot find an Activity
                return null;
            }
        }
        // If the context is an Application, return null
        return null;
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity, which may not be this view.
     * This view's focus is cleared even when activity is null.
     */
    public static final void clearFocusAndHideKeyboard(View $this$clearFocusAndHideKeyboard, Activity activity) {
        InputMethodManager inputMethodManager = null;
        Intrinsics.checkNotNullParameter($this$clearFocusAndHideKeyboard, "<this>");
        if (activity != null) {
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null) {
                Object systemService = focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService: null;
                if (inputMethodManager != null) {
                    // Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
        }
        $this$clearFocusAndHideKeyboard.clearFocus();
    }

    /**
     * Only FragmentActivity instances are handled. Any other activity is left as it is.
     */
    public static final void dispatchBackPress(Activity $this$dispatchBackPress) {
        Intrinsics.checkNotNullParameter($this$dispatchBackPress, "<this>");
        ComponentActivity componentActivity = $this$dispatchBackPress instanceof FragmentActivity ? (FragmentActivity) $this$dispatchBackPress: null ;
        if ( componentActivity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher  = componentActivity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed();
            }
        }
    }

    /**
     * A null duration is passed on as 0. Nothing is shown when no ToastManager instance exists.
     */
    public static final void showSnackBar(View $this$showSnackBar, String message, SnackbarType snackBarType, Integer duration, SpannableStringBuilder spannableStringBuilder) {
        Intrinsics.checkNotNullParameter($this$showSnackBar, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(snackBarType, "snackBarType");
        ToastManager  toastManager = ToastManager.Companion.getInstance();
        if (toastManager!= null)
          toastManager.show($this$showSnackBar, duration != null ? duration.intValue(): 0, message, snackBarType, spannableStringBuilder);
    }

    /**
     * Mask value 4 resets duration to null and mask value 8 resets the span builder to null. obj
     * is ignored.
     */
    public static void showSnackBar$default(View view, String str, SnackbarType snackbarType, Integer num, SpannableStringBuilder spannableStringBuilder, int i, Object obj) {
        if ((i & 4) != 0) {
            num = null;
        }
        if ((i & 8) != 0) {
            spannableStringBuilder = null;
        }
        showSnackBar(view, str, snackbarType, num, spannableStringBuilder);
    }

}
