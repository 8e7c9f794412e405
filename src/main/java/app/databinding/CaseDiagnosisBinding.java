/*
 * Abstract base of the case diagnosis data binding that exposes its two child views; it declares
 * no bindable variables, so subclasses only map views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CaseDiagnosisBinding extends ViewDataBinding {
  public final TextView editDiagnosis;

  public final RecyclerView diagnosisList;

  protected CaseDiagnosisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editDiagnosis, RecyclerView diagnosisList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editDiagnosis = editDiagnosis;
    this.diagnosisList = diagnosisList;
  }
}
