/*
 * Builds an immutable holder for the six required child views of a media viewer whose root is a
 * ConstraintLayout. bind is the only way to create one, because the constructor is private. It
 * fails fast with a NullPointerException that names the first id it cannot find, so a layout edit
 * that drops or renames one of these views surfaces at bind time rather than as a later null
 * dereference.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norvatra.cardioanalyzer.R;

public final class MediaViewerBinding {
  private final ConstraintLayout rootView;

  public final ImageButton fullScreenButton;

  public final ImageView nextButton;

  public final ImageView prevButton;

  public final RecyclerView menuList;

  public final ViewPager2 viewPager;

  public final TextView emptyText;

  private MediaViewerBinding(ConstraintLayout rootView,
      ImageButton fullScreenButton, ImageView nextButton,
      ImageView prevButton, RecyclerView menuList,
      ViewPager2 viewPager, TextView emptyText) {
    this.rootView = rootView;
    this.fullScreenButton = fullScreenButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.menuList = menuList;
    this.viewPager = viewPager;
    this.emptyText = emptyText;
  }

  /**
   * Looks the ids up in a fixed order and leaves the labeled block at the first miss, with id
   * still holding that view's id. For example, if actionMediaNext is absent, the full-screen
   * button is found and the message then names actionMediaNext.
   */
  public static MediaViewerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionMediaFullScreen;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.actionMediaNext;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.actionMediaPrev;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.mediaMenuRV;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.mediaViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.noMediaText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new MediaViewerBinding((ConstraintLayout) rootView, fullScreenButton, nextButton,
          prevButton, menuList, viewPager, emptyText);
    }
    // Turns the integer id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
