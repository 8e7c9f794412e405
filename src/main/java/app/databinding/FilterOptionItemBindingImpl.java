/*
 * Binds a filter row: it stores a centre option, marks itself dirty, and on the next binding pass
 * copies the option's label and selected state onto the radio button. A long bit mask records what
 * has changed. setOption and invalidateAll set bits, and executeBindings takes and clears them
 * under the object lock. hasPendingBindings reports whether any bits remain.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filter.FilterOption;

public class FilterOptionItemBindingImpl extends FilterOptionItemBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views

    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, but the constructor's call to invalidateAll replaces it with 0b10
     * before the object is used.
     */
    private long dirtyFlags = -1L;

    public FilterOptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects two views: slot 0 is the root layout and slot 1 is the radio
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private FilterOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, now that the views are held
        // directly.
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so field
        // changes never cause a rebind.
        return false;
    }

    @Override
    public void setOption(FilterOption.CentreOption Option) {
        this.option = Option;
        synchronized (this) {
            // Bit 0b1 marks the option as changed. ORing keeps any invalidateAll bit that is
            // already pending.
            dirtyFlags |= 0b1;
        }
        notifyPropertyChanged(29);
        // Schedules executeBindings instead of updating the view at once.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock. A setter that runs during binding
            // then sets fresh bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterOption.CentreOption option = this.option;
        java.lang.String optionGetLabel = null;
        java.lang.Boolean optionGetSelected = null;
        boolean optionGetSelectedBoolean = false;


        // Either bit triggers a full read. After construction and one setOption call, the flags
        // are 0b10 | 0b1 = 0b11, and one pass reads both the label and the selection.
        if ((dirtyFlags & 0b11) != 0) {


            if (option != null) {
                // read option.label
                optionGetLabel = option.getLabel();
                // read option.selected
                optionGetSelected = option.getSelected();
            }


            // safeUnbox turns a null selected value into false, including when the option itself
            // is null, so the button is left unchecked.
            optionGetSelectedBoolean = ViewDataBinding.safeUnbox(optionGetSelected);
        }
        if ((dirtyFlags & 0b11) != 0) {
            // With a null option the button is unchecked and its text is set from a null label.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, optionGetSelectedBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, optionGetLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10;
        }
        requestRebind();
    }

}
