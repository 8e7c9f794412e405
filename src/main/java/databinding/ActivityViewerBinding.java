/*
 * View binding for the viewer activity's layout. It inflates the layout, then finds the two
 * required children by id and wraps them with the root. A missing child fails at bind time, not at
 * first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvatra.cardioanalyzer.R;

/**
 * View binding of activity_viewer: the loader shown while the recording is parsed, and the host of
 * the viewer's screens.
 */
public final class ActivityViewerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View loaderEcgData;
    public final FragmentContainerView navHost;

    /**
     * Only inflate and bind create instances, and only after both views are found.
     */
    private ActivityViewerBinding(ConstraintLayout rootView, View loaderEcgData, FragmentContainerView navHost) {
        this.rootView = rootView;
        this.loaderEcgData = loaderEcgData;
        this.navHost = navHost;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and then added by hand, so attachToParent true needs a
     * non-null parent.
     */
    public static ActivityViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast below throws.
     */
    public static ActivityViewerBinding bind(View rootView) {
        int id = R.id.loaderEcgData;
        View loaderEcgData = ViewBindings.findChildViewById(rootView, id);
        if (loaderEcgData != null) {
            id = R.id.navHost;
            FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
            if (navHost != null) {
                return new ActivityViewerBinding((ConstraintLayout) rootView, loaderEcgData, navHost);
            }
        }
        // id holds the last id looked up, so the exception names the first required view that is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
