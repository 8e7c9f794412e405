/*
 * Maps the case diagnosis layout's views into the base binding and tracks one dirty bit; since
 * there are no variables to bind, executeBindings only clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CaseDiagnosisBindingImpl extends CaseDiagnosisBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Table from view id to slot in the bindings array: slot 0 is the root, 1 the edit diagnosis
    // text, and 2 the list, so mapBindings is told there are 3 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.edit_diagnosis, 1);
    sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.rv_case_diagnosis_info, 2);
  }

  // views
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until invalidateAll replaces the
   * value.
   */
  private long mDirtyFlags = -1L;

  public CaseDiagnosisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CaseDiagnosisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing anything, because this layout has no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole rebind; there are no expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
