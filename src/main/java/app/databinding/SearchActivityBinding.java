/*
 * Abstract data binding base for the search screen layout. It exposes 17 views: the toolbar and
 * search input, suggestion and result lists, a loading shimmer and indicator, error text with a
 * retry button, and the filter and apply controls. It declares no binding variables, so a subclass
 * supplies only the binding logic. Both inflate methods build search_activity with no parent and
 * without attaching it; the single-argument one passes DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Receives every view already looked up by the subclass and stores it as given. The base
   * ViewDataBinding receives the component, the root and the count of observed fields.
   */
  protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView resultsRecyclerView, ImageView searchIcon,
      CircularProgressIndicator loadingIndicator, AppCompatButton retryButton, ImageView clearIcon,
      TextView titleText, ConstraintLayout toolbarLayout, ConstraintLayout searchLayout,
      ConstraintLayout contentLayout, AppCompatButton applyButton, TextView resultCountText,
      EditText searchInput, ConstraintLayout filterLayout, RecyclerView suggestionList,
      CardView searchCard, ShimmerFrameLayout shimmerLayout, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultsRecyclerView = resultsRecyclerView;
    this.searchIcon = searchIcon;
    this.loadingIndicator = loadingIndicator;
    this.retryButton = retryButton;
    this.clearIcon = clearIcon;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.applyButton = applyButton;
    this.resultCountText = resultCountText;
    this.searchInput = searchInput;
    this.filterLayout = filterLayout;
    this.suggestionList = suggestionList;
    this.searchCard = searchCard;
    this.shimmerLayout = shimmerLayout;
    this.errorText = errorText;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the process-wide default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no layout params from a container, and the caller must
    // place it, for example by using getRoot as the content view.
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.search_activity, null, false, component);
  }
}
