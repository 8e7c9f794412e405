/*
 * Applies a SuggestionsAdapterData to the item_suggestions views. The icon is shown only when the
 * data is both copyable and in edit mode, and PlusIconStyler styles it by whether the suggestion
 * is already added. CaseViewBindings decorates the text from the critical flag and the suggestion
 * type. setData and invalidateAll mark dirty bits under the instance lock and request a rebind.
 * executeBindings later snapshots and clears those bits and, if a relevant bit is set, reads the
 * data once and pushes it into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.report.CaseViewBindings;
import app.ui.report.PlusIconStyler;
import com.norvatra.doctor.bean.SuggestionsAdapterData;
import suggestion.SuggestionType;

public class SuggestionsItemBindingImpl extends SuggestionsItemBinding {

  /**
   * Both stay null: there are no included layouts and no views mapped by id alone, so mapBindings
   * locates views through their binding tags.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // bit 0: data changed, bit 1: full rebind requested
  private long mDirtyFlags = -1;

  /**
   * mDirtyFlags starts with every bit set, so hasPendingBindings is true from the moment the
   * object exists, before invalidateAll narrows it.
   */
  public SuggestionsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a three-slot array: slot 0 is the root ConstraintLayout, slot 1 the text
    // and slot 2 the icon, matching the casts in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, SuggestionsItemBindingImpl.sIncludes, SuggestionsItemBindingImpl.sViewsWithIds));
  }

  private SuggestionsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
    );

    // Clears the tags that mapping relied on, leaving the views' tags free.
    this.suggestionIcon.setTag(null);
    this.suggestionsItemRootLayout.setTag(null);
    this.suggestionText.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 and requests the first rebind, so the views get values even if setData
    // is never called.
    invalidateAll();
  }

  @Override
  public void setData(SuggestionsAdapterData data) {
    this.mData = data;

    synchronized (this) {
      // Bit 0 marks the data as changed; together with the rebind request, it makes the next
      // executeBindings recompute every view value.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(38);

    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int i, Object data, int fieldId) {
    // No observable local fields are tracked (the count passed up is 0), so a field change never
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {

    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and clearing under the lock means a setData that arrives during binding sets a
      // fresh bit, which the next pass will see.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean dataIsSuggestionAdded = false;
    boolean dataIsCopyable = false;
    SuggestionsAdapterData data = mData;
    boolean dataIsEditModeEnabled = false;
    boolean dataIsCopyableAndEditModeEnabled = false;
    java.lang.Boolean dataIsCritical = null;
    SuggestionType dataSuggestionType = null;
    int suggestionIconVisibility = 0;

    // Mask 0x3 covers both the data-changed bit and the full-rebind bit, so either one causes a
    // recompute.
    if ((dirtyFlags & 0x3L) != 0) {


      // With null data every value keeps its default: not added, not copyable, no type, critical
      // null, and the icon ends up GONE.
      if (data != null) {
        // read data.isSuggestionAdded
        dataIsSuggestionAdded = data.isSuggestionAdded();
        // read data.isCopyable
        dataIsCopyable = data.isCopyable();
        // read data.getSuggestionType()
        dataSuggestionType = data.getSuggestionType();
        // read data.isEditModeEnabled()
        dataIsEditModeEnabled = data.isEditModeEnabled();
        // read data.isCritical
        dataIsCritical = data.isCritical();
      }


      // read data.isCopyable && data.isEditModeEnabled()
      dataIsCopyableAndEditModeEnabled = dataIsCopyable & dataIsEditModeEnabled;
      if ((dirtyFlags & 0x3L) != 0) {
        if (dataIsCopyableAndEditModeEnabled) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }


      // read data.isCopyable && data.isEditModeEnabled() ? View.VISIBLE : View.GONE
      suggestionIconVisibility = dataIsCopyableAndEditModeEnabled ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The icon is styled even when it is about to be set GONE, so its look is already current if
      // a later bind shows it.
      PlusIconStyler.updatePlusIcon(this.suggestionIcon, dataIsSuggestionAdded);
      this.suggestionIcon.setVisibility(suggestionIconVisibility);
      CaseViewBindings.appendCriticalIcon(this.suggestionText, dataIsCritical, dataSuggestionType);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

}
