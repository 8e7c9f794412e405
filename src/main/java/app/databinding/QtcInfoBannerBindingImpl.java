/*
 * Binds the qtc info banner layout without any variables. The constructor maps the root and three
 * id-bearing views, a notes icon, a text view and an expand icon, and passes those three to the
 * superclass. Since nothing is bound, executeBindings only clears the dirty flags. The flags still
 * make hasPendingBindings report true from construction until the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class QtcInfoBannerBindingImpl extends ItemIconTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags=-1L;

    static {
        sIncludes=null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 come from these ids, and slot 0 is the root.
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.notes_iv, 1);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.qtc_info_banner_tv, 2);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.expand_qtc_info_banner, 3);
    }

    public QtcInfoBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private QtcInfoBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes them in the order expand icon, notes icon, text, which differs from
        // the slot numbering.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would serve here: it only marks the binding pending until
            // executeBindings clears it.
            dirtyFlags=0x2L;
        }
        requestRebind();
    }
}
