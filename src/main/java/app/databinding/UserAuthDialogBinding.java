/*
 * Binds the user_authentication_dialogue layout, whose ConstraintLayout root contains one included
 * screen. bind finds that included view by id and wraps it in a UserAuthInfoBinding, so callers
 * reach the inner views through userAuthInfoScreen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class UserAuthDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAuthInfoBinding userAuthInfoScreen;

  private UserAuthDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAuthInfoBinding userAuthInfoScreen) {
    this.rootView = rootView;
    this.userAuthInfoScreen = userAuthInfoScreen;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_authentication_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAuthDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_auth_info_screen;
      // Fetched as a plain View, because the include's own binding, not this one, resolves its
      // contents.
      View userAuthInfoScreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userAuthInfoScreen == null) {
        break missingId;
      }
      // Only the include's own id is checked here; the views inside it are resolved by
      // UserAuthInfoBinding.bind.
      UserAuthInfoBinding binding_userAuthInfoScreen = UserAuthInfoBinding.bind(userAuthInfoScreen);

      return new UserAuthDialogBinding((ConstraintLayout) rootView, binding_userAuthInfoScreen);
    }
    // Only the include id can be reported from this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
