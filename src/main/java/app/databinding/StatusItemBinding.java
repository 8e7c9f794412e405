/*
 * Binds an info row with an icon and two texts from an InfoRow item. setItem stores the item, sets
 * a dirty bit and schedules a rebind. executeBindings reads the item's icon, name and value and
 * writes them to the icon and the two text views. Dirty bits are set and cleared under the object
 * lock, and hasPendingBindings reports whether any are still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import doctor.list.DoctorBindings;
import app.ui.report.InfoRow;

/**
 * The icon, primaryText, secondaryText and mItem fields are inherited from
 * PatientVitalsItemBinding.
 */
public class StatusItemBinding extends PatientVitalsItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public StatusItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: slot 0 is the root layout, then the icon and the two texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three child views go to the superclass constructor, which must run before this class
        // can touch them.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Clears the tags used by mapBindings, now that the views are held by field.
        this.icon.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        // The root layout is kept only here, so its tag is cleared after assignment.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(InfoRow Item) {
        // The item is stored in the inherited mItem field, which executeBindings reads back.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0b1;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock lets a setter that runs mid-pass set bits for
            // another pass.
            this.dirtyFlags = 0;
        }
        InfoRow item = this.mItem;
        java.lang.String iconStringItemIcon = null;
        java.lang.String nameGetName = null;
        java.lang.String valueGetValue = null;

        // Either bit, 0b1 from setItem or 0b10 from invalidateAll, leads to a read of all three
        // item values.
        if ((dirtyFlags & 0b11) != 0) {
            if (item != null) {
                // read item.icon
                iconStringItemIcon = item.getIcon();
                // read item.name
                nameGetName = item.getName();
                // read item.value
                valueGetValue = item.getValue();
            }
        }
        if ((dirtyFlags & 0b11) != 0) {
            // The icon string is handed to DoctorBindings.bindIconName, and the two strings go to
            // the texts. With a null item, all three receive null.
            DoctorBindings.bindIconName(this.icon, iconStringItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, nameGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, valueGetValue);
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
            // Overwrites the flags with 0b10, so the next pass rebinds from the stored item even
            // if it has not changed.
            dirtyFlags = 0b10;
        }
        requestRebind();
    }

}
