/*
 * Binds the date-time filter dialog layout. It maps 19 view slots, one of them a nested filter
 * binding, and shows or hides the search field, the included filter and the doctor list according
 * to the selected FilterCategory. The two setters record dirty bits and request a rebind.
 * executeBindings later reads and clears those bits under the object lock and applies only the
 * work they select. The FilterViewModel passed to setDoctorListViewModel is pushed down into the
 * included binding, and an inverse listener copies the included binding's model back when it
 * changes, so both hold the same instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterCategory;
import app.filter.FilterViewModel;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

public class DateTimeFilterDialogBinding extends FilterActivityBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RelativeLayout filterContainer;
    /**
     * Bit set of pending work: 0x1 means the included binding changed, 0x2 a new doctor list view
     * model, 0x4 a new filter category and 0x8 a full invalidation. It starts at -1, but the
     * constructor's invalidateAll replaces that with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Declares one include: the view in slot 1 contains a date_time_filter_item layout, and
        // its binding is stored in slot 4 of the mapped array.
        sIncludes.setIncludes(1, new String[]{"date_time_filter_item"}, new int[]{4}, new int[]{R.layout.date_time_filter_item});
        // Views that have ids but no expressions get fixed slots 5 to 18. Slots 0 to 3 are the
        // root, the filter container, the doctor list and the search field, which the constructor
        // takes from the array and clears tags on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 5);
        sViewsWithIds.put(R.id.guidelineVt, 6);
        sViewsWithIds.put(R.id.guidelineHz, 7);
        sViewsWithIds.put(R.id.apply_filter_btn, 8);
        sViewsWithIds.put(R.id.clear_filter_btn, 9);
        sViewsWithIds.put(R.id.filterCategoryRv, 10);
        sViewsWithIds.put(R.id.guidelineHz2, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.clearSearchQuery, 13);
        sViewsWithIds.put(R.id.emptyView, 14);
        sViewsWithIds.put(R.id.reloadBtn, 15);
        sViewsWithIds.put(R.id.bottomProgress, 16);
        sViewsWithIds.put(R.id.full_screen_error_page_container, 17);
        sViewsWithIds.put(R.id.centreFetchProgressBar, 18);
    }

    public DateTimeFilterDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a 19-slot array whose indexes match sIncludes and
        // sViewsWithIds, and the private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DateTimeFilterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, local id 0, which onFieldChange
        // routes to the included filter binding.
        super(bindingComponent, root, 1,
                (AppCompatButton) bindings[8],
                (CircularProgressIndicator) bindings[16],
                (CircularProgressIndicator) bindings[18],
                (EditText) bindings[3],
                (AppCompatButton) bindings[9],
                (ImageView) bindings[13],
                (ImageView) bindings[5],
                (RadioOptionsBinding) bindings[4],
                (TextView) bindings[14],
                (RecyclerView) bindings[10],
                (RecyclerView) bindings[2],
                (ConstraintLayout) bindings[17],
                (Guideline) bindings[7],
                (Guideline) bindings[11],
                (Guideline) bindings[6],
                (AppCompatButton) bindings[15],
                (View) bindings[12]
        );
        this.searchEditText.setTag(null);
        // Registers the included binding as a child of this one, so its changes reach
        // onFieldChange under local id 0.
        setContainedBinding(this.filterBinding);
        this.doctorList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.filterContainer = (RelativeLayout) bindings[1];
        this.filterContainer.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the first bind sees every view field assigned. It sets bit
        // 0x8, and every mask in executeBindings includes that bit.
        invalidateAll();
    }

    /**
     * A field id of 0 means any property of the included binding changed. It sets bit 0x1 and
     * returns true so the base binding treats the change as relevant; any other field id is
     * ignored.
     */
    private boolean onChangeDateTimeFilter(RadioOptionsBinding dateTimeFilter, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDateTimeFilter((RadioOptionsBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFilterViewModel(@Nullable FilterCategory FilterViewModel) {
        this.filterViewModel = FilterViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setDoctorListViewModel(@Nullable FilterViewModel doctorListViewModel) {
        this.doctorListViewModel = doctorListViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and reset under the lock, so a setter called while binding is
        // running marks bits for a later pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int filterViewModelDateAndTimeViewVISIBLEViewGONE = 0;
        int filterViewModelCentresViewVISIBLEViewGONE = 0;
        boolean filterViewModelCentres = false;
        FilterViewModel doctorListViewModel = this.doctorListViewModel;
        FilterCategory filterViewModel = this.filterViewModel;
        boolean filterViewModelCaseStatus = false;
        boolean filterViewModelDateAndTime = false;
        boolean temp = false;
        boolean temp1 = false;
        boolean filterViewModelCaseStatusFilterViewModelCentres = false;
        int filterViewModelCaseStatusViewVISIBLEViewGONE = 0;

        // Mask 0xc is bit 0x4 or bit 0x8, so visibility is recomputed only after a category change
        // or a full invalidation. A null category leaves every flag false, so all three views end
        // up GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            if (filterViewModel != null) {
                filterViewModelCaseStatus = filterViewModel.equals(FilterCategory.CASE_STATUS);
                filterViewModelCentres = filterViewModel.equals(FilterCategory.CENTRES);
                filterViewModelDateAndTime = filterViewModel.equals(FilterCategory.DATE_AND_TIME);
            }

            if (filterViewModelCentres) {
                temp = true;
            }

            if (filterViewModelDateAndTime) {
                temp1 = true;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (temp) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (temp1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: CENTRES makes temp true and temp1 false. The search field becomes VISIBLE,
            // the included filter GONE, and the doctor list VISIBLE through the
            // CASE_STATUS-or-CENTRES test. DATE_AND_TIME shows only the included filter.
            filterViewModelDateAndTimeViewVISIBLEViewGONE = (temp1) ? View.VISIBLE : View.GONE;
            filterViewModelCentresViewVISIBLEViewGONE = (temp) ? View.VISIBLE : View.GONE;

            filterViewModelCaseStatusFilterViewModelCentres = filterViewModelCaseStatus || temp;
            if ((dirtyFlags & 0xcL) != 0) {
                if (filterViewModelCaseStatusFilterViewModelCentres) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            filterViewModelCaseStatusViewVISIBLEViewGONE = filterViewModelCaseStatusFilterViewModelCentres ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.searchEditText.setVisibility(filterViewModelCentresViewVISIBLEViewGONE);
            this.filterBinding.getRoot().setVisibility(filterViewModelDateAndTimeViewVISIBLEViewGONE);
            this.doctorList.setVisibility(filterViewModelCaseStatusViewVISIBLEViewGONE);
        }
        // Mask 0xa is bit 0x2 or bit 0x8, so the model is pushed down after a new doctor list view
        // model or a full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {
            this.filterBinding.setModel(doctorListViewModel);
        }
        // The inverse listener is attached only on a full invalidation. Passing the previous
        // listener lets the helper swap old for new, and storing the new one afterwards keeps the
        // next swap correct.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewDataBinding.setBindingInverseListener(this.filterBinding, mOldDateTimeFilterCallback, dateTimeFilterCallback);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mOldDateTimeFilterCallback = dateTimeFilterCallback;
        }
        // The included binding is flushed at the end of every pass, so its views reflect the model
        // just set even when no local bit required work.
        ViewDataBinding.executeBindingsOn(this.filterBinding);
    }

    /**
     * Last listener attached to the included binding; it is null until the first full invalidation
     * runs executeBindings.
     */
    private InverseBindingListener mOldDateTimeFilterCallback;

    // Writes the included filter's model back into this binding's doctor list view model
    private ViewDataBinding.PropertyChangedInverseListener dateTimeFilterCallback = new ViewDataBinding.PropertyChangedInverseListener(45) {
        @Override
        public void onChange() {

            // The listener is built for property id 45 of the included binding. The identity check
            // stops a loop: setDoctorListViewModel pushes the same model back down, and when that
            // fires this listener again the two references match, so nothing is set.
            FilterViewModel modelX = filterBinding.getModel();
            DateTimeFilterDialogBinding binding = DateTimeFilterDialogBinding.this;
            FilterViewModel modelY = binding.doctorListViewModel;

            if (modelX != modelY) {
                binding.setDoctorListViewModel(modelX);
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has dirty bits or if the included binding has
        // changes it has not yet applied.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.filterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: earlier bits are replaced by 0x8, which every mask
            // in executeBindings includes, so one pass redoes all the work. The included binding
            // is invalidated as well.
            this.mDirtyFlags = 0x8L;
        }
        this.filterBinding.invalidateAll();
        requestRebind();
    }
}
