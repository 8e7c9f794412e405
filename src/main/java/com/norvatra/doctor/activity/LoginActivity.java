/*
 * Sign-in screen that validates domain, username and password and posts them to the login
 * endpoint. On a reply that carries a token, it saves the user and moves to TabsActivity. The
 * activity is its own Retrofit callback: login2 shows the shared progress dialog and enqueues the
 * call with this, and onResponse or onFailure dismiss it, so onCreate must create the dialog
 * before any login. A slide-up support panel is toggled by help, close, tapping the panel and
 * back. It offers a support email and a button that opens a companion app by package or, failing
 * that, its store page.
 */
package com.norvatra.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.api.ApiClient;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.utils.AppPreferences;
import com.norvatra.doctor.utils.DialogType;
import com.norvatra.doctor.utils.CommonUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginActivity extends AppCompatActivity implements Callback<UserBean> {
    /**
     * Created once in onCreate and reused for every login attempt: shown in login2, dismissed by
     * the callbacks and again in onDestroy.
     */
    private Dialog progressDialog;
    /**
     * Package name of the companion app, set in the constructor; used both to launch it and to
     * build its store link.
     */
    private final String clinicPackage;
    /**
     * Id-to-view cache for findCachedView; nothing in this class clears it.
     */
    private HashMap viewCache;

    /**
     * These static helpers let the anonymous listeners in onCreate call private methods and read
     * the package field.
     */
    public static final void showSupportPanel(LoginActivity activity) {
        activity.showSupportPanelAnimated();
    }

    public static final String getClinicPackage(LoginActivity activity) {
        return activity.clinicPackage;
    }

    public static final void hideSupportPanel(LoginActivity activity) {
        activity.hideSupportPanelAnimated();
    }

    public static final void startLogin(LoginActivity activity, String domain, String username, String password) {
        activity.login2(domain, username, password);
    }

    /**
     * Searches the activity's content for an id once and caches the result. A null result is
     * stored too but counts as a miss, so the next call searches again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void onBackPressed() {
        ConstraintLayout supportPanel = (ConstraintLayout)this.findCachedView(R.id.emailSupportLl);
        // While the panel's visibility reads 0, back closes the support panel; otherwise the
        // default back handling runs.
        if (supportPanel.getVisibility() == 0) {
            this.hideSupportPanelAnimated();
        } else {
            super.onBackPressed();
        }

    }

    protected void onDestroy() {
        // The dialog is dismissed before the window goes away; it is null only if onCreate never
        // got as far as creating it.
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Created here but not shown; login2 shows it when a request starts.
        this.progressDialog = CommonUtils.INSTANCE.showProgressDialog(this, this.getString(R.string.label_authenticating), this.getString(R.string.pleaseWait));
        TextView supportSubjectTv = (TextView)this.findCachedView(R.id.supportSubjectTv);
        supportSubjectTv.setText(CommonUtils.INSTANCE.fromHtml(this.getString(R.string.text_vcardia_info)));
        TextView emailSupportInfoTv = (TextView)this.findCachedView(R.id.emailSupportInfoTv);
        emailSupportInfoTv.setText(CommonUtils.INSTANCE.fromHtml(this.getString(R.string.text_email_support_info)));
        ((TextView)this.findCachedView(R.id.loginButton)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                // Hides the keyboard, then reads all three fields with surrounding whitespace
                // trimmed.
                CommonUtils.INSTANCE.hideKeyboard((TextView)LoginActivity.this.findCachedView(R.id.loginButton), LoginActivity.this);
                EditText domainEt = (EditText)LoginActivity.this.findCachedView(R.id.domainEt);
                Editable domainText = domainEt.getText();
                String domain = kotlin.text.StringsKt.trim(domainText).toString();
                EditText usernameEt = (EditText)LoginActivity.this.findCachedView(R.id.usernameEt);
                Editable usernameText = usernameEt.getText();
                String username = kotlin.text.StringsKt.trim(usernameText).toString();
                AppCompatEditText passwordET = (AppCompatEditText)LoginActivity.this.findCachedView(R.id.passwordET);
                Editable passwordText = passwordET.getText();
                // The password is trimmed as well, so leading or trailing spaces are never sent.
                String password = String.valueOf(passwordText != null ? kotlin.text.StringsKt.trim(passwordText) : null);
                // Checks run in order and stop at the first failure, so only one message shows:
                // domain required, username required, username at least 4 characters, password
                // required, password at least 5. For example, domain "a" with username "abc" fails
                // on length 3 < 4, and the password is never checked.
                boolean isValid = false;
                if (domain.length() == 0) {
                    CommonUtils.showMessage$default(CommonUtils.INSTANCE, LoginActivity.this, LoginActivity.this.getString(R.string.errorDomainNameRequired), DialogType.ERROR, 0, 8, (Object)null);
                } else {
                    if (username.length() == 0) {
                        CommonUtils.showMessage$default(CommonUtils.INSTANCE, LoginActivity.this, LoginActivity.this.getString(R.string.errorUserNameRequired), DialogType.ERROR, 0, 8, (Object)null);
                    } else {
                        if (username.length() < 4) {
                            CommonUtils.showMessage$default(CommonUtils.INSTANCE, LoginActivity.this, LoginActivity.this.getString(R.string.errorUserNameLength), DialogType.ERROR, 0, 8, (Object)null);
                        } else {
                            if (password.length() == 0) {
                                CommonUtils.showMessage$default(CommonUtils.INSTANCE, LoginActivity.this, LoginActivity.this.getString(R.string.errorPasswordRequired), DialogType.ERROR, 0, 8, (Object)null);
                            } else {
                                if (password.length() < 5) {
                                    CommonUtils.showMessage$default(CommonUtils.INSTANCE, LoginActivity.this, LoginActivity.this.getString(R.string.errorPasswordLength), DialogType.ERROR, 0, 8, (Object)null);
                                } else {
                                    isValid = true;
                                }
                            }
                        }
                    }
                }

                // Only a form that passed every check reaches the network call.
                if (isValid) {
                    LoginActivity.startLogin(LoginActivity.this, domain, username, password);
                }

            }
        }));
        ((ConstraintLayout)this.findCachedView(R.id.vcardiaInstallBtnLl)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                Intent vcardiaIntent = null;

                try {
                    // Returns a launch intent when the companion app is installed. Lookup
                    // exceptions are swallowed, so the store fallback below still runs.
                    vcardiaIntent = LoginActivity.this.getPackageManager().getLaunchIntentForPackage(LoginActivity.getClinicPackage(LoginActivity.this));
                } catch (Exception ignored) {
                }

                // Not installed: open the store page instead
                if (vcardiaIntent == null) {
                    vcardiaIntent = new Intent("android.intent.action.VIEW");
                    vcardiaIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + LoginActivity.getClinicPackage(LoginActivity.this)));
                }

                LoginActivity.this.startActivity(vcardiaIntent);
            }
        }));
        ((LinearLayout)this.findCachedView(R.id.loginHelpBtn)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                LoginActivity.showSupportPanel(LoginActivity.this);
            }
        }));
        ((ImageView)this.findCachedView(R.id.closeSupportBtn)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                LoginActivity.hideSupportPanel(LoginActivity.this);
            }
        }));
        ((ConstraintLayout)this.findCachedView(R.id.emailSupportParentLL)).setOnClickListener((OnClickListener)NoOpClickListener.INSTANCE);
        ((ConstraintLayout)this.findCachedView(R.id.emailSupportLl)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                LoginActivity.hideSupportPanel(LoginActivity.this);
            }
        }));
        ((TextView)this.findCachedView(R.id.sendEmailBtn)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                // SENDTO with a mailto URI targets email apps. The same address also goes into
                // EXTRA_EMAIL, along with the subject and body, before the chooser opens.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:" + LoginActivity.this.getString(R.string.norvatra_support_email_address)));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{LoginActivity.this.getString(R.string.norvatra_support_email_address)});
                intent.putExtra("android.intent.extra.SUBJECT", LoginActivity.this.getString(R.string.norvatra_support_subject));
                intent.putExtra("android.intent.extra.TEXT", LoginActivity.this.getString(R.string.norvatra_support_email_body));
                LoginActivity.this.startActivity(Intent.createChooser(intent, "Send email using.."));
            }
        }));
    }

    /**
     * Network or conversion failure: the progress dialog closes and a generic retry message shows,
     * and the form keeps its input.
     */
    public void onFailure(Call<UserBean> call, Throwable t) {
        Dialog dialog = this.progressDialog;
        dialog.dismiss();
        CommonUtils.showMessage$default(CommonUtils.INSTANCE, this, this.getString(R.string.errorSomethingWentWrongRetry), DialogType.ERROR, 0, 8, (Object)null);
    }

    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
        // Retrofit gives a null body for non-2xx codes, so such replies reach the token check as
        // missing.
        UserBean bean = response != null ? response.body() : null;
        Dialog dialog = this.progressDialog;
        dialog.dismiss();
        String token = bean != null ? bean.getToken() : null;
        boolean tokenMissing;
        // A token counts as present only when it is non-null and non-empty; a body whose token is
        // "" is handled like no body at all.
        if (token != null && token.length() != 0) {
            tokenMissing = false;
        } else {
            tokenMissing = true;
        }

        if (tokenMissing) {
            String message;
            // The server's own message is shown when there is one; otherwise a generic error
            // string is used.
            if ((bean != null ? bean.getMessage() : null) == null) {
                message = this.getString(R.string.errorSomethingWentWrong);
            } else {
                message = bean.getMessage();
            }

            CommonUtils.showMessage$default(CommonUtils.INSTANCE, this, message, DialogType.ERROR, 0, 8, (Object)null);
        } else if (bean != null) {
            AppPreferences.INSTANCE.saveUser(bean);
            this.startActivity(new Intent(this, TabsActivity.class));
            this.finish();
        }

    }

    /**
     * Shows the support panel: hides the keyboard, starts the slide-up animation and makes the
     * panel visible at once. The tint background is added only when the animation ends.
     */
    private final void showSupportPanelAnimated() {
        CommonUtils.INSTANCE.hideKeyboard((LinearLayout)this.findCachedView(R.id.loginLL), this);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        ConstraintLayout supportPanel = (ConstraintLayout)this.findCachedView(R.id.emailSupportLl);
        if (supportPanel != null) {
            supportPanel.startAnimation(animation);
        }

        supportPanel = (ConstraintLayout)this.findCachedView(R.id.emailSupportLl);
        if (supportPanel != null) {
            supportPanel.setVisibility(View.VISIBLE);
        }

        animation.setAnimationListener(((Animation.AnimationListener)(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                ConstraintLayout panel = (ConstraintLayout)LoginActivity.this.findCachedView(R.id.emailSupportLl);
                if (panel != null) {
                    panel.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.tint));
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        })));
    }

    /**
     * Reverse of the show path: the background turns transparent at once and the slide-down plays.
     * The panel is set GONE only when the animation ends, so it stays visible while it moves.
     */
    private final void hideSupportPanelAnimated() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        ConstraintLayout supportPanel = (ConstraintLayout)this.findCachedView(R.id.emailSupportLl);
        if (supportPanel != null) {
            supportPanel.startAnimation(animation);
        }

        supportPanel = (ConstraintLayout)this.findCachedView(R.id.emailSupportLl);
        if (supportPanel != null) {
            supportPanel.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        animation.setAnimationListener(((Animation.AnimationListener)(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                ConstraintLayout panel = (ConstraintLayout)LoginActivity.this.findCachedView(R.id.emailSupportLl);
                if (panel != null) {
                    panel.setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        })));
    }

    /**
     * Checks the network first; offline, only an error message shows. Otherwise it shows the
     * progress dialog and enqueues login with the fixed platform value, and the reply goes to this
     * activity's onResponse or onFailure.
     */
    private final void login2(String domain, String username, String password) {
        if (CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            Dialog dialog = this.progressDialog;
            dialog.show();
            (new ApiClient()).getService().login(domain, username, password, "ANDROID").enqueue(this);
        } else {
            CommonUtils.showMessage$default(CommonUtils.INSTANCE, this, CommonUtils.INSTANCE.getNetworkErrorMessage(), DialogType.ERROR, 0, 8, (Object)null);
        }

    }

    public LoginActivity() {
        this.clinicPackage = "com.norvatra.clinics.doctor";
    }
}
