package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.norvatra.cardioanalyzer.R;

/**
 * Binding with no variables that only holds views.
 */
public class ItemUserInfoBindingImpl extends ItemAccountBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root container, and slots
        // 1–3 are the three text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name_initials, 1);
        sViewsWithIds.put(R.id.domain, 2);
        sViewsWithIds.put(R.id.name, 3);
    }

    @NonNull
    private final ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public ItemUserInfoBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root) {
        // Four slots: the root plus three mapped views.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemUserInfoBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots go in as 2, 3, 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        M(root);
        z();
    }

    @Override
    public boolean x() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void z() {
        synchronized (this) {
            // 0x1 is the only flag. It requests one full pass of n.
            mDirtyFlags = 0x1L;
        }
        H();
    }

    @Override
    protected void n() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean D(int localFieldId, Object variable, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        return false;
    }
}
