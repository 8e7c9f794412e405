/*
 * Holds typed references for the user_manul_activity layout: an error container with a retry
 * button, a progress indicator, a title, a WebView with its loader container, and an included
 * toolbar wrapped in ToolbarBinding. The one-argument inflate passes no parent. The three-argument
 * inflate builds the tree and calls bind, which resolves the children in a fixed order and throws
 * with the name of the first missing id. After a successful bind every field is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

public final class UserManualBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ToolbarBinding userManualTopBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout webViewLoader;

  private UserManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorContainer, @NonNull CircularProgressIndicator progressBar,
      @NonNull AppCompatButton retryButton, @NonNull TextView tvTitle,
      @NonNull ToolbarBinding userManualTopBar, @NonNull WebView webView,
      @NonNull ConstraintLayout webViewLoader) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.tvTitle = tvTitle;
    this.userManualTopBar = userManualTopBar;
    this.webView = webView;
    this.webViewLoader = webViewLoader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_manul_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserManualBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break reports that exact view.
    missingId: {
      id = R.id.error_container;
      ConstraintLayout errorContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_manual_top_bar;
      // The included toolbar is found as a plain View and then handed to ToolbarBinding.bind,
      // which resolves its inner views.
      View userManualTopBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userManualTopBar == null) {
        break missingId;
      }
      // This runs before the last two lookups, so any exception from ToolbarBinding.bind is raised
      // before webView and web_view_loader are checked.
      ToolbarBinding binding_userManualTopBar = ToolbarBinding.bind(userManualTopBar);

      id = R.id.webView;
      WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_loader;
      ConstraintLayout webViewLoader = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webViewLoader == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new UserManualBinding((ConstraintLayout) rootView, errorContainer, progressBar,
          retryButton, tvTitle, binding_userManualTopBar, webView, webViewLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
