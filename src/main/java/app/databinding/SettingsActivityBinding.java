/*
 * Plain view binding for the settings screen. bind finds the menu RecyclerView and the included
 * toolbar under a ConstraintLayout root, and binds the toolbar through ToolbarBinding.bind so its
 * inner views are checked as well. A missing view raises a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public final class SettingsActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuItems;

  @NonNull
  public final ToolbarBinding toolbar;

  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView menuItems, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.menuItems = menuItems;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it holds the id of the first
    // view not found: rv_menu_items first, then top_tool_bar.
    missingId: {
      id = R.id.rv_menu_items;
      RecyclerView menuItems = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (menuItems == null) {
        break missingId;
      }

      id = R.id.top_tool_bar;
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind throws for any view missing inside the toolbar, so bind can still fail
      // after both lookups here succeed.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new SettingsActivityBinding((ConstraintLayout) rootView, menuItems, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false. When attachToParent is true, the parent
    // must be non-null and the view is added before bind runs.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
