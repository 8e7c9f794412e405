/*
 * Gives typed access to the eleven named children of the dialog_parking_notes_input layout: a
 * RelativeLayout dialog with a header, a close button, a reason drop-down, a notes field, two
 * dividers and two action buttons. inflate builds the tree and passes its root to bind. bind
 * resolves every child by id in a fixed order and throws if one is absent, so a returned instance
 * never holds a null child view. The fields are final and are set once, in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.norvatra.cardioanalyzer.R;
import androidx.viewbinding.ViewBindings;

public final class DialogParkingNotesInputBinding {

    /**
     * Comes from bind's cast. A root that is not a RelativeLayout throws ClassCastException there.
     */
    private final RelativeLayout rootView;

    public final AppCompatButton buttonNegative;

    public final AppCompatButton buttonPositive;

    public final View dividerBottom;

    public final View dividerTop;

    /**
     * Filled from the view with id ev_notes.
     */
    public final AppCompatEditText notesInput;

    public final TextView headerNotes;

    public final TextView headerSelectReason;

    public final TextView headerText;

    /**
     * Filled from the view with id ib_close.
     */
    public final ImageButton closeButton;

    /**
     * Filled from id menu_layout_parking_reasons, while reasonView comes from tv_reason.
     */
    public final TextInputLayout reasonLayout;

    public final AutoCompleteTextView reasonView;

    private DialogParkingNotesInputBinding(RelativeLayout rootView,
            AppCompatButton buttonNegative, AppCompatButton buttonPositive,
            View dividerBottom, View dividerTop,
            AppCompatEditText notesInput, TextView headerNotes,
            TextView headerSelectReason, TextView headerText,
            ImageButton closeButton, TextInputLayout reasonLayout,
            AutoCompleteTextView reasonView) {
        this.rootView = rootView;
        this.buttonNegative = buttonNegative;
        this.buttonPositive = buttonPositive;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.notesInput = notesInput;
        this.headerNotes = headerNotes;
        this.headerSelectReason = headerSelectReason;
        this.headerText = headerText;
        this.closeButton = closeButton;
        this.reasonLayout = reasonLayout;
        this.reasonView = reasonView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate form here. The parent is used only for layout params during
     * inflation and is attached afterwards when attachToParent is true, which then requires a
     * non-null parent.
     */
    public static DialogParkingNotesInputBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root itself, so the attachment below
        // is the only one.
        View root = inflater.inflate(R.layout.dialog_parking_notes_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogParkingNotesInputBinding bind(View rootView) {
        int id;
        // Before each lookup, id is overwritten with the id being searched for. On the first miss
        // the block is left, and later views are never searched.
        missingId:
        {
            id = R.id.button_negative;
            AppCompatButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
            if (buttonNegative == null) {
                break missingId;
            }

            id = R.id.button_positive;
            AppCompatButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
            if (buttonPositive == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.ev_notes;
            AppCompatEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = R.id.header_notes;
            TextView headerNotes = ViewBindings.findChildViewById(rootView, id);
            if (headerNotes == null) {
                break missingId;
            }

            id = R.id.header_select_reason;
            TextView headerSelectReason = ViewBindings.findChildViewById(rootView, id);
            if (headerSelectReason == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.ib_close;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.menu_layout_parking_reasons;
            TextInputLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
            if (reasonLayout == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            AutoCompleteTextView reasonView = ViewBindings.findChildViewById(rootView, id);
            if (reasonView == null) {
                break missingId;
            }

            // All eleven lookups succeeded. The casted root and the found views are handed to the
            // private constructor in the same order as the fields.
            return new DialogParkingNotesInputBinding((RelativeLayout) rootView, buttonNegative,
                    buttonPositive, dividerBottom, dividerTop, notesInput, headerNotes,
                    headerSelectReason, headerText, closeButton, reasonLayout, reasonView);
        }
        // Turns the missing id into its full resource name for the exception text. getResourceName
        // throws Resources.NotFoundException instead if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
