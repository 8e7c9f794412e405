/*
 * Finds and holds the media gallery screen's views by id. inflate loads the layout, adds it to a
 * parent if asked, and hands the root to bind, which looks up each child and builds the holder.
 * The required views are checked one at a time, and the first one missing ends the labeled block
 * and raises a NullPointerException that names it. mediaTitle, mediaType, rotateButton and toolbar
 * are looked up without a check and may be null, and contentLayout is the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.utils.ZoomView;

public final class ActivityMediaGalleryBinding {
  @NonNull
  private final ConstraintLayout mRoot;

  @NonNull
  public final ImageButton actionClose;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView mediaMenu;

  @Nullable
  public final TextView mediaTitle;

  @Nullable
  public final ImageView mediaType;

  @Nullable
  public final ImageButton rotateButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @Nullable
  public final Toolbar toolbar;

  @NonNull
  public final ZoomView zoomView;

  private ActivityMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionClose, @NonNull ImageView imageView,
      @NonNull RecyclerView mediaMenu, @Nullable TextView mediaTitle, @Nullable ImageView mediaType,
      @Nullable ImageButton rotateButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CircularProgressIndicator progressBar, @Nullable Toolbar toolbar,
      @NonNull ZoomView zoomView) {
    this.mRoot = rootView;
    this.actionClose = actionClose;
    this.imageView = imageView;
    this.mediaMenu = mediaMenu;
    this.mediaTitle = mediaTitle;
    this.mediaType = mediaType;
    this.rotateButton = rotateButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.zoomView = zoomView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return mRoot;
  }

  @NonNull
  public static ActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to the inflater while attach is false gives the root its layout parameters,
    // and attachment then follows attachToParent; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its id in id before it searches, so on a break id still names
    // the view that was missing.
    missingId: {
      id = R.id.actionClose;
      ImageButton actionClose = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mediaMenuRV;
      RecyclerView mediaMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mediaMenu == null) {
        break missingId;
      }

      // These views are optional in the layout and may be null
      TextView mediaTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mediaTitleTV);

      ImageView mediaType = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mediaTypeIV);

      ImageButton rotateButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.menu_rotate);

      // The root is cast directly, so a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolBar);

      id = R.id.z1;
      ZoomView zoomView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      return new ActivityMediaGalleryBinding((ConstraintLayout) rootView, actionClose, imageView,
          mediaMenu, mediaTitle, mediaType, rotateButton, contentLayout, progressBar, toolbar,
          zoomView);
    }
    // Example: if no progressBar view exists, id still holds R.id.progressBar, and the message
    // ends with that view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
