/*
 * Wraps the button_tristate layout, a ConstraintLayout holding a state icon, a progress bar and a
 * status text. inflate builds the tree and calls bind. bind resolves the three children by id and
 * returns the holder, or throws naming the first missing id. The root also serves as
 * toggleButtonTriState, so the same view is both rootView and that public field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

/**
 * Has no getRoot; toggleButtonTriState is the way to reach the root view.
 */
public final class TristateButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final ConstraintLayout toggleButtonTriState;

  @NonNull
  public final ProgressBar progressBarUserState;

  @NonNull
  public final TextView tvUserState;

  private TristateButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStateIcon, @NonNull ConstraintLayout toggleButtonTriState,
      @NonNull ProgressBar progressBarUserState, @NonNull TextView tvUserState) {
    this.rootView = rootView;
    this.ivStateIcon = ivStateIcon;
    this.toggleButtonTriState = toggleButtonTriState;
    this.progressBarUserState = progressBarUserState;
    this.tvUserState = tvUserState;
  }

  @NonNull
  public static TristateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is explicit and needs a non-null parent.
    View root = inflater.inflate(R.layout.button_tristate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TristateButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state_icon;
      ImageView ivStateIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStateIcon == null) {
        break missingId;
      }

      // No lookup happens here: the root view is the tri-state container itself, so this step
      // cannot break and id keeps its previous value. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout toggleButtonTriState = (ConstraintLayout) rootView;

      id = R.id.progress_bar_user_state;
      ProgressBar progressBarUserState = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarUserState == null) {
        break missingId;
      }

      id = R.id.tv_user_state;
      TextView tvUserState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUserState == null) {
        break missingId;
      }

      // Passes the same object twice, as rootView and as toggleButtonTriState.
      return new TristateButtonBinding(toggleButtonTriState, ivStateIcon,
          toggleButtonTriState, progressBarUserState, tvUserState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
