/*
 * Gives typed, direct access to the views of an inflated feedback form: a comment field, a swipe
 * control, three radio buttons in a radio group, header and confirmation texts, an image, two
 * guidelines and a background view. The static bind method looks up each view beneath a
 * ConstraintLayout root in a fixed order. If every view is found, bind passes them all to the
 * private constructor, which is the only way an instance is created here. The object holds nothing
 * but these final view references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.widgets.SwipeButton;

public final class FeedbackFormBinding {

    /**
     * The root passed to bind, cast to ConstraintLayout. It is the same object as rootContainer,
     * which bind gets by casting the root rather than by an id lookup.
     */
    private final ConstraintLayout rootView;
    // views
    public final ConstraintLayout rootContainer;
    /**
     * Every public view field is non-null once bind returns, because bind throws rather than build
     * a binding with a missing view.
     */
    public final androidx.appcompat.widget.AppCompatEditText commentInput;
    public final com.norvatra.doctor.widgets.SwipeButton swipeButton;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final androidx.constraintlayout.widget.Guideline secondGuideline;
    public final android.widget.ImageView diagnosisSentImage;
    public final androidx.constraintlayout.widget.ConstraintLayout feedbackLayout;
    public final RadioButton majorChangeButton;
    public final android.widget.RadioButton minorChangeButton;
    public final android.widget.RadioButton noChangeButton;
    public final android.widget.RadioGroup changeGroup;
    public final android.widget.TextView diagnosisSentText;
    public final android.widget.TextView headerText;
    public final android.view.View backgroundView;

    /**
     * Called only from bind, which has already null-checked every argument, so the constructor
     * just stores the references.
     */
    private FeedbackFormBinding(ConstraintLayout rootView, ConstraintLayout rootContainer, AppCompatEditText commentInput, SwipeButton swipeButton, Guideline guideline, Guideline secondGuideline, ImageView diagnosisSentImage, ConstraintLayout feedbackLayout, RadioButton majorChangeButton, RadioButton minorChangeButton, RadioButton noChangeButton, RadioGroup changeGroup, TextView diagnosisSentText, TextView headerText, View backgroundView) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.commentInput = commentInput;
        this.swipeButton = swipeButton;
        this.guideline = guideline;
        this.secondGuideline = secondGuideline;
        this.diagnosisSentImage = diagnosisSentImage;
        this.feedbackLayout = feedbackLayout;
        this.majorChangeButton = majorChangeButton;
        this.minorChangeButton = minorChangeButton;
        this.noChangeButton = noChangeButton;
        this.changeGroup = changeGroup;
        this.diagnosisSentText = diagnosisSentText;
        this.headerText = headerText;
        this.backgroundView = backgroundView;
    }

    /**
     * Resolves each required view by its id beneath rootView and fails on the first one that is
     * absent. For example, suppose the layout has everything up to the no-change button but lacks
     * the radio group. The lookups up to that button succeed, id is left at R.id.radioGroup, and
     * the thrown message names that resource. rootView must be a ConstraintLayout, or the first
     * cast fails with ClassCastException before any lookup is made.
     */
    public static FeedbackFormBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so the code after the block can report which
        // view was missing.
        int id;
        // A labeled block. Each break jumps past the return to the error path, while a full pass
        // returns from inside the block. The lines after the block therefore run only when a view
        // is missing.
        missingId:
        {
            // The root itself serves as the container. No id lookup is made for it, so it can
            // never be the view reported as missing.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;
            id = R.id.edittext_comment;
            // findChildViewById searches the root's descendants and returns null when no view has
            // this id. The cast assumes that the view it finds has the declared type.
            AppCompatEditText commentInput = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.feedback_swipeBtn;
            SwipeButton swipeButton = (SwipeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (swipeButton == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline secondGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline == null) {
                break missingId;
            }

            id = R.id.imageView_diagnosis_sent;
            ImageView diagnosisSentImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diagnosisSentImage == null) {
                break missingId;
            }

            id = R.id.layout_feedback;
            ConstraintLayout feedbackLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedbackLayout == null) {
                break missingId;
            }

            id = R.id.radioButton_major_change;
            RadioButton majorChangeButton = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (majorChangeButton == null) {
                break missingId;
            }

            id = R.id.radioButton_minor_change;
            RadioButton minorChangeButton = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minorChangeButton == null) {
                break missingId;
            }

            id = R.id.radioButton_no_change;
            RadioButton noChangeButton = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noChangeButton == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup changeGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (changeGroup == null) {
                break missingId;
            }

            id = R.id.textView_diagnosis_sent_text;
            TextView diagnosisSentText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diagnosisSentText == null) {
                break missingId;
            }

            id = R.id.textView_header;
            TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.view_background;
            // Kept as a plain View, so no cast is made and any view type is accepted.
            View backgroundView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // All lookups succeeded. The root is cast again and stored as both rootView and
            // rootContainer.
            return new FeedbackFormBinding((ConstraintLayout) rootView, rootContainer, commentInput, swipeButton, guideline, secondGuideline, diagnosisSentImage, feedbackLayout, majorChangeButton, minorChangeButton, noChangeButton, changeGroup, diagnosisSentText, headerText, backgroundView);
        }
        // Turns the numeric id left by the failed step into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned; the message names the first view, in lookup order,
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
