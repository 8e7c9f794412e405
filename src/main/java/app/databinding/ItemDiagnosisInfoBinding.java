/*
 * Declares the diagnosis item's single text view and its two bound variables, a pair of strings
 * and a Case, with inflate helpers for the item_diagnosis_info layout; the concrete subclass
 * receives both through setDetails and setCase and decides how diagnosisText shows them.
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
import com.norvatra.doctor.bean.Case;

import kotlin.Pair;

public abstract class ItemDiagnosisInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView diagnosisText;

  /**
   * Pair of two strings last passed to setDetails; null until one is set.
   */
  protected Pair<String, String> mDetails;

  protected Case mCase;
  protected ItemDiagnosisInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView diagnosisText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagnosisText = diagnosisText;
  }

  public abstract void setDetails(@Nullable Pair<String, String> details);

  public abstract void setCase(@Nullable Case aCase);

  @NonNull
  public static ItemDiagnosisInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDiagnosisInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDiagnosisInfoBinding>inflateInternal(inflater, R.layout.item_diagnosis_info, root, attachToRoot, component);
  }
}
