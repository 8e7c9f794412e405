/*
 * Runs the login screen. onCreate inflates the layout, registers LiveData observers, sets up the
 * optional back arrow and progress dialog, and wires the login, help and banner buttons. Pressing
 * login checks the trimmed domain, user name and password in a fixed order; the first failure is
 * shown as an error snackbar. If all checks pass, it shows progress and asks LoginViewModel to
 * fetch the user. The view model answers through its user or error LiveData: success records the
 * account, may start a heartbeat session and opens CaseListActivity, while failure shows a dialog
 * or a snackbar. The critical banner is bound at start and kept current by an observer.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import app.account.Account;
import app.tracking.Analytics;
import app.banner.BannerRepository;
import app.banner.BannerState;
import app.core.DateUtils;
import app.core.UrlConfig;
import app.databinding.ActivityLoginBinding;
import app.dialog.MessageDialogFragment;
import app.heartbeat.HeartBeatSession;
import app.account.AccountRepository;
import app.snackbar.SnackbarType;
import app.ui.BaseActivity;
import app.util2.ContextUtils;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.DoctorApplication;
import com.norvatra.doctor.bean.CriticalBannerData;
import com.norvatra.doctor.bean.ErrorModel;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.bean.UserBeanKt;
import com.norvatra.doctor.ui.caselist.CaseListActivity;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import ui.error.ErrorType;

import java.util.Iterator;
import java.util.Map;

public class LoginActivity2 extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * The view model is resolved on the first getViewModel9 call from the activity's store,
     * default factory and default creation extras. Because it lives in that store, it survives
     * configuration changes.
     */
    private final Lazy viewModel6$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new StoreProducer(this), new FactoryProducer(this), new ExtrasProducer(null, this));
    /**
     * Created in onCreate. The null checks guard its use in attemptLogin, in the observers and in
     * onDestroy.
     */
    private Dialog progressDialog;
    protected ActivityLoginBinding binding;

    private final LoginViewModel getViewModel9() {
        return (LoginViewModel) this.viewModel6$delegate.getValue();
    }

    /**
     * Checks run in this order: domain empty; user name empty or under 3 characters; password
     * empty or under 5 characters; then an existing account with the same domain and user. Only
     * the first failure is reported. For example, user name "ab" stops at the length check even if
     * the password is also empty.
     */
    private static final void onCreate$lambda$1$lambda$0(LoginActivity2 loginActivity2, View view) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        DateUtils.INSTANCE.hideKeyboard(loginActivity2.getBinding().loginButton, loginActivity2);
        Editable text = loginActivity2.getBinding().domainInput.getText();
        // Leading and trailing whitespace is removed before the length checks and before the login
        // call, so "  ab " counts as two characters.
        CharSequence strTrim = text != null ? StringsKt.trim(text) : null;
        boolean z = true;
        String string2 = String.valueOf(strTrim);
        Editable text2 = loginActivity2.getBinding().usernameInput.getText();
        CharSequence strTrim2 = text2 != null ? StringsKt.trim(text2) : null;
        String string3 = String.valueOf(strTrim2);
        Editable text3 = loginActivity2.getBinding().passwordInput.getText();
        CharSequence strTrim3 = text3 != null ? StringsKt.trim(text3) : null;
        String string4 = String.valueOf(strTrim3);
        if (string2.length() == 0) {
            String string5 = loginActivity2.getString(R.string.errorDomainNameRequired);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            loginActivity2.showErrorToast(string5, null, null);
            z = false;
        } else if (string3.length() == 0) {
            String string6 = loginActivity2.getString(R.string.errorUserNameRequired);
            Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
            loginActivity2.showErrorToast(string6, null, null);
            z = false;
        } else if (string3.length() < 3) {
            String string7 = loginActivity2.getString(R.string.errorUserNameLength);
            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
            loginActivity2.showErrorToast(string7, null, null);
            z = false;
        } else if (string4.length() == 0) {
            String string8 = loginActivity2.getString(R.string.errorPasswordRequired);
            Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
            loginActivity2.showErrorToast(string8, null, null);
            z = false;
        } else if (string4.length() < 5) {
            String string9 = loginActivity2.getString(R.string.errorPasswordLength);
            Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
            loginActivity2.showErrorToast(string9, null, null);
            z = false;
        } else if (loginActivity2.accountExists(string2, string3)) {
            String string10 = loginActivity2.getString(R.string.errorUserExist);
            Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
            loginActivity2.showErrorToast(string10, null, null);
            z = false;
        }
        // z stays true only when no check failed; the view model receives the trimmed values.
        if (z) {
            loginActivity2.attemptLogin(string2, string3, string4);
        }
    }

    private static final void onCreate$lambda$3$lambda$2(LoginActivity2 loginActivity2, View view) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        // Each click shows a new help sheet under a fixed tag.
        HelpBottomSheet.Companion.newInstance().show(loginActivity2.getSupportFragmentManager(), "LOGIN HELP SHEET");
    }

    private static final void onCreate$lambda$5$lambda$4(LoginActivity2 loginActivity2, View view) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        loginActivity2.showCriticalBanner();
    }

    /**
     * Only when the launching intent sets back_arrow_visibility to true are the arrow and the
     * add-account text shown and the arrow wired. Otherwise both keep their layout defaults.
     */
    private final void setupBackArrow() {
        if (getIntent().getBooleanExtra("back_arrow_visibility", false)) {
            getBinding().backArrow.setVisibility(View.VISIBLE);
            getBinding().addNewAccountText.setVisibility(View.VISIBLE);
            getBinding().addNewAccountText.setText(getString(R.string.add_new_account));
            getBinding().backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LoginActivity2.setupBackArrow$lambda$6(LoginActivity2.this, view);
                }
            });
        }
    }

    /**
     * The arrow routes through onBackPressed, so it takes the same branch on arrow visibility as
     * the system back key.
     */
    private static final void setupBackArrow$lambda$6(LoginActivity2 loginActivity2, View view) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        loginActivity2.onBackPressed();
    }

    /**
     * Shows an error-type snackbar on the root view rather than a toast. A non-null
     * spannableStringBuilder is passed along with the plain message.
     */
    private final void showErrorToast(String message, Integer icon, SpannableStringBuilder spannableStringBuilder) {
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        ContextUtils.showSnackBar(root, message, SnackbarType.ERROR_SNACKBAR, icon, spannableStringBuilder);
    }

    /**
     * Shows a one-button message dialog, used for licence and blocked-account errors.
     */
    private final void showInfoDialog2(String msg, String positiveButtonText) {
        MessageDialogFragment messageDialogFragmentCreate = MessageDialogFragment.Factory.createWithDefaults(MessageDialogFragment.FACTORY, msg, positiveButtonText, null, null, 12, null);
        messageDialogFragmentCreate.show(getSupportFragmentManager(), "INFO DIALOG SHOW");
    }

    /**
     * Shows progress, then starts the fetch. The dialog is dismissed only by the user or error
     * observer, or in onDestroy.
     */
    private final void attemptLogin(String domainName, String userName, String password) {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.show();
        }
        getViewModel9().fetchUserLoginData(domainName, userName, password);
    }

    private static final void observeViewModel$lambda$8$lambda$7(LoginActivity2 loginActivity2, UserBean userBean) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        Dialog dialog = loginActivity2.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Intrinsics.checkNotNullExpressionValue(userBean, "it");
        // Wraps the bean in an Account and identifies it to Analytics, together with the
        // repository's account store.
        Account account = new Account(userBean, null, 0, 4, null);
        AccountRepository companion = AccountRepository.getInstance();
        Analytics.identify(companion.getAccountStore(), account);
        // The access token comes from AccountRepository rather than from the received bean, and
        // navigation below happens whether or not it is present.
        String userData = companion.getAccessToken();
        // A blank value is treated like a missing one
        if (userData != null && (!StringsKt.isBlank(userData))) {
            HeartBeatSession.Companion companion2 = HeartBeatSession.Companion;
            String apiBaseUrl = UrlConfig.INSTANCE.getApiBaseUrl();
            // create may return null; then no heartbeat runs, but login still continues.
            HeartBeatSession heartBeatSessionCreate = companion2.create(apiBaseUrl, userData);
            if (heartBeatSessionCreate != null) {
                heartBeatSessionCreate.start();
            }
            DateUtils.INSTANCE.clearCachedState();
        }
        Intent intent = new Intent(loginActivity2, (Class<?>) CaseListActivity.class);
        DoctorApplication.reset();
        intent.putExtra("isFromLogin", true);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(335544320);
        loginActivity2.startActivity(intent);
        // finish removes the login screen, so it does not stay under the case list.
        loginActivity2.finish();
    }

    private static final void observeViewModel$lambda$14$lambda$13(LoginActivity2 loginActivity2, ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        Dialog dialog = loginActivity2.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Licence and blocked-account errors use a dialog with an OK button and skip the snackbar.
        if (errorModel.getErrorViewType() == ErrorType.MISSING_LICENCE || errorModel.getErrorViewType() == ErrorType.ACCOUNT_BLOCKED) {
            loginActivity2.showInfoDialog2(errorModel.getMessage(), loginActivity2.getString(R.string.button_text_Ok));
            return;
        }
        SpannableStringBuilder invalidCredMessage = null;
        String message = null;
        // For invalid credentials, the message gets a new line with the attempts-remaining label
        // and the view model's message value. Only that appended part is bold: StyleSpan 1 is
        // Typeface.BOLD and flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. For example, "Wrong password" has
        // length 14, so the bold span starts at 14, at the newline.
        if (errorModel.getErrorViewType() == ErrorType.INVALID_CREDENTIALS) {
            invalidCredMessage = new SpannableStringBuilder();
            SpannableStringBuilder spannableStringBuilderAppend = invalidCredMessage.append(errorModel.getMessage());
            Intrinsics.checkNotNullExpressionValue(spannableStringBuilderAppend, "append(...)");
            StyleSpan styleSpan = new StyleSpan(1);
            int iLength = spannableStringBuilderAppend.length();
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append(loginActivity2.getString(R.string.text_attempts_remaining));
            sb.append(" ");
            sb.append((String) loginActivity2.getViewModel9().getMessage().getValue());
            spannableStringBuilderAppend.append((CharSequence) sb.toString());
            spannableStringBuilderAppend.setSpan(styleSpan, iLength, spannableStringBuilderAppend.length(), 17);
            // The plain string copy goes in as the message and the styled builder goes alongside
            // it; other error types pass a null builder.
            message = invalidCredMessage.toString();
            Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        } else {
            message = errorModel.getMessage();
        }
        loginActivity2.showErrorToast(message, null, invalidCredMessage);
    }

    /**
     * Runs on each critical banner emission and rebinds the banner to the layout.
     * isBannerPublished is a nullable Boolean: TRUE hides the add-account text, FALSE shows it
     * again only if the back arrow is visible, and null leaves it unchanged.
     */
    private static final void observeViewModel$lambda$16$lambda$15(LoginActivity2 loginActivity2, CriticalBannerData criticalBannerData) {
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        loginActivity2.getBinding().setBanner(criticalBannerData);
        if (Intrinsics.areEqual(criticalBannerData.isBannerPublished(), Boolean.TRUE)) {
            loginActivity2.getBinding().addNewAccountText.setVisibility(View.GONE);
        }
        if (Intrinsics.areEqual(criticalBannerData.isBannerPublished(), Boolean.FALSE)) {
            View view = loginActivity2.getBinding().backArrow;
            Intrinsics.checkNotNullExpressionValue(view, "backArrow");
            // 0 is View.VISIBLE, the state that setupBackArrow sets.
            if (view.getVisibility() == 0) {
                loginActivity2.getBinding().addNewAccountText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the key from the trimmed domain and user name with UserBeanKt.accountKey. It scans
     * every stored account key for an exact match and returns true on the first one.
     */
    private final boolean accountExists(String domain, String userName) {
        AccountRepository companion = AccountRepository.getInstance();
        Iterator<Map.Entry<String, Account>> it = companion.getAccounts().entrySet().iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(it.next().getKey(), UserBeanKt.accountKey(StringsKt.trim(domain).toString(), StringsKt.trim(userName).toString()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate sets the binding.
     */
    protected final ActivityLoginBinding getBinding() {
        ActivityLoginBinding activityLoginBinding = this.binding;
        if (activityLoginBinding != null) {
            return activityLoginBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    protected final void setBinding(ActivityLoginBinding activityLoginBinding) {
        Intrinsics.checkNotNullParameter(activityLoginBinding, "<set-?>");
        this.binding = activityLoginBinding;
    }

    /**
     * After the default handling, a visible back arrow restarts CaseListActivity with the same
     * clear-top, new-task flags as a successful login. Otherwise finishAffinity closes this
     * activity and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getBinding().backArrow.getVisibility() == 0) {
            Intent intent = new Intent(this, (Class<?>) CaseListActivity.class);
            intent.setFlags(335544320);
            startActivity(intent);
        } else {
            finishAffinity();
        }
    }

    /**
     * The progress dialog is dismissed before destruction, so a login still running does not leave
     * it attached to a finished window.
     */
    @Override
    protected void onDestroy() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding activityLoginBindingInflate = ActivityLoginBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(activityLoginBindingInflate, "inflate(...)");
        setBinding(activityLoginBindingInflate);
        setContentView(getBinding().getRoot());
        // Observers use the activity as lifecycle owner, so LiveData delivers to them only once it
        // is at least started. By then setupBackArrow and the progress dialog are in place.
        observeViewModel();
        setupBackArrow();
        DateUtils dateUtils = DateUtils.INSTANCE;
        String string = getString(R.string.label_authenticating);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.progressDialog = dateUtils.createProgressDialog(this, string);
        getBinding().loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity2.onCreate$lambda$1$lambda$0(LoginActivity2.this, view);
            }
        });
        getBinding().loginHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity2.onCreate$lambda$3$lambda$2(LoginActivity2.this, view);
            }
        });
        ActivityLoginBinding binding = getBinding();
        BannerRepository bannerRepository_instance = BannerRepository.getInstance();
        BannerState bannerState;
        LiveData bannerData;
        // Binds the banner's current value straight away; a null repository, state or LiveData
        // binds null. The observer from observeViewModel then keeps the banner up to date.
        binding.setBanner((bannerRepository_instance == null || (bannerState = bannerRepository_instance.getBannerState()) == null || (bannerData = bannerState.getCriticalBanner()) == null) ? null : (CriticalBannerData) bannerData.getValue());
        getBinding().criticalBannerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity2.onCreate$lambda$5$lambda$4(LoginActivity2.this, view);
            }
        });
    }

    /**
     * Registers observers tied to this activity's lifecycle. The user and error observers are
     * always added; the banner observer is skipped when the repository, its state or its LiveData
     * is null.
     */
    public final void observeViewModel() {
        getViewModel9().getUser().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                LoginActivity2.observeViewModel$lambda$8$lambda$7(LoginActivity2.this, (UserBean) obj);
            }
        });
        getViewModel9().getError().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                LoginActivity2.observeViewModel$lambda$14$lambda$13(LoginActivity2.this, (ErrorModel) obj);
            }
        });
        BannerRepository bannerRepository_instance = BannerRepository.getInstance();
        BannerState bannerState;
        LiveData bannerData;
        if (bannerRepository_instance == null || (bannerState = bannerRepository_instance.getBannerState()) == null || (bannerData = bannerState.getCriticalBanner()) == null) {
            return;
        }
        bannerData.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                LoginActivity2.observeViewModel$lambda$16$lambda$15(LoginActivity2.this, (CriticalBannerData) obj);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
