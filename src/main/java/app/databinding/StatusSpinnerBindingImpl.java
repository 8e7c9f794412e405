/*
 * Passes the status string and the status TextInputLayout to CaseViewBindings.showIfRestingLayout.
 * setStatus stores the string and sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings
 * clears both under the lock and makes the call if either bit was set. The dropdown view is mapped
 * but gets no bound values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.report.CaseViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.norvatra.cardioanalyzer.R;

public class StatusSpinnerBindingImpl extends StatusSpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the dropdown is found by id, into slot 2; the root in slot 0 and the
        // TextInputLayout in slot 1 are found through their binding tags.
        viewsWithIds.put(R.id.spinner_status, 2);
    }

    private long dirtyFlags = -1L;

    public StatusSpinnerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the bindings array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private StatusSpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: root ConstraintLayout, TextInputLayout, then
        // dropdown.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextInputLayout) bindings[1]
                , (AutoCompleteTextView) bindings[2]
        );
        // Only the two tagged views have their tags cleared; the dropdown was found by id.
        this.root.setTag(null);
        this.statusLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the first bind runs the status call even before
            // setStatus, passing a null status.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setStatus(String Status) {
        this.status = Status;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners are told of property 4 only after the field and bit are updated.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setStatus made during binding
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String status = this.status;
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for a new status or a full invalidate, and passes the status as it is, null
            // included.
            CaseViewBindings.showIfRestingLayout(this.statusLayout, status);
        }
    }
}
