/*
 * Plain view binding for the shared toolbar layout. bind requires a ConstraintLayout root that
 * contains the header, header_title and iv_back views and exposes them as fields. It throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

public final class ToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageButton backButton;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header,
      @NonNull TextView headerTitle, @NonNull ImageButton backButton) {
    this.rootView = rootView;
    this.header = header;
    this.headerTitle = headerTitle;
    this.backButton = backButton;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order header, header_title, iv_back, and id is updated before each one,
    // so the exception below names the first view that was not found.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is kept private with no getter, so callers reach the toolbar only through these
      // three views.
      return new ToolbarBinding((ConstraintLayout) rootView, header, headerTitle, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
