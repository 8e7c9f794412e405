/*
 * Drives the doctor list screen. Two included bindings, a search part and a header part, receive
 * the screen's UI state and callback; the other views are only mapped. Setters record a dirty bit
 * and request a rebind. executeBindings clears the bits under the lock, forwards changed values to
 * the included bindings and then runs their pending bindings in the same pass. The included
 * bindings also take part in hasPendingBindings and invalidateAll, so the whole tree is checked
 * and refreshed as one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import doctor.list.DataItem;
import doctor.list.ItemViewModel;

public class FilterDoctorListBindingImpl extends DoctorListFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 is a change in the doctor list include, 0x2 a change in the filter include, 0x4
     * uiState, 0x8 callback and 0x10 a full refresh. Starting at all ones keeps the binding
     * pending until the constructor calls invalidateAll.
     */
    private long dirtyFlags=-1L;

    static {
        // Nineteen slots in all, filled by mapBindings below, with slot 0 as the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        String[] includedLayoutStringArray = new String[]{"item_doctor_list_filter", "item_doctor_list"};
        int[] includedLayoutIntArray = new int[]{2, 3};
        int[] includedLayoutResArray = new int[]{com.norvatra.cardioanalyzer.R.layout.item_doctor_list_filter, com.norvatra.cardioanalyzer.R.layout.item_doctor_list};
        // Declares that the view in slot 1 contains the two includes. Their bindings go to slots 2
        // and 3 in the order the names are listed.
        sIncludes.setIncludes(1, includedLayoutStringArray, includedLayoutIntArray, includedLayoutResArray);
        // Maps the views with ids to slots 4 through 18, which the constructor then casts and
        // hands to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list_header, 4);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.iv_back, 5);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.iv_search, 6);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.et_search, 7);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.ib_close, 8);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.view, 9);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.available_filters_list, 10);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list_layout, 11);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list, 12);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.tv_no_search_result, 13);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list_loader_layout, 14);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list_action_loader, 15);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.doctor_list_emptyView, 16);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.error_page_container, 17);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.full_screen_error_page_container, 18);
    }

    public FilterDoctorListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FilterDoctorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the superclass parameter at its position. The local field count of
        // 2 matches the two cases onFieldChange routes to the include handlers.
        super(bindingComponent, root, 2, (RecyclerView) bindings[10], (RecyclerView) bindings[12], (CircularProgressIndicator) bindings[15], (ConstraintLayout) bindings[1], (TextView) bindings[16], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[17], (EditText) bindings[7], (DoctorListFilterItemBinding) bindings[2], (ConstraintLayout) bindings[18], (ImageButton) bindings[8], (ImageButton) bindings[5], (ImageView) bindings[6], (TextView) bindings[13], (ItemDoctorListBinding) bindings[3], (View) bindings[9]);
        contentLayout.setTag(null);
        // Marks this binding as the include's containing binding.
        setContainedBinding(includedSearchBinding);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(includedHeaderBinding);
        setRootTag(root);
        invalidateAll();
    }

    // field id 0 stands for a change of the whole included binding
    private boolean onDoctorListChanged(ItemDoctorListBinding doctorListViewModel, int fieldId) {
        // Returning true reports the change as handled and needing a rebind; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterChanged(DoctorListFilterItemBinding filterAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onDoctorListChanged((ItemDoctorListBinding) object, fieldId);
            case 1:
                return onFilterChanged((DoctorListFilterItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setUiState(@Nullable ItemViewModel uiState) {
        this.mUiState = uiState;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable DataItem.UnassignItem callback) {
        this.mCallback = callback;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemViewModel uiState=this.mUiState;
        DataItem.UnassignItem doctor=this.mCallback;
        // Example: after setCallback only 0x8 is set. Since 0x8 & 0x18 is nonzero the header gets
        // the callback, and since 0x8 & 0x14 is zero the search include keeps its item. The
        // include-change bits 0x1 and 0x2 are in neither mask; they only keep the binding pending
        // until this pass clears them.
        long dirtyFlagsBand0x18L=dirtyFlags & 0x18L;
        long dirtyFlagsBand0x14L=dirtyFlags & 0x14L;
                if(dirtyFlagsBand0x14L!=0)
                    includedSearchBinding.setItem(uiState);
                if(dirtyFlagsBand0x18L!=0)
                    includedHeaderBinding.setDoctor(doctor);
        // Runs unconditionally, so values just set on the includes and anything they already had
        // pending are applied before this pass returns.
        ViewDataBinding.executeBindingsOn(includedSearchBinding);
        ViewDataBinding.executeBindingsOn(includedHeaderBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either include counts as pending for the whole screen.
        if (includedSearchBinding.hasPendingBindings()) {
            return true;
        }
        if (includedHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags=0x10L;
        }
        // The includes are invalidated before this binding requests its rebind, so the pass that
        // follows refreshes them too.
        includedSearchBinding.invalidateAll();
        includedHeaderBinding.invalidateAll();
        requestRebind();
    }
}
