/*
 * Wraps a divider layout that has no child views to look up. It keeps only its root
 * ConstraintLayout, and inflate optionally adds that root to a parent before binding it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class NotificationDividerBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private NotificationDividerBinding(ConstraintLayout root) {
        this.rootView = root;
    }

    @NonNull
    public static NotificationDividerBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException whose message is the parameter name. A root
        // that is not a ConstraintLayout fails with ClassCastException.
        if (rootView != null) {
                return new NotificationDividerBinding((ConstraintLayout) rootView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static NotificationDividerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null because the divider is added to it by hand.
        View inflate = layoutInflater.inflate(R.layout.item_notification_divider, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
