/*
 * Gives typed access to the twelve named children of the dialog_time_picker layout: hour and
 * minute edit fields with their containers and titles, an AM/PM drop-down, a colon separator, a
 * title and ok and cancel texts. The only entry points are inflate, which builds the tree and then
 * calls bind, and bind itself, which checks every child by id and throws on the first one missing.
 * A successful call yields an object whose view fields are all non-null and never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvatra.cardioanalyzer.R;
import androidx.viewbinding.ViewBindings;

public final class DialogTimePickerBinding {

    /**
     * Set from bind's cast. Any root type other than RelativeLayout makes bind throw
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    public final EditText hourEdit;

    public final EditText minuteEdit;

    public final TextInputLayout amPmLayout;

    public final LinearLayout hourLayout;

    public final LinearLayout minuteLayout;

    /**
     * This is an AutoCompleteTextView found under id spinner_am_pm, not an android Spinner.
     */
    public final AutoCompleteTextView amPmSpinner;

    /**
     * cancelText and okText are plain TextViews with ids tv_cancel and tv_ok.
     */
    public final TextView cancelText;

    public final TextView colonText;

    public final TextView hourTitle;

    public final TextView minuteTitle;

    public final TextView okText;

    public final TextView titleText;

    private DialogTimePickerBinding(RelativeLayout rootView, EditText hourEdit,
            EditText minuteEdit, TextInputLayout amPmLayout,
            LinearLayout hourLayout, LinearLayout minuteLayout,
            AutoCompleteTextView amPmSpinner, TextView cancelText,
            TextView colonText, TextView hourTitle,
            TextView minuteTitle, TextView okText,
            TextView titleText) {
        this.rootView = rootView;
        this.hourEdit = hourEdit;
        this.minuteEdit = minuteEdit;
        this.amPmLayout = amPmLayout;
        this.hourLayout = hourLayout;
        this.minuteLayout = minuteLayout;
        this.amPmSpinner = amPmSpinner;
        this.cancelText = cancelText;
        this.colonText = colonText;
        this.hourTitle = hourTitle;
        this.minuteTitle = minuteTitle;
        this.okText = okText;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout params during inflation. It is added to only when attachToParent
     * is true, and must then be non-null, or addView throws NullPointerException.
     */
    public static DialogTimePickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTimePickerBinding bind(View rootView) {
        // Holds the id currently searched for. After a break it names the first view that was not
        // found.
        int id;
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing only the first one
            // checked, starting with et_hour, is reported.
            id = R.id.et_hour;
            EditText hourEdit = ViewBindings.findChildViewById(rootView, id);
            if (hourEdit == null) {
                break missingId;
            }

            id = R.id.et_minute;
            EditText minuteEdit = ViewBindings.findChildViewById(rootView, id);
            if (minuteEdit == null) {
                break missingId;
            }

            id = R.id.layout_am_pm;
            TextInputLayout amPmLayout = ViewBindings.findChildViewById(rootView, id);
            if (amPmLayout == null) {
                break missingId;
            }

            id = R.id.layout_hour;
            LinearLayout hourLayout = ViewBindings.findChildViewById(rootView, id);
            if (hourLayout == null) {
                break missingId;
            }

            id = R.id.layout_minute;
            LinearLayout minuteLayout = ViewBindings.findChildViewById(rootView, id);
            if (minuteLayout == null) {
                break missingId;
            }

            id = R.id.spinner_am_pm;
            AutoCompleteTextView amPmSpinner = ViewBindings.findChildViewById(rootView, id);
            if (amPmSpinner == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_colon;
            TextView colonText = ViewBindings.findChildViewById(rootView, id);
            if (colonText == null) {
                break missingId;
            }

            id = R.id.tv_hour_title;
            TextView hourTitle = ViewBindings.findChildViewById(rootView, id);
            if (hourTitle == null) {
                break missingId;
            }

            id = R.id.tv_minute_title;
            TextView minuteTitle = ViewBindings.findChildViewById(rootView, id);
            if (minuteTitle == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView okText = ViewBindings.findChildViewById(rootView, id);
            if (okText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view. They are passed to the
            // constructor in field order together with the casted root.
            return new DialogTimePickerBinding((RelativeLayout) rootView, hourEdit, minuteEdit,
                    amPmLayout, hourLayout, minuteLayout, amPmSpinner, cancelText, colonText,
                    hourTitle, minuteTitle, okText, titleText);
        }
        // The resource name, rather than the raw integer id, goes into the NullPointerException
        // message. An id with no name makes getResourceName throw Resources.NotFoundException
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
