/*
 * Plain view binding for the report screen. bind looks up the back button, ECG image, progress
 * indicator and zoom view by id under the given root, and wraps them together with the root, which
 * must be a RelativeLayout. The inflate methods build activity_report and pass the result to bind,
 * so a layout missing any of the four views fails with a NullPointerException that names the
 * absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;

public final class ReportActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView ecgImage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ZoomView zoomView;

  private ReportActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView ecgImage, @NonNull CircularProgressIndicator progressBar,
      @NonNull ZoomView zoomView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ecgImage = ecgImage;
    this.progressBar = progressBar;
    this.zoomView = zoomView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of the labelled block leaves id on
    // the first view not found. Lookups run in the order back, ecgImageView, progressBar, z1.
    missingId: {
      id = R.id.back;
      ImageView backButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ecgImageView;
      ImageView ecgImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ecgImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.z1;
      ZoomView zoomView = (ZoomView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the root view is a
      // RelativeLayout.
      return new ReportActivityBinding((RelativeLayout) rootView, backButton, ecgImage,
          progressBar, zoomView);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, null, false);
  }

  @NonNull
  public static ReportActivityBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false. When attachToParent is true, the parent
    // must be non-null and the view is added by hand before bind runs.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
