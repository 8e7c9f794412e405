/*
 * Resolves the label and value text views of a ConstraintLayout row by id. It offers only bind, so
 * the caller inflates the row and passes its root. The lookup stops at the first missing id and
 * throws a NullPointerException that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;
import androidx.viewbinding.ViewBindings;

public final class ItemLabelValueBinding {

    /**
     * Kept from bind's cast. A root other than ConstraintLayout fails there with
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final TextView label;

    public final TextView value;

    private ItemLabelValueBinding(ConstraintLayout rootView, TextView label,
            TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    public static ItemLabelValueBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new ItemLabelValueBinding((ConstraintLayout) rootView, label, value);
        }
        // Reached only after a failed lookup. id still holds the missing id, which becomes its
        // resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
