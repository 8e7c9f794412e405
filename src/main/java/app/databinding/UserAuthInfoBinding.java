/*
 * Gives typed access to the three text views of a user authentication info block (an action text,
 * a header and a subtext) through bind, which looks each one up by id and throws, naming the first
 * one that is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

/**
 * Holds only final view references and has no inflate method, so callers must already have the
 * inflated root.
 */
public final class UserAuthInfoBinding {

    private final ConstraintLayout rootView;
    // views
    public final TextView actionText;
    public final TextView headerText;
    public final TextView subText;

    private UserAuthInfoBinding(ConstraintLayout rootView, TextView actionText, TextView headerText, TextView subText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.headerText = headerText;
        this.subText = subText;
    }

    /**
     * id is updated before each lookup, so a break leaves the failing id for the message. For
     * example, if the header text is missing, the action text lookup succeeds and the exception
     * names the header resource.
     */
    public static UserAuthInfoBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.user_auth_info_action_tv;
            TextView actionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.user_auth_info_header_text;
            TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.user_auth_info_subText_tv;
            TextView subText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups succeed; a root that is not a
            // ConstraintLayout fails at this point.
            return new UserAuthInfoBinding((ConstraintLayout) rootView, actionText, headerText, subText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same root that bind received.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
