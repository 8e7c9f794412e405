/*
 * Binds the assign-to-others activity layout, whose single required child is a
 * FragmentContainerView found under nav_host_fragment_assign_cases. If that container is absent,
 * bind throws a NullPointerException naming the id; otherwise it wraps the root and the container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.norvatra.cardioanalyzer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAssignToOthersBinding {
  private final ConstraintLayout rootView;

  /**
   * The container that fragments are placed into, found by the nav_host_fragment_assign_cases id.
   */
  public final FragmentContainerView navHostFragment;

  private ActivityAssignToOthersBinding(ConstraintLayout rootView,
      FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAssignToOthersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAssignToOthersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.activity_assign_to_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAssignToOthersBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // There is only one lookup, so any failure message names this id.
      id = R.id.nav_host_fragment_assign_cases;
      FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new ActivityAssignToOthersBinding((ConstraintLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
