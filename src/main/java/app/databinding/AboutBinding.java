/*
 * Binds the about screen's layout to typed fields. Inflate builds the view tree and hands its root
 * to bind. Bind looks up each required child by id, wraps the included toolbar and the three
 * label-value rows in their own bindings, and returns one object holding them all. If any required
 * child is absent, bind throws instead of returning a partial binding, so callers get either every
 * field set or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references to every required view; the fields are final and set once in the private
 * constructor, which is reached only through bind.
 */
public final class AboutBinding {
  private final ConstraintLayout rootView;

  /**
   * Binding for the included toolbar, looked up under the about_screen_top id rather than an id
   * matching this field's name.
   */
  public final ToolbarBinding topBar;

  /**
   * Each of these three rows is an included label-value item, so it is held as that item's binding
   * rather than as a plain view.
   */
  public final ItemLabelValueBinding algoVersion;

  public final ItemLabelValueBinding appVersion;

  public final ItemLabelValueBinding buildDetails;

  public final TextView companyName;

  public final ConstraintLayout errorPageContainer;

  public final ConstraintLayout fullScreenErrorPageContainer;

  public final CircularProgressIndicator versionLoader;

  private AboutBinding(ConstraintLayout rootView, ToolbarBinding topBar,
      ItemLabelValueBinding algoVersion, ItemLabelValueBinding appVersion,
      ItemLabelValueBinding buildDetails, TextView companyName,
      ConstraintLayout errorPageContainer,
      ConstraintLayout fullScreenErrorPageContainer,
      CircularProgressIndicator versionLoader) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.algoVersion = algoVersion;
    this.appVersion = appVersion;
    this.buildDetails = buildDetails;
    this.companyName = companyName;
    this.errorPageContainer = errorPageContainer;
    this.fullScreenErrorPageContainer = fullScreenErrorPageContainer;
    this.versionLoader = versionLoader;
  }

  /**
   * Returns the same root view that bind received, already cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent.
   */
  public static AboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so root is the inflated
    // layout itself; letting the inflater attach would return the parent instead. parent must be
    // non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first missing one. For example, if
   * algo_version is absent, id still holds that id when the block breaks, so the message names it
   * and no later lookup runs.
   */
  public static AboutBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Any break leaves this labelled block and falls through to the throw below; only the return
    // inside it exits normally.
    missingId: {
      id = R.id.about_screen_top;
      View aboutScreenTop = ViewBindings.findChildViewById(rootView, id);
      if (aboutScreenTop == null) {
        break missingId;
      }
      ToolbarBinding topBar = ToolbarBinding.bind(aboutScreenTop);

      id = R.id.algo_version;
      View algoVersion = ViewBindings.findChildViewById(rootView, id);
      if (algoVersion == null) {
        break missingId;
      }
      ItemLabelValueBinding algoVersionBinding = ItemLabelValueBinding.bind(algoVersion);

      id = R.id.app_version;
      View appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }
      ItemLabelValueBinding appVersionBinding = ItemLabelValueBinding.bind(appVersion);

      id = R.id.build_details;
      View buildDetails = ViewBindings.findChildViewById(rootView, id);
      if (buildDetails == null) {
        break missingId;
      }
      ItemLabelValueBinding buildDetailsBinding = ItemLabelValueBinding.bind(buildDetails);

      id = R.id.company_name;
      TextView companyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.error_page_container;
      ConstraintLayout errorPageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorPageContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_error_page_container;
      ConstraintLayout fullScreenErrorPageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorPageContainer == null) {
        break missingId;
      }

      id = R.id.version_loader;
      CircularProgressIndicator versionLoader = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (versionLoader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AboutBinding((ConstraintLayout) rootView, topBar, algoVersionBinding,
          appVersionBinding, buildDetailsBinding, companyName, errorPageContainer,
          fullScreenErrorPageContainer, versionLoader);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
