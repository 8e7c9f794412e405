/*
 * Holds the progress overlay's spinner and text, bound from a view that already exists, such as an
 * included layout, since no inflate method is offered. bind treats the root itself as the
 * container and requires both children; at the first one absent it throws a NullPointerException
 * with that view's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

public final class LayoutProgressBinding {
  @NonNull
  private final ConstraintLayout mRoot;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView progressText;

  private LayoutProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView progressText) {
    this.mRoot = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return mRoot;
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progress_bar_loading;
      CircularProgressIndicator progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView progressText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new LayoutProgressBinding((ConstraintLayout) rootView, container, progressBar,
          progressText);
    }
    // id holds the last required id tried, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
