/*
 * Declares the doctor list fragment's view handles and two bound variables, with inflate helpers
 * that build a concrete binding for the doctor_list_fragment layout. The fragment reads the lists,
 * search input and buttons from the public fields. setUiState and setCallback pass an
 * ItemViewModel and a DataItem.UnassignItem to the subclass, which decides how they reach the
 * views. Two included layouts appear as the nested bindings includedSearchBinding and
 * includedHeaderBinding rather than as plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

import doctor.list.DataItem;
import doctor.list.ItemViewModel;

public abstract class DoctorListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final RecyclerView subList;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final ConstraintLayout sortLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  /**
   * Binding of an included layout; its own views are reached through it, not through fields of
   * this class.
   */
  @NonNull
  public final DoctorListFilterItemBinding includedSearchBinding;

  @NonNull
  public final ItemDoctorListBinding includedHeaderBinding;

  /**
   * Value last passed to setUiState; null until one is set.
   */
  protected ItemViewModel mUiState;

  /**
   * Value last passed to setCallback; null until one is set.
   */
  protected DataItem.UnassignItem mCallback;
  /**
   * The parameter order differs from the field order: the two nested bindings sit among the views
   * and divider comes last, so a subclass must follow this order exactly.
   */
  protected DoctorListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mainList, RecyclerView subList, CircularProgressIndicator loadingIndicator,
      ConstraintLayout contentLayout, TextView titleText, ConstraintLayout headerLayout,
      ConstraintLayout filterLayout, ConstraintLayout sortLayout, ConstraintLayout bottomLayout,
      EditText searchInput, DoctorListFilterItemBinding includedSearchBinding,
      ConstraintLayout emptyLayout, ImageButton clearButton, ImageButton backButton,
      ImageView iconView, TextView countText, ItemDoctorListBinding includedHeaderBinding, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainList = mainList;
    this.subList = subList;
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.bottomLayout = bottomLayout;
    this.searchInput = searchInput;
    this.includedSearchBinding = includedSearchBinding;
    this.emptyLayout = emptyLayout;
    this.clearButton = clearButton;
    this.backButton = backButton;
    this.iconView = iconView;
    this.countText = countText;
    this.divider = divider;
    this.includedHeaderBinding = includedHeaderBinding;
  }

  public abstract void setUiState(@Nullable ItemViewModel uiState);

  public abstract void setCallback(@Nullable DataItem.UnassignItem callback);

  @NonNull
  public static DoctorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default binding component, which is null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DoctorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates doctor_list_fragment into root, attaching it only when attachToRoot
    // is true, and returns the binding created for that layout.
    return ViewDataBinding.<DoctorListFragmentBinding>inflateInternal(inflater, R.layout.doctor_list_fragment, root, attachToRoot, component);
  }
}
