/*
 * Holds typed references to the children of the activity_language_and_region layout so that
 * callers do not look them up repeatedly. Callers get an instance through inflate, which builds
 * the view tree and passes its root to bind, or they call bind on a tree they already have. bind
 * resolves six required children by id in a fixed order and throws as soon as one is absent, so a
 * returned instance never holds a null child view. Apart from these views the instance keeps no
 * state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.norvatra.cardioanalyzer.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityLanguageAndRegionBinding {

    /**
     * This is the root of the bound tree. bind casts the supplied view to ConstraintLayout, so a
     * root of any other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout errorPageContainer;

    public final ConstraintLayout fullScreenErrorPageContainer;

    public final ConstraintLayout headerLanguageAndRegion;

    /**
     * This field is filled from the view with id iv_back, not from an id that matches the field
     * name.
     */
    public final ImageButton backButton;

    public final FragmentContainerView navHostLanguageAndRegion;

    public final ConstraintLayout userRegionLoaderLayout;

    private ActivityLanguageAndRegionBinding(
            ConstraintLayout rootView,
            ConstraintLayout errorPageContainer,
            ConstraintLayout fullScreenErrorPageContainer,
            ConstraintLayout headerLanguageAndRegion,
            ImageButton backButton,
            FragmentContainerView navHostLanguageAndRegion,
            ConstraintLayout userRegionLoaderLayout) {
        this.rootView = rootView;
        this.errorPageContainer = errorPageContainer;
        this.fullScreenErrorPageContainer = fullScreenErrorPageContainer;
        this.headerLanguageAndRegion = headerLanguageAndRegion;
        this.backButton = backButton;
        this.navHostLanguageAndRegion = navHostLanguageAndRegion;
        this.userRegionLoaderLayout = userRegionLoaderLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * In this form there is no parent, so the inflated root gets no layout params from a container
     * and is not attached anywhere.
     */
    public static ActivityLanguageAndRegionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanguageAndRegionBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached. The parent is passed only so that the inflater
        // can build layout params for the root, and attaching happens separately afterwards.
        View root = inflater.inflate(R.layout.activity_language_and_region, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id it is about to search for before it searches. A break therefore
     * leaves id holding the first view that was not found, and later views are not checked.
     */
    public static ActivityLanguageAndRegionBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.error_page_container;
            ConstraintLayout errorPageContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorPageContainer == null) {
                break missingId;
            }

            id = R.id.full_screen_error_page_container;
            ConstraintLayout fullScreenErrorPageContainer = ViewBindings.findChildViewById(
                    rootView,
                    id);
            if (fullScreenErrorPageContainer == null) {
                break missingId;
            }

            id = R.id.header_language_and_region;
            ConstraintLayout headerLanguageAndRegion = ViewBindings.findChildViewById(rootView,
                    id);
            if (headerLanguageAndRegion == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.nav_host_language_and_region;
            FragmentContainerView navHostLanguageAndRegion = ViewBindings.findChildViewById(
                    rootView,
                    id);
            if (navHostLanguageAndRegion == null) {
                break missingId;
            }

            id = R.id.user_region_loader_layout;
            ConstraintLayout userRegionLoaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (userRegionLoaderLayout == null) {
                break missingId;
            }

            return new ActivityLanguageAndRegionBinding((ConstraintLayout) rootView,
                    errorPageContainer, fullScreenErrorPageContainer, headerLanguageAndRegion,
                    backButton, navHostLanguageAndRegion, userRegionLoaderLayout);
        }
        // This is reached only through a break. The first missing id becomes its full resource
        // name in the exception message. getResourceName itself throws Resources.NotFoundException
        // if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
