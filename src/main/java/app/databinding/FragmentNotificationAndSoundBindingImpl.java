/*
 * Concrete binding for the notification and sound screen, which has views but no bound
 * expressions. The constructor maps the root and the RecyclerView, clears the root's tag and
 * queues one bind. Because nothing is bound, executeBindings only clears the flags, after which
 * hasPendingBindings reports false until the next invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public class FragmentNotificationAndSoundBindingImpl extends FragmentNotificationAndSoundBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the RecyclerView is mapped by id, into slot 1; slot 0 is the root.
        viewsWithIds.put(R.id.rv_notification_and_sound_options, 1);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentNotificationAndSoundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private FragmentNotificationAndSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks the whole binding as dirty, since there is no variable with
            // a bit of its own.
            dirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all this bind does; without it hasPendingBindings would keep
        // returning true.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
