/*
 * Shows the critical banner's title from a CriticalBannerData object. setData stores the object
 * and sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings takes and clears the bits
 * under the lock before writing the title. The title is rewritten whenever either bit is set, so
 * both a new data object and a full invalidate reach the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.CriticalBannerData;

public class CriticalBannerBindingImpl extends CriticalBannerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the more-info button is found by id; the title in slot 1 and the root in slot 0 are
        // found through their binding tags.
        viewsWithIds.put(R.id.criticalBannerMoreInfoBtn, 2);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CriticalBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the bindings array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private CriticalBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask used in executeBindings, so the first bind after
            // construction always sets the title, even before setData is called.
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
    public void setData(CriticalBannerData Data) {
        this.data = Data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The field and bit are updated before listeners are told of property 5, so a listener
        // that triggers a bind sees the new data.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them under the lock means a setData call made during
        // binding schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CriticalBannerData data = this.data;
        java.lang.String dataGetTitle = null;
        // With null data the title stays null and the adapter is handed null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataGetTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, dataGetTitle);
        }
    }

}
