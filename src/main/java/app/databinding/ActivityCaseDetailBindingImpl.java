/*
 * Binds the case detail layout to its four variables. Each setter stores its value, sets its own
 * bit in dirtyFlags (loading 0x2, caseDetails 0x4, hasMeasurements 0x8, selectedIndex 0x10),
 * notifies property observers and requests a rebind. executeBindings later takes and clears the
 * flags under a lock and updates only the views whose masks match. invalidateAll sets 0x40, which
 * every mask contains, so the first pass after construction updates all of them. The included
 * pair-data binding is invalidated, checked for pending work and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import app.ui.report.CaseViewBindings;

public class ActivityCaseDetailBindingImpl extends ActivityCaseDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The layout has 17 binding slots; slot 3, the container cast to measurementContainer2,
        // hosts the item_pair_data_projector include, whose binding is placed in slot 5.
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(3, new String[]{"item_pair_data_projector"}, new int[]{5}, new int[]{R.layout.item_pair_data_projector});
        // Views located by resource id go into slots 6 to 16; slots 0 to 4 are the root and the
        // views carrying binding expressions, whose tags the constructor clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.reload_btn, 6);
        viewsWithIds.put(R.id.tab_one, 7);
        viewsWithIds.put(R.id.tab_one_tv, 8);
        viewsWithIds.put(R.id.tab_two, 9);
        viewsWithIds.put(R.id.measurement_container, 10);
        viewsWithIds.put(R.id.rv_measurements, 11);
        viewsWithIds.put(R.id.progressBar, 12);
        viewsWithIds.put(R.id.no_data_available, 13);
        viewsWithIds.put(R.id.dialogue_footer, 14);
        viewsWithIds.put(R.id.ecg_classifier_tv, 15);
        viewsWithIds.put(R.id.add_all_btn, 16);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout measurementContainer2;

    public ActivityCaseDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 17-slot array that the private
        // constructor casts into typed fields; slot numbers must agree with the static tables
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    private ActivityCaseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the included pairDataProjector
        // binding, which onFieldChange relies on.
        super(bindingComponent, root, 1, (TextView) bindings[16], (ConstraintLayout) bindings[14], (TextView) bindings[15], (ConstraintLayout) bindings[10], (TextView) bindings[13], (CircularProgressIndicator) bindings[12], (PairDataProjectorBinding) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[2], (AppCompatButton) bindings[6], (RecyclerView) bindings[11], (LinearLayout) bindings[7], (TextView) bindings[8], (LinearLayout) bindings[9], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Binding tags on these views are cleared once the slots have been mapped; setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.measurementContainer2 = (ConstraintLayout) bindings[3];
        this.measurementContainer2.setTag(null);
        // Registers the included pair-data binding as contained by this binding.
        setContainedBinding(this.pairDataProjector);
        this.statusImage.setTag(null);
        this.loadingContainer.setTag(null);
        this.detailTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any change reported with field id 0 from the included binding sets dirty bit 0x1 and returns
     * true; other field ids are ignored and return false.
     */
    private boolean onChangePairData(PairDataProjectorBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included pair-data binding, is tracked; any other local id
        // yields false.
        switch (localFieldId) {
            case 0:
                return onChangePairData((PairDataProjectorBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Set the loading state.
     *
     * @param loading Boolean indicating whether the app is loading.
     */
    @Override
    public void setLoading(@Nullable final Boolean loading) {
        // Bit 0x2 falls in mask 0x46, so the next executeBindings reruns the detailTitle alert
        // icon binding with the new loading value.
        this.loading = loading;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setHasMeasurements(@Nullable final Boolean hasMeasurements) {
        // Bit 0x8 is only in mask 0x48, so this reruns just the statusImage visibility.
        this.hasMeasurements = hasMeasurements;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setCaseDetails(@Nullable final CaseDetailsActivity.DeviceType caseDetails) {
        // Bit 0x4 hits masks 0x44 and 0x46, refreshing both the status image alert and the title
        // icon.
        this.caseDetails = caseDetails;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Sets the selected index within the details UI.
     *
     * @param selectedIndex The selected index to set. Can be null if no selection.
     */
    @Override
    public void setSelectedIndex(@Nullable final Integer selectedIndex) {
        // Bit 0x10 is in mask 0x50, which drives the visibility of loadingContainer.
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Execute data binding, updating the UI based on observable properties.
     */
    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means setter calls arriving during
            // this pass leave their bits for the next pass instead of being erased.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hasMeasurementsFiftyAny = false;
        int hasMeasurementsOneVarthirtyOne = 0;
        int selectedIndexTwentyThreeIntegerOneVartwentyFivevarInt1VarOneTwentyFourVarInt2VarFiftyNine = 0;
        boolean selectedIndexTwentyThreeIntegerOne = false;
        Boolean loading = this.loading;
        CaseDetailsActivity.DeviceType caseDetails = this.caseDetails;
        Boolean hasMeasurements = this.hasMeasurements;
        Integer selectedIndex = this.selectedIndex;
        // Mask 0x48 is hasMeasurements (0x8) or a full invalidation (0x40).
        boolean f2 = (dirty & 0x48L) != 0;
        if (f2) {
            // Evaluate if hasMeasurements is true
            hasMeasurementsFiftyAny = ViewDataBinding.safeUnbox(hasMeasurements);

            if (f2) {
                if (hasMeasurementsFiftyAny) {
                    dirty |= 0x100;
                } else {
                    dirty |= 0x80;
                }
            }

            // 0 is View.VISIBLE and 8 is View.GONE: true shows statusImage, while false or null
            // removes it from the layout.
            hasMeasurementsOneVarthirtyOne = hasMeasurementsFiftyAny ? 0 : 8;
        }
        // The flag variable is reused for mask 0x50, which is selectedIndex (0x10) or a full
        // invalidation.
        f2 = (dirty & 0x50L) != 0;
        if (f2) {
            // Evaluate if selectedIndex is equal to 1
            int selectedIndexTwentyThreeInteger = ViewDataBinding.safeUnbox(selectedIndex);
            // A null index unboxes to 0, so only an explicit 1 matches; for example 0, 2 or null
            // all give 8, GONE.
            selectedIndexTwentyThreeIntegerOne = selectedIndexTwentyThreeInteger == 1;

            if (f2) {
                if (selectedIndexTwentyThreeIntegerOne) {
                    dirty |= 0x400;
                } else {
                    dirty |= 0x200;
                }
            }
            // Visible only when selectedIndex is 1
            selectedIndexTwentyThreeIntegerOneVartwentyFivevarInt1VarOneTwentyFourVarInt2VarFiftyNine = selectedIndexTwentyThreeIntegerOne ? 0 : 8;
        }
        // Each view update below runs only when one of its inputs or a full invalidation is dirty,
        // so an unrelated setter leaves the other views untouched.
        if ((dirty & 0x48L) != 0) {
            this.statusImage.setVisibility(hasMeasurementsOneVarthirtyOne);
        }
        if ((dirty & 0x44L) != 0) {
            // caseDetails is passed through as is, null included.
            CaseViewBindings.setAlertImage(this.statusImage, caseDetails);
        }
        if ((dirty & 0x50L) != 0) {
            this.loadingContainer.setVisibility(selectedIndexTwentyThreeIntegerOneVartwentyFivevarInt1VarOneTwentyFourVarInt2VarFiftyNine);
        }
        if ((dirty & 0x46L) != 0) {
            // The title binding reads both loading and caseDetails, hence the combined mask 0x46.
            CaseViewBindings.setAlertIcon(this.detailTitle, loading, caseDetails);
        }
        // The included binding is executed on every pass, whether or not any local flag was set.
        executeBindingsOn(this.pairDataProjector);
    }

    /**
     * @return true if bindings are pending
     */
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set or the included binding still has some.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (pairDataProjector.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 instead of OR-ing it replaces the constructor's -1 and any partial
            // bits; since every update mask contains 0x40, the next pass refreshes all four view
            // bindings.
            this.dirtyFlags = 0x40L;
        }
        // Invalidates the include too, so its views are refreshed in the same pass.
        pairDataProjector.invalidateAll();
        requestRebind();
    }
}
