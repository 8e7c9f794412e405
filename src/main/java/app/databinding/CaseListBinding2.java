/*
 * Holds typed references to the views of the fragment_case_list layout, whose root is a
 * RelativeLayout. The views are a bottom progress indicator, a coordinator layout, a RecyclerView,
 * an empty-state text, a shimmer placeholder and a swipe-to-refresh container. inflate builds the
 * hierarchy without attaching it, optionally adds it to the parent, then delegates to bind. bind
 * resolves the six children in a fixed order and fails fast with a NullPointerException naming the
 * first one it cannot find, so a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

/**
 * Immutable after construction; the private constructor leaves inflate and bind as the only entry
 * points.
 */
public final class CaseListBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator bottomProgress;

  @NonNull
  public final CoordinatorLayout caseListCoordinatorLayout;

  @NonNull
  public final RecyclerView ecgRV;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ShimmerFrameLayout shimmerCaseList;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private CaseListBinding2(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator bottomProgress,
      @NonNull CoordinatorLayout caseListCoordinatorLayout, @NonNull RecyclerView ecgRV,
      @NonNull TextView emptyView, @NonNull ShimmerFrameLayout shimmerCaseList,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.caseListCoordinatorLayout = caseListCoordinatorLayout;
    this.ecgRV = ecgRV;
    this.emptyView = emptyView;
    this.shimmerCaseList = shimmerCaseList;
    this.swipeToRefresh = swipeToRefresh;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it, so the addView below does not add the view twice. attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_case_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseListBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, and a null result breaks out with id still
    // pointing at the missing view. For example, if ecgRV is absent while bottomProgress and the
    // coordinator were found, id equals R.id.ecgRV and the message names that resource.
    missingId: {
      id = R.id.bottomProgress;
      CircularProgressIndicator bottomProgress = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.case_list_coordinator_layout;
      CoordinatorLayout caseListCoordinatorLayout = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (caseListCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ecgRV;
      RecyclerView ecgRV = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ecgRV == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.shimmer_case_list;
      ShimmerFrameLayout shimmerCaseList = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerCaseList == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new CaseListBinding2((RelativeLayout) rootView, bottomProgress,
          caseListCoordinatorLayout, ecgRV, emptyView, shimmerCaseList, swipeToRefresh);
    }
    // Only reached via break; turns the int id into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
