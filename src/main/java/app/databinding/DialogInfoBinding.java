/*
 * Provides view-binding access to the info dialog layout: a root RelativeLayout, a bottom bar, an
 * action button, a scroll view, and title and message texts. inflate builds the view tree and
 * always passes it to bind. bind looks each child up by id and either returns a binding holding
 * all five or throws. Unlike the data-binding classes here, nothing is observed or rebound, and
 * the fields are plain references fixed at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norvatra.cardioanalyzer.R;

import androidx.viewbinding.ViewBindings;

public final class DialogInfoBinding {
    /**
     * Exposed only through getRoot, typed as the layout's root container.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    private DialogInfoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull AppCompatButton actionButton, @NonNull ScrollView scrollView, @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Views are looked up in a fixed order: bottom layout, button, scroll view, message, then
     * title. The first id not found stops the search and throws NullPointerException naming that
     * id, so a layout missing several views reports only the first. The passed view itself must be
     * a RelativeLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static DialogInfoBinding bind(@NonNull final View view) {
        final int bottomLayout = R.id.bottom_layout;
        LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(view, bottomLayout);
        if (llBottom != null) {
            final int buttonAction = R.id.button_action;
            AppCompatButton btAction = (AppCompatButton) ViewBindings.findChildViewById(view, buttonAction);
            if (btAction != null) {
                final int scrollView = R.id.scrollView;
                ScrollView svLayout = (ScrollView) ViewBindings.findChildViewById(view, scrollView);
                if (svLayout != null) {
                    final int tvMessage = R.id.tv_message;
                    TextView tvMessages = (TextView) ViewBindings.findChildViewById(view, tvMessage);
                    if (tvMessages != null) {
                        final int tvTitle = R.id.tv_title;
                        TextView tvTitles = (TextView) ViewBindings.findChildViewById(view, tvTitle);
                        if (tvTitles != null) {
                            return new DialogInfoBinding((RelativeLayout)view, llBottom, btAction, svLayout, tvMessages, tvTitles);
                        }else {
                            // getResourceName turns the numeric id into its full resource name, in
                            // package:type/entry form, for the exception message.
                            final String viewNo = view.getResources().getResourceName(tvTitle);
                            throw new NullPointerException("Missing required view with ID: " + viewNo);
                        }
                    }else {
                        final String viewNo = view.getResources().getResourceName(tvMessage);
                        throw new NullPointerException("Missing required view with ID: " + viewNo);
                    }
                }else {
                    final String viewNo = view.getResources().getResourceName(scrollView);
                    throw new NullPointerException("Missing required view with ID: " + viewNo);
                }
            }else {
                final String viewNo = view.getResources().getResourceName(buttonAction);
                throw new NullPointerException("Missing required view with ID: " + viewNo);
            }
        }else {
            final String viewNo = view.getResources().getResourceName(bottomLayout);
            throw new NullPointerException("Missing required view with ID: " + viewNo);
        }
    }

    @NonNull
    public static DialogInfoBinding inflate(@NonNull final LayoutInflater inflater, @Nullable ViewGroup root, final boolean attachToRoot) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params; when
        // attachToRoot is true the view is added afterwards, which needs a non-null root.
        final View rootView = inflater.inflate(R.layout.dialog_info, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        // The binding wraps the inflated view itself, not the parent, even when it was attached.
        return bind(rootView);
    }
}
