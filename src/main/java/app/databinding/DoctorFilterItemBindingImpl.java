/*
 * Binds one doctor list filter row to an ItemViewModel. setItem records a dirty bit and requests a
 * rebind, and executeBindings then sets the title text, the check icon by name, and either a
 * selected or an unselected background. The views come from a 3-slot mapBindings array: index 0 is
 * the container, 1 the check icon and 2 the title.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public class DoctorFilterItemBindingImpl extends DoctorListFilterItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means a new item and 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DoctorFilterItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3 , sIncludes, sViewsWithIds));
    }
    private DoctorFilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable  doctor.list.ItemViewModel Item) {
        // Sets bit 0x1, announces property id 45, then schedules a rebind. The views change only
        // when executeBindings runs.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean getIsSelected = false;
        String getIconName = null;
        String getName = null;

        doctor.list.ItemViewModel item = this.item;
        Drawable containerAndroidBackgroundDoctorListFilterBackgroundContainerAndroidBackgroundDoctorListSelectedFilterBackgroundX = null;

        // Mask 0x3 covers a new item or a full invalidation. With a null item the name and icon
        // name stay null and isSelected stays false, so the row gets the unselected background.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.isSelected
                getIsSelected = item.isSelected();
                // read item.iconName
                getIconName = item.getIconName();
                // read item.Name
                getName = item.getName();
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(getIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // Example: an item whose isSelected returns true gets
            // doctor_list_selected_filter_background, resolved from the container's context. A
            // false result gets doctor_list_filter_background instead.
            if (getIsSelected) {
                // read container.Context
                containerAndroidBackgroundDoctorListFilterBackgroundContainerAndroidBackgroundDoctorListSelectedFilterBackgroundX = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.doctor_list_selected_filter_background);
            }
            else {
                // read container.Context
                containerAndroidBackgroundDoctorListFilterBackgroundContainerAndroidBackgroundDoctorListSelectedFilterBackgroundX = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.doctor_list_filter_background);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, getName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerAndroidBackgroundDoctorListFilterBackgroundContainerAndroidBackgroundDoctorListSelectedFilterBackgroundX);
            // Title, background and icon are always written together, and the icon name goes to
            // DoctorBindings.bindIconName even when it is null.
            doctor.list.DoctorBindings.bindIconName(this.checkIcon, getIconName);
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
        // No observable fields are registered (the local field count is 0), so only setItem and
        // invalidateAll cause a rebind here.
        return false;
    }

}
