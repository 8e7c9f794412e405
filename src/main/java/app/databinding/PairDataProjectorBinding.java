/*
 * Declares the key and value text views and four bound variables for the pair item layout, with
 * inflate helpers that build a concrete binding for item_pair_data_projector. Callers set two
 * Boolean flags, a DeviceType and a nested pair of strings through the abstract setters. The
 * subclass stores them in these protected fields and decides how the two views show them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import kotlin.Pair;

public abstract class PairDataProjectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  protected Boolean mSecondFlag;

  protected Boolean mFirstFlag;

  protected CaseDetailsActivity.DeviceType caseDetails;

  /**
   * The outer pair holds a string and an inner pair of two strings.
   */
  protected Pair<String, Pair<String, String>> mNestedData;
  protected PairDataProjectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keyText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
    this.valueText = valueText;
  }

  public abstract void setSecondFlag(@Nullable Boolean secondFlag);

  public abstract void setFirstFlag(@Nullable Boolean firstFlag);

  public abstract void setCaseDetails(@Nullable CaseDetailsActivity.DeviceType caseDetails);

  public abstract void setNestedData(@Nullable Pair<String, Pair<String, String>> nestedData);

  @NonNull
  public static PairDataProjectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PairDataProjectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_pair_data_projector into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<PairDataProjectorBinding>inflateInternal(inflater, R.layout.item_pair_data_projector, root, attachToRoot, component);
  }
}
