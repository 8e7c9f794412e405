/*
 * Binds a layout that contains a RecyclerView and declares no variables. The constructor maps two
 * slots, passes the list view to the base and calls invalidateAll. executeBindings only clears the
 * dirty flags, so a rebind never touches any view, and hasPendingBindings reports true only until
 * that first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public class PelroTroBinding2 extends PelroTroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts dataBindingNoFlag = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // The list view sits in slot 1; slot 0 is the root. That is why the map size below is 2.
        viewIdsMap.put(R.id.rv_language_and_region, 1);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public PelroTroBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 2, dataBindingNoFlag, viewIdsMap));
    }

    private PelroTroBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that there are no observed local fields.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the flags are cleared without being read.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit keeps hasPendingBindings true until the scheduled executeBindings
            // runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
