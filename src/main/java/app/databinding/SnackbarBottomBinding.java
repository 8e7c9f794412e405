/*
 * Gives typed access to the views of a bottom snackbar: a border, an action button, an error icon
 * and an error message, plus the root as a layout field. bind checks four ids in order, and the
 * root is cast rather than looked up. bind either returns a complete binding or throws, naming the
 * first missing id. inflate builds the view from its layout and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class SnackbarBottomBinding {

    /**
     * The root passed to bind, also exposed as the public layout field.
     */
    private final ConstraintLayout rootView;
    // views
    public final View borderView;
    /**
     * Each public view is non-null once bind succeeds.
     */
    public final AppCompatButton actionButton;
    public final ImageView errorIcon;
    public final ConstraintLayout layout;
    public final TextView errorMessage;

    private SnackbarBottomBinding(ConstraintLayout rootView, View borderView, AppCompatButton actionButton, ImageView errorIcon, ConstraintLayout layout, TextView errorMessage) {
        this.rootView = rootView;
        this.borderView = borderView;
        this.actionButton = actionButton;
        this.errorIcon = errorIcon;
        this.layout = layout;
        this.errorMessage = errorMessage;
    }

    /**
     * Looks up each view beneath rootView and breaks out of the labeled block at the first null,
     * keeping that id for the message. For example, if the action button is missing, the lookup of
     * border_view passes and the exception names button_action.
     */
    public static SnackbarBottomBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the error path knows which one failed.
            id = R.id.border_view;
            // Kept as a plain View, so any view type with this id is accepted.
            View borderView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (borderView == null) {
                break missingId;
            }

            id = R.id.button_action;
            AppCompatButton actionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.iv_error_icon;
            ImageView errorIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            // The root is taken as the layout between two lookups. It needs no id, and the cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tv_error_message;
            TextView errorMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            // Both rootView and layout refer to the same root object.
            return new SnackbarBottomBinding((ConstraintLayout) rootView, borderView, actionButton, errorIcon, layout, errorMessage);
        }
        // Reached only by a break, and reports the resource name of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent needs a non-null parent, since addView is called on it.
     */
    public static SnackbarBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then attaches manually below, before bind runs.
        View view = inflater.inflate(R.layout.snackbar_bottom, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
