/*
 * Binds one item row to a DataItem held in the doctor field. setDoctor records a dirty bit and
 * schedules a rebind, and executeBindings hands the current item to DoctorBindings helpers for the
 * icon, the name text and the detail text's visibility.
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

import doctor.list.DataItem;
import doctor.list.DoctorBindings;

public class ReportItemBindingImpl extends ItemDoctorListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means a new doctor item and 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ReportItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4 , sIncludes, sViewsWithIds));
    }
    /**
     * Mapped slots: 0 is the container, 1 the icon, 2 the name text and 3 the detail text.
     */
    private ReportItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.icon.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDoctor(@Nullable DataItem Doctor) {
        // Sets bit 0x1, announces property id 6, then schedules a rebind.
        this.doctor = Doctor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DataItem item = doctor;

        // Mask 0x3 means a new doctor or a full invalidation. All three helpers are called
        // together, and each receives the item even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            DoctorBindings.bindIcon(this.icon, item);
            DoctorBindings.bindName(this.nameText, item);
            DoctorBindings.bindVisibility(this.detailText, item);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object objX, int xIndex) {
        // No observable fields are registered, so only setDoctor and invalidateAll lead to a
        // rebind.
        return false;
    }

}
