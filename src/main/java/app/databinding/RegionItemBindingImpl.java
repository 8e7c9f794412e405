/*
 * Binds a region row: setRegion stores an entry and marks it dirty, and executeBindings later
 * writes the text "city, country" into the single text view. A long bit mask, guarded by the
 * object lock, tracks what has changed. Setters and invalidateAll set bits, executeBindings takes
 * and clears them, and hasPendingBindings reports whether any bits are still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norvatra.doctor.bean.LocalTimeZoneListData;

public class RegionItemBindingImpl extends RegionItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views

    private final ConstraintLayout rootLayout;
    /**
     * The all-bits initial value is replaced by 0b10 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public RegionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects two views: slot 0 is the root layout and slot 1 is the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private RegionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that mapBindings used to locate the views, now that references are held.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this never asks for
        // a rebind.
        return false;
    }

    @Override
    public void setRegion(LocalTimeZoneListData Region) {
        this.region = Region;
        synchronized (this) {
            // Bit 0b1 means the region has changed. The OR keeps any pending invalidateAll bit.
            dirtyFlags |= 0b1;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under one lock means a setter that runs during binding leaves
            // fresh bits for another pass.
            this.dirtyFlags = 0;
        }
        com.norvatra.doctor.bean.LocalTimeZoneListData region = this.region;
        java.lang.String regionCountry = null;
        java.lang.String regionCity = null;
        java.lang.String regionCityCountry = null;

        // Runs when either bit is set, so the first pass after construction also builds the text.
        // For example, city "Oslo" and country "Norway" give "Oslo, Norway".
        if ((dirtyFlags & 0b11) != 0) {
            // For a null region, both parts stay null and Java string concatenation produces
            // "null, null".
            if (region != null) {
                // read region.country
                regionCountry = region.getCountry();
                // read region.city
                regionCity = region.getCity();
            }
            // read ((region.city) + (", ")) + (region.country)
            regionCityCountry = ((regionCity) + (", ")) + (regionCountry);
        }
        if ((dirtyFlags & 0b11) != 0) {
            // Both conditions test the same mask, so the text is written only in a pass where it
            // was computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, regionCityCountry);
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
