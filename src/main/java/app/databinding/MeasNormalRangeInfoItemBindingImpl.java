/*
 * Fills a normal-range row from a NormalRangeItem. setItem records the item and a dirty bit.
 * executeBindings then reads the label, range, alternate range and flag, and writes them to the
 * title, range and subtitle views. The flag decides whether the subtitle is visible and is also
 * passed to MaleIconHelper together with the range view. Bit 0x1 marks an item change and 0x2 a
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.result.MaleIconHelper;
import app.ui.result.NormalRangeItem;

public class MeasNormalRangeInfoItemBindingImpl extends MeasNormalRangeInfoItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // There is no id table: the four views are located by the binding tags in the layout, and the
    // constructor clears those tags afterwards.
    sViewsWithIds = null;
  }

  // views
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public MeasNormalRangeInfoItemBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MeasNormalRangeInfoItemBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: subtitle comes from slot 3 and range from slot 2,
    // so reordering these casts would swap the two views.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.range.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 23 is the id for the item variable; any other id returns false.
    if (23 == variableId) {
      setItem((NormalRangeItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(NormalRangeItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a setItem that arrives mid-pass sets a fresh bit
    // and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NormalRangeItem item = mItem;
    int itemHasAltRangeViewVISIBLEVIEWGONE = 0;
    String itemLabel = null;
    String itemRange = null;
    String itemAltRange = null;
    Boolean itemFlag = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if (item != null) {
          // read item.label
          itemLabel = item.getLabel();
          // read item.range
          itemRange = item.getRange();
          // read item.altRange
          itemAltRange = item.getAltRange();
          // read item.flag
          itemFlag = item.getFlag();
        }

        // safeUnbox turns a null flag, including the null-item case, into false, so the subtitle
        // ends up hidden.
        boolean itemFlagSet = ViewDataBinding.safeUnbox(itemFlag);
        if ((dirtyFlags & 0x3L) != 0) {
          dirtyFlags |= itemFlagSet ? 0x8L : 0x4L;
        }
        // the subtitle is shown only while the flag is set
        itemHasAltRangeViewVISIBLEVIEWGONE = itemFlagSet ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.title, itemLabel);
      TextViewBindingAdapter.setText(this.subtitle, itemAltRange);
      // For example, a flag of true gives View.VISIBLE and the alternate range shows; false or
      // null gives GONE, which removes the subtitle from layout.
      this.subtitle.setVisibility(itemHasAltRangeViewVISIBLEVIEWGONE);
      TextViewBindingAdapter.setText(this.range, itemRange);
      // The boxed flag is passed through unconverted, so the helper can receive null.
      MaleIconHelper.showIfMale(this.range, itemFlag);
    }
  }
}
