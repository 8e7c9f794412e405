/*
 * Gives typed access to the views of a toast-style snackbar: a close button, an icon and a
 * message, with the root also exposed as a container. bind checks the three ids in order and
 * throws on the first one that is missing. The root is taken by cast, not looked up. inflate
 * builds the view from its layout and then runs the same checks through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class ToastSnackbarBinding {

    /**
     * The root given to bind, returned by getRootView and also stored as rootContainer.
     */
    private final ConstraintLayout rootView;
    // views
    public final ImageButton closeButton;
    public final ImageView toastIcon;
    /**
     * Taken from the root by cast, so it is never reported as missing.
     */
    public final ConstraintLayout rootContainer;
    public final TextView toastMessage;

    private ToastSnackbarBinding(ConstraintLayout rootView, ImageButton closeButton, ImageView toastIcon, ConstraintLayout rootContainer, TextView toastMessage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.toastIcon = toastIcon;
        this.rootContainer = rootContainer;
        this.toastMessage = toastMessage;
    }

    /**
     * Each lookup sets id before it searches and breaks out of the block on null. For example, a
     * layout without iv_toast_icon fails at the second step, and the message names that resource.
     */
    public static ToastSnackbarBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.button_close;
            ImageButton closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_toast_icon;
            ImageView toastIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toastIcon == null) {
                break missingId;
            }

            // Placed between lookups, this cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.tv_toast_message;
            TextView toastMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toastMessage == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; rootView and rootContainer are the same
            // object.
            return new ToastSnackbarBinding((ConstraintLayout) rootView, closeButton, toastIcon, rootContainer, toastMessage);
        }
        // Converts the id of the failed step into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A non-null parent is required when attachToParent is true.
     */
    public static ToastSnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to the parent, if requested, before bind runs.
        View view = inflater.inflate(R.layout.snackbar_toast, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
