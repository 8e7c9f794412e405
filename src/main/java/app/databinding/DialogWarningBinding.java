/*
 * Finds and holds the warning dialog's views by id, including two included layouts that get their
 * own bindings. inflate loads the layout, adds it to a parent if asked, and passes the root to
 * bind. bind checks every view in turn; at the first one missing it leaves the labeled block and
 * throws a NullPointerException with that view's resource name. The roots of the included layouts
 * are found as plain views and then handed to LayoutProgressBinding.bind and
 * UserAuthInfoBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class DialogWarningBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonNegative;

  @NonNull
  public final AppCompatButton buttonPositive;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutInfo;

  /**
   * Nested binding for the included progress layout; its spinner and text are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UserAuthInfoBinding userAuthInfoScreen;

  private DialogWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonNegative, @NonNull AppCompatButton buttonPositive,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout layoutInfo,
      @NonNull LayoutProgressBinding layoutProgress, @NonNull TextView messageText,
      @NonNull TextView titleText, @NonNull UserAuthInfoBinding userAuthInfoScreen) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.ivIcon = ivIcon;
    this.layoutInfo = layoutInfo;
    this.layoutProgress = layoutProgress;
    this.messageText = messageText;
    this.titleText = titleText;
    this.userAuthInfoScreen = userAuthInfoScreen;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root is not attached and does not get the XML root's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root its layout parameters; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_negative;
      AppCompatButton buttonNegative = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      AppCompatButton buttonPositive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // LayoutProgressBinding.bind casts the included root to ConstraintLayout and throws its own
      // NullPointerException if the spinner or text is missing, so a failure can come from there
      // rather than from this method.
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.tv_message;
      TextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_auth_info_screen;
      View userAuthInfoScreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userAuthInfoScreen == null) {
        break missingId;
      }
      UserAuthInfoBinding binding_userAuthInfoScreen = UserAuthInfoBinding.bind(userAuthInfoScreen);

      // The root is cast to RelativeLayout, so the dialog layout's root must be one.
      return new DialogWarningBinding((RelativeLayout) rootView, buttonNegative, buttonPositive,
          ivIcon, layoutInfo, binding_layoutProgress, messageText, titleText,
          binding_userAuthInfoScreen);
    }
    // Reached only through a break, so id holds the last required id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
