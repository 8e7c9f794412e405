/*
 * Binds a tab layout with count and title text views. Bind resolves both by id in that order and
 * throws a NullPointerException naming the first one it cannot find, so a returned binding always
 * holds both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvatra.cardioanalyzer.R;

import androidx.viewbinding.ViewBindings;

public final class CustomTabBinding {
  private final ConstraintLayout rootView;

  public final TextView tvCount;

  public final TextView tvTitle;

  private CustomTabBinding(ConstraintLayout rootView, TextView tvCount,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand, so bind receives the tab's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomTabBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id still set to the
    // missing view.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new CustomTabBinding((ConstraintLayout) rootView, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
