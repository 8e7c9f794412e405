/*
 * Binds the fragment_image_media layout, a RelativeLayout holding an ImageView, a circular
 * progress indicator and a ZoomView. inflate creates the tree and passes its root to bind. bind
 * finds the three children by id and returns a holder, or throws naming the first missing id.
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

public final class ImageMediaBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ZoomView z1;

  /**
   * Private, so a holder exists only after all three lookups in bind have succeeded.
   */
  private ImageMediaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull CircularProgressIndicator progressBar, @NonNull ZoomView z1) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.z1 = z1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens explicitly below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMediaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imageView, progressBar, z1; id is updated before each one so that a
    // break reports the right view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.z1;
      ZoomView z1 = (ZoomView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (z1 == null) {
        break missingId;
      }

      return new ImageMediaBinding((RelativeLayout) rootView, imageView, progressBar, z1);
    }
    // Reached only by break; the NullPointerException message carries the resource name rather
    // than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
