/*
 * Declares the data-binding holder for the case_list_item layout: eleven view references plus
 * three bound variables, a Case and two Boolean flags, kept in protected fields. Subclasses
 * implement the abstract setters that fill those fields. This class only exposes the views and the
 * inflate entry points. Those entry points route through ViewDataBinding.inflateInternal with the
 * default binding component unless a component is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.Case;

public abstract class CaseListItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout caseFooter;

  @NonNull
  public final ImageView priorityCaseIcon;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout caseMetaBottom;

  @NonNull
  public final LinearLayout caseRootContainer;

  @NonNull
  public final TextView caseName;

  @NonNull
  public final TextView caseTime;

  @NonNull
  public final TextView ecgType;

  @NonNull
  public final ConstraintLayout parentCardLayout;

  /**
   * Hold the last values passed to the setters for the subclass to read when binding; each may be
   * null, since the setters accept null.
   */
  protected Case mCaseData;

  protected Boolean mCritical;

  protected Boolean mEditMode;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the view arguments are stored as-is
   * and never reassigned.
   */
  protected CaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout caseFooter, ImageView priorityCaseIcon, ImageView priorityIcon,
      ImageView typeIcon, ImageView statusIcon, LinearLayout caseMetaBottom,
      LinearLayout caseRootContainer, TextView caseName, TextView caseTime, TextView ecgType,
      ConstraintLayout parentCardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caseFooter = caseFooter;
    this.priorityCaseIcon = priorityCaseIcon;
    this.priorityIcon = priorityIcon;
    this.typeIcon = typeIcon;
    this.statusIcon = statusIcon;
    this.caseMetaBottom = caseMetaBottom;
    this.caseRootContainer = caseRootContainer;
    this.caseName = caseName;
    this.caseTime = caseTime;
    this.ecgType = ecgType;
    this.parentCardLayout = parentCardLayout;
  }

  @NonNull
  public static CaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates case_list_item and binds it; the cast succeeds only if that
    // layout's binding is a CaseListItemBinding.
    return (CaseListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.case_list_item, root, attachToRoot, component);
  }

  public abstract void setCaseData(@Nullable Case caseData);

  public abstract void setCritical(@Nullable Boolean critical);

  public abstract void setEditMode(@Nullable Boolean editMode);
}
