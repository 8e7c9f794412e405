/*
 * Holds typed references to the notification-and-sound screen's root ConstraintLayout and six
 * views inside it, so callers skip repeated id lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves each id in a fixed order and constructs the
 * holder only once every lookup succeeds. The first failed lookup ends the search and is reported
 * by resource name in a NullPointerException, so dropping or renaming one of these ids in the
 * layout fails at bind time. getRoot hands the root to whatever sets the content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.norvatra.cardioanalyzer.R;

public final class ActivityNotificationAndSoundBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorPageContainer;

  @NonNull
  public final ConstraintLayout fullScreenErrorPageContainer;

  @NonNull
  public final ConstraintLayout headerLanguageAndRegion;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final FragmentContainerView navHostNotificationAndSound;

  @NonNull
  public final ConstraintLayout userPreferencesLoaderLayout;

  private ActivityNotificationAndSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorPageContainer,
      @NonNull ConstraintLayout fullScreenErrorPageContainer,
      @NonNull ConstraintLayout headerLanguageAndRegion, @NonNull ImageButton ivBack,
      @NonNull FragmentContainerView navHostNotificationAndSound,
      @NonNull ConstraintLayout userPreferencesLoaderLayout) {
    this.rootView = rootView;
    this.errorPageContainer = errorPageContainer;
    this.fullScreenErrorPageContainer = fullScreenErrorPageContainer;
    this.headerLanguageAndRegion = headerLanguageAndRegion;
    this.ivBack = ivBack;
    this.navHostNotificationAndSound = navHostNotificationAndSound;
    this.userPreferencesLoaderLayout = userPreferencesLoaderLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationAndSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned tree gets no layout params from a
    // container and the caller attaches it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationAndSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false so the call returns the layout's own root, which
    // bind needs; a given parent still supplies layout params. Attaching is then done by hand, and
    // asking to attach with a null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_notification_and_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationAndSoundBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw below can name the id whose lookup failed.
    int id;
    // Each null lookup breaks out of this block straight to the throw; falling through to the
    // return means all six views were found.
    missingId: {
      id = R.id.error_page_container;
      // Searches the descendants of rootView. The cast throws ClassCastException if the layout
      // declares this id on a view that is not a ConstraintLayout.
      ConstraintLayout errorPageContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorPageContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_error_page_container;
      ConstraintLayout fullScreenErrorPageContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorPageContainer == null) {
        break missingId;
      }

      id = R.id.header_language_and_region;
      ConstraintLayout headerLanguageAndRegion = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLanguageAndRegion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageButton ivBack = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nav_host_notification_and_sound;
      FragmentContainerView navHostNotificationAndSound = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (navHostNotificationAndSound == null) {
        break missingId;
      }

      id = R.id.user_preferences_loader_layout;
      ConstraintLayout userPreferencesLoaderLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userPreferencesLoaderLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityNotificationAndSoundBinding((ConstraintLayout) rootView,
          errorPageContainer, fullScreenErrorPageContainer, headerLanguageAndRegion, ivBack,
          navHostNotificationAndSound, userPreferencesLoaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
