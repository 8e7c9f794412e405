/*
 * Declares the login screen's view handles and its banner variable, with inflate helpers that
 * build a concrete binding for the activity_login layout. Callers inflate through the static
 * methods, read the public view fields, and pass a CriticalBannerData to setBanner; the concrete
 * subclass decides how the banner changes the views when bindings run. Each view field is final
 * and set once by the constructor, so a binding stays tied to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.CriticalBannerData;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNewAccountText;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final AppCompatButton loginHelpButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView criticalBannerInfoButton;
  @NonNull
  public final AppCompatEditText usernameInput;
  @NonNull
  public final AppCompatEditText passwordInput;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final AppCompatEditText domainInput;
  /**
   * Last banner passed to setBanner, read by the subclass when it rebinds; null is allowed and is
   * the value until a banner is set.
   */
  protected CriticalBannerData mBanner;
  /**
   * Arguments arrive in a different order from the field declarations, so a subclass must pass its
   * views in this parameter order or the final fields will hold the wrong views.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addNewAccountText, ImageView backArrow, ConstraintLayout mainLayout,
      ImageView criticalBannerInfoButton, TextView subtitleText, AppCompatEditText domainInput,
      Guideline guideline, ImageView logoImage, TextView loginButton, AppCompatButton loginHelpButton,
      LinearLayout loginLayout, AppCompatEditText passwordInput, AppCompatEditText usernameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewAccountText = addNewAccountText;
    this.backArrow = backArrow;
    this.mainLayout = mainLayout;
    this.criticalBannerInfoButton = criticalBannerInfoButton;
    this.subtitleText = subtitleText;
    this.domainInput = domainInput;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.loginButton = loginButton;
    this.loginHelpButton = loginHelpButton;
    this.loginLayout = loginLayout;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
  }

  public abstract void setBanner(@Nullable CriticalBannerData banner);

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the library's default binding component, which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the returned root in a
    // window or container itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }
}
