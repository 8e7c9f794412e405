/*
 * View binding for the bottom_sheet_assign_notes layout, exposing typed references to the notes
 * input, the close and send buttons, the title and action-details text, and the root. inflate
 * always inflates without attaching, adds the root to the parent only on request, and then calls
 * bind. bind looks up each required child by ID and either builds the binding or throws. Only view
 * references are held, so an instance applies to the one view tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norvatra.cardioanalyzer.R;

public final class BottomSheetAssignNotesBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText notesInput;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageButton sendButton;
    /**
     * Refers to the same ConstraintLayout as rootView, because bind uses the root itself for both.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView actionDetailsText;
    @NonNull
    public final android.widget.TextView titleText;
    private BottomSheetAssignNotesBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull androidx.appcompat.widget.AppCompatEditText notesInput,
            @NonNull android.widget.ImageButton closeButton, @NonNull android.widget.ImageButton sendButton,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            @NonNull android.widget.TextView actionDetailsText, @NonNull android.widget.TextView titleText) {
        this.rootView = rootView;
        this.notesInput = notesInput;
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        this.contentLayout = contentLayout;
        this.actionDetailsText = actionDetailsText;
        this.titleText = titleText;
    }
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static BottomSheetAssignNotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the sheet's own root rather than the parent, which is
        // the view bind must receive; attaching is done by hand below.
        View root = inflater.inflate(R.layout.bottom_sheet_assign_notes, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static BottomSheetAssignNotesBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing.
        int id;
        // A failed lookup breaks out of this labeled block to the shared error path below;
        // reaching the return means all five children were found.
        missingId: {
            id = R.id.ev_notes;
            androidx.appcompat.widget.AppCompatEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }
            id = R.id.ib_close;
            android.widget.ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.ib_send;
            android.widget.ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            // The content layout is the root view itself, so it needs no lookup and cannot be
            // missing; the cast throws ClassCastException if the root is not a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            id = R.id.tv_action_details;
            android.widget.TextView actionDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (actionDetailsText == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new BottomSheetAssignNotesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    notesInput, closeButton, sendButton, contentLayout, actionDetailsText, titleText);
        }
        // getResourceName turns the numeric ID into its resource name for the message, so a
        // missing send button is reported by a name ending in id/ib_send.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
