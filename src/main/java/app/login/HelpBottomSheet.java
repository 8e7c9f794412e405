/*
 * Shows a modal bottom sheet of login help. onCreateView inflates the binding, fills two help
 * texts, then wires four buttons. The binding field is set once in onCreateView and every helper
 * reads it, so setupHelpText and setupClickListeners must run after inflation; each read throws if
 * it is still unset. The buttons send a support email through a chooser, open another installed
 * app or its store page, open a link through DateUtils, or just close the sheet. Every action
 * except the install one dismisses the sheet afterwards.
 */
package app.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DateUtils;
import app.databinding.LoginHelpSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norvatra.cardioanalyzer.R;

public final class HelpBottomSheet extends BottomSheetDialogFragment {
    /**
     * The companion only offers newInstance, which builds the sheet with no arguments.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private LoginHelpSheetBinding binding;
    /**
     * The package opened by the install action, used both as the launch target and as the id in
     * the store URL.
     */
    private final String packageName = "com.norvatra.clinics.doctor";

    /**
     * Each of the four listeners delegates to a static handler that receives this sheet
     * explicitly.
     */
    private final void setupClickListeners() {
        LoginHelpSheetBinding loginHelpSheetBinding = this.binding;
        LoginHelpSheetBinding loginHelpSheetBinding2 = null;
        if (loginHelpSheetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginHelpSheetBinding = null;
        }
        loginHelpSheetBinding.sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpBottomSheet.setupClickListeners$lambda$2(HelpBottomSheet.this, view);
            }
        });
        LoginHelpSheetBinding loginHelpSheetBinding3 = this.binding;
        if (loginHelpSheetBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginHelpSheetBinding3 = null;
        }
        loginHelpSheetBinding3.installLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpBottomSheet.setupClickListeners$lambda$3(HelpBottomSheet.this, view);
            }
        });
        LoginHelpSheetBinding loginHelpSheetBinding4 = this.binding;
        if (loginHelpSheetBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginHelpSheetBinding4 = null;
        }
        loginHelpSheetBinding4.closeSupportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpBottomSheet.setupClickListeners$lambda$4(HelpBottomSheet.this, view);
            }
        });
        LoginHelpSheetBinding loginHelpSheetBinding5 = this.binding;
        if (loginHelpSheetBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loginHelpSheetBinding2 = loginHelpSheetBinding5;
        }
        loginHelpSheetBinding2.resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HelpBottomSheet.setupClickListeners$lambda$5(HelpBottomSheet.this, view);
            }
        });
    }

    /**
     * The support address goes in twice: as the mailto data, which limits ACTION_SENDTO to email
     * apps, and as EXTRA_EMAIL. The subject and body come from string resources.
     */
    private static final void setupClickListeners$lambda$2(HelpBottomSheet helpBottomSheet, View view) {
        Intrinsics.checkNotNullParameter(helpBottomSheet, "this$0");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + helpBottomSheet.getString(R.string.norvatra_support_email_address)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{helpBottomSheet.getString(R.string.norvatra_support_email_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, helpBottomSheet.getString(R.string.norvatra_support_subject));
        intent.putExtra(Intent.EXTRA_TEXT, helpBottomSheet.getString(R.string.norvatra_support_email_body));
        helpBottomSheet.startActivity(Intent.createChooser(intent, "Send email using.."));
        // Dismisses right after starting the chooser, so the sheet is gone when the user returns.
        helpBottomSheet.dismiss();
    }

    private static final void setupClickListeners$lambda$3(HelpBottomSheet helpBottomSheet, View view) {
        Intent launchIntentForPackage;
        Intrinsics.checkNotNullParameter(helpBottomSheet, "this$0");
        // Opens the installed app, or its store page when it is not installed
        try {
            Activity activity = helpBottomSheet.getActivity();
            // With no attached activity the lookup is skipped and the store page is used instead.
            launchIntentForPackage = activity != null ? activity.getPackageManager().getLaunchIntentForPackage(helpBottomSheet.packageName) : null;
        } catch (Exception unused) {
            launchIntentForPackage = null;
        }
        if (launchIntentForPackage == null) {
            launchIntentForPackage = new Intent(Intent.ACTION_VIEW);
            launchIntentForPackage.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + helpBottomSheet.packageName));
        }
        // Unlike the other actions, this one leaves the sheet open.
        helpBottomSheet.startActivity(launchIntentForPackage);
    }

    /**
     * The close button only dismisses the sheet.
     */
    private static final void setupClickListeners$lambda$4(HelpBottomSheet helpBottomSheet, View view) {
        Intrinsics.checkNotNullParameter(helpBottomSheet, "this$0");
        helpBottomSheet.dismiss();
    }

    private static final void setupClickListeners$lambda$5(HelpBottomSheet helpBottomSheet, View view) {
        Intrinsics.checkNotNullParameter(helpBottomSheet, "this$0");
        // Opens the forgot-password page through DateUtils, then closes the sheet.
        DateUtils.INSTANCE.openLink(helpBottomSheet.requireContext(), true);
        helpBottomSheet.dismiss();
    }

    /**
     * Builds one line from three strings joined by single spaces and styles its parts. It then
     * sets the email text from two more strings run through DateUtils.parseHtml.
     */
    private final void setupHelpText() {
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(requireContext(), R.style.login_help_span_text_style1);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(requireContext(), R.style.login_help_span_text_style2);
        String frameDomainText = getResources().getString(R.string.text_vcardia_info1);
        Intrinsics.checkNotNullExpressionValue(frameDomainText, "resources.getString(R.string.text_vcardia_info1)");
        String ssoDomainText = getResources().getString(R.string.text_vcardia_info2);
        Intrinsics.checkNotNullExpressionValue(ssoDomainText, "resources.getString(R.string.text_vcardia_info2)");
        String removeAccountText = getResources().getString(R.string.text_vcardia_info3);
        Intrinsics.checkNotNullExpressionValue(removeAccountText, "resources.getString(R.string.text_vcardia_info3)");
        String supportSubject = frameDomainText + " " + ssoDomainText + " " + removeAccountText;
        LoginHelpSheetBinding loginHelpSheetBinding = this.binding;
        LoginHelpSheetBinding loginHelpSheetBinding2 = null;
        if (loginHelpSheetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginHelpSheetBinding = null;
        }
        TextView textView = loginHelpSheetBinding.supportSubject;
        SpannableString spannableString = new SpannableString(supportSubject);
        // The first string gets no span and keeps the TextView's own look. Style2 runs from the
        // end of the first string through the second, including the space before it. For example,
        // "one two three" gives the range 3 to 7, covering " two". Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(textAppearanceSpan2, frameDomainText.length(), frameDomainText.length() + ssoDomainText.length() + 1, 33);
        // Style1 runs from the space after the second string to the end, covering the third string
        // and its leading space; in the example above that is 7 to 13.
        spannableString.setSpan(textAppearanceSpan, frameDomainText.length() + ssoDomainText.length() + 1, spannableString.length(), 33);
        textView.setText(spannableString);
        String supportEmailText = getResources().getString(R.string.text_email_support_info1);
        Intrinsics.checkNotNullExpressionValue(supportEmailText, "resources.getString(R.st…text_email_support_info1)");
        String removeAccountText2 = getResources().getString(R.string.text_email_support_info2);
        Intrinsics.checkNotNullExpressionValue(removeAccountText2, "resources.getString(R.st…text_email_support_info2)");
        // The two email-support strings are joined with a single space and parsed as one unit.
        String help_text_email = supportEmailText + " " + removeAccountText2;
        LoginHelpSheetBinding loginHelpSheetBinding3 = this.binding;
        if (loginHelpSheetBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loginHelpSheetBinding2 = loginHelpSheetBinding3;
        }
        loginHelpSheetBinding2.emailSupportInfo.setText(DateUtils.INSTANCE.parseHtml(help_text_email));
    }

    /**
     * Inflates without attaching to the container and fills the texts and listeners before
     * returning the root, so the sheet is complete when first shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LoginHelpSheetBinding loginHelpSheetBindingInflate = LoginHelpSheetBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(loginHelpSheetBindingInflate, "inflate(inflater, container, false)");
        this.binding = loginHelpSheetBindingInflate;
        setupHelpText();
        setupClickListeners();
        LoginHelpSheetBinding loginHelpSheetBinding = this.binding;
        if (loginHelpSheetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginHelpSheetBinding = null;
        }
        ConstraintLayout rootLayout = loginHelpSheetBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
        return rootLayout;
    }

    /**
     * Returns the modal sheet style, so the dialog uses it instead of the default bottom sheet
     * theme.
     */
    @Override
    public int getTheme() {
        return R.style.AtlasMobile_ModalSheet;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final HelpBottomSheet newInstance() {
            return new HelpBottomSheet();
        }
    }
}
