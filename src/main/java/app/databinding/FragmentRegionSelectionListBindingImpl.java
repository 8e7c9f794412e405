package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

/**
 * This layout has no variables. The binding only maps views, and executeBindings just clears the
 * pending flags.
 */
public class FragmentRegionSelectionListBindingImpl extends FragmentRegionSelectionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view IDs to slots in the bindings array. Slots 1 to 3 must match the constructor's
     * casts, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Initialize an empty SparseIntArray for views with custom IDs
        viewsWithIds = new SparseIntArray();

        //  custom IDs for views
        viewsWithIds.put(R.id.et_search, 1);
        viewsWithIds.put(R.id.divider, 2);
        viewsWithIds.put(R.id.rv_region_list, 3);

    }

    // long to track binding changes
    private long dirtyFlags = -1L;
    // Root layout for binding it with various views
    private final ConstraintLayout rootLayout;

    public FragmentRegionSelectionListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views listed in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private FragmentRegionSelectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (View) bindings[2], (EditText) bindings[1], (RecyclerView) bindings[3]); // view bindings
        // Root view
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);// Tag the root view with this binding
        invalidateAll();//Force the binding to re-evaluate via invalidateAll()
    }

    @Override
    protected boolean onFieldChange(int locals, Object data, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to write to the views. Clearing the flags is what makes hasPendingBindings
        // return false after the first pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    

    // Mark all bindings dirty and schedule a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
