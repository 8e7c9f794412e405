/*
 * Shows a header item's text in the root TextView. setItem stores the item and marks it dirty, and
 * executeBindings later reads the text and writes it out. Dirty bit 0x1 means the item changed and
 * 0x2 means everything was invalidated; both lead to the same single text write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.notification.SettingsItem;

public class ItemNotificationHeaderBindingImpl extends ItemNotificationHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Both are null: the only bound view is the root, which mapBindings finds without an id table.
    sViewsWithIds = null;
  }

  // views
  private final TextView mboundView0;

  private long mDirtyFlags = -1L;

  public ItemNotificationHeaderBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemNotificationHeaderBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the invalidate-all bit 0x2; the 0x3 mask in executeBindings still catches it.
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
    // 6 is the id under which the item variable is set; any other id is declined by returning
    // false.
    if (6 == variableId) {
      setItem((SettingsItem.Header2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(SettingsItem.Header2 Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners of property 6 are notified before the rebind is scheduled.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setItem made during the write marks a
      // new pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemHeaderText = null;
    SettingsItem.Header2 item = mItem;

    // For example, after construction the flags are 2 and setItem makes them 3; 3 & 0x3 is
    // nonzero, so the text is written.
    if ((dirtyFlags & 0x3L) != 0) {

        // A null item leaves the text null, and null is what the view receives.
        if (item != null) {
          // read item.headerText
          itemHeaderText = item.getHeaderText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, itemHeaderText);
    }
  }
}
