/*
 * Gives typed access to the views of the case_detail_info layout: a close icon, a ViewPager2
 * container, a help text, a tab layout and a toolbar, all under a ConstraintLayout root. inflate
 * creates the layout and hands its root to bind. bind looks up each child by id and either builds
 * the holder or throws, naming the first id it could not find. Callers place the hierarchy through
 * getRoot and drive it through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norvatra.cardioanalyzer.R;

/**
 * Instances come only from inflate or bind, since the constructor is private; each field is set
 * once and then stays fixed.
 */
public final class CaseDetailBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolBar;

  private CaseDetailBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ViewPager2 container, @NonNull TextView helpTv, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.helpTv = helpTv;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; adding is done on the next lines instead. With attachToParent true
    // the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.case_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break the exception below names exactly
    // the view that was missing. Lookups run in field order, and only the first absent view is
    // reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager2 container = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.help_tv;
      TextView helpTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new CaseDetailBinding2((ConstraintLayout) rootView, closeBtn, container, helpTv,
          tabLayout, toolBar);
    }
    // Reached only through a break; converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
