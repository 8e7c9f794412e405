/*
 * Gives typed access to the views of the login help bottom sheet: a close icon, support texts, a
 * reset-password button, an email button and an install row. bind looks up the nine views by id in
 * a fixed order and throws on the first one that is missing. inflate builds the sheet from its
 * layout and then calls bind, so both paths end in the same checks. The binding holds only final
 * view references.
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

public final class LoginHelpSheetBinding {

    /**
     * The root view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    // views
    public final android.widget.ImageView closeSupportButton;
    /**
     * All view fields are non-null after construction, because bind refuses to build a binding
     * with a missing view.
     */
    public final android.widget.TextView emailSupportInfo;
    public final android.widget.TextView orText;
    public final androidx.appcompat.widget.AppCompatButton resetPasswordButton;
    public final androidx.appcompat.widget.AppCompatButton sendEmailButton;
    public final TextView supportHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout installLayout;
    public final android.widget.TextView supportSubject;
    public final android.widget.TextView vcardiaTitle;

    /**
     * Private, so bind is the only entry point, and bind has already verified every argument.
     */
    private LoginHelpSheetBinding(ConstraintLayout rootView, ImageView closeSupportButton, TextView emailSupportInfo, TextView orText, AppCompatButton resetPasswordButton, AppCompatButton sendEmailButton, TextView supportHeader, TextView supportSubject, ConstraintLayout installLayout, TextView vcardiaTitle) {
        this.rootView = rootView;
        this.closeSupportButton = closeSupportButton;
        this.emailSupportInfo = emailSupportInfo;
        this.orText = orText;
        this.resetPasswordButton = resetPasswordButton;
        this.sendEmailButton = sendEmailButton;
        this.supportHeader = supportHeader;
        this.supportSubject = supportSubject;
        this.installLayout = installLayout;
        this.vcardiaTitle = vcardiaTitle;
    }

    /**
     * Each step records the id it is about to search for and breaks out on null, leaving that id
     * for the error message. For example, if sendEmailBtn is absent, the first four lookups
     * succeed and the exception names the send-email resource. A root that is not a
     * ConstraintLayout fails only at the final cast, after all lookups have passed.
     */
    public static LoginHelpSheetBinding bind(View rootView) {
        int id;
        // A break from the block skips the return and falls through to the error lines below it; a
        // complete pass never reaches them.
        missingId:
        {
            id = R.id.closeSupportBtn;
            // findChildViewById searches beneath rootView and returns null if no view has the id.
            // The cast assumes the view that is found has this type.
            ImageView closeSupportButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeSupportButton == null) {
                break missingId;
            }

            id = R.id.emailSupportInfoTv;
            TextView emailSupportInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailSupportInfo == null) {
                break missingId;
            }

            id = R.id.orText;
            TextView orText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orText == null) {
                break missingId;
            }

            id = R.id.reset_forget_password_btn;
            AppCompatButton resetPasswordButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordButton == null) {
                break missingId;
            }

            id = R.id.sendEmailBtn;
            AppCompatButton sendEmailButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendEmailButton == null) {
                break missingId;
            }

            id = R.id.supportHeaderTv;
            TextView supportHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (supportHeader == null) {
                break missingId;
            }

            id = R.id.supportSubjectTv;
            TextView supportSubject = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (supportSubject == null) {
                break missingId;
            }

            id = R.id.vcardiaInstallBtnLl;
            // The install row is looked up by id here, unlike the bindings whose root doubles as a
            // container field.
            ConstraintLayout installLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (installLayout == null) {
                break missingId;
            }

            id = R.id.vcardiaTitleTv;
            TextView vcardiaTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vcardiaTitle == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, in which supportSubject comes before
            // installLayout, not the order in which the fields are declared.
            return new LoginHelpSheetBinding((ConstraintLayout) rootView, closeSupportButton, emailSupportInfo, orText, resetPasswordButton, sendEmailButton, supportHeader, supportSubject, installLayout, vcardiaTitle);
        }
        // Converts the id of the failed lookup into its resource name, so the message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException.
     */
    public static LoginHelpSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout can still use the parent's layout parameters
        // while the attachment is decided separately below.
        View view = inflater.inflate(R.layout.bottom_sheet_login_help, parent, false);
        // Attaching manually, after inflation and before bind, gives the same tree that inflating
        // with attach would give.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same root that bind received.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
