/*
 * Binds a key and a value to two text views. Each of the four setters stores its variable, sets
 * its own dirty bit and asks for a rebind. executeBindings reads and clears the bits under a lock,
 * then calls the CaseViewBindings helpers. keyText depends only on the nested data, while
 * valueText depends on all four variables, so each view is refreshed only when its inputs changed.
 * There is no id map, so both views and the root are found by binding tags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import kotlin.Pair;

public class ItemPairDataProjectorBindingImpl extends PairDataProjectorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Bits: 0x1 first flag, 0x2 second flag, 0x4 nested data, 0x8 case details, 0x10 full rebind;
     * the all-ones start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemPairDataProjectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPairDataProjectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.keyText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x10 bit alone passes both masks in executeBindings, so both views are rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setSecondFlag(@Nullable Boolean secondFlag) {
        this.mSecondFlag = secondFlag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setFirstFlag(@Nullable Boolean firstFlag) {
        this.mFirstFlag = firstFlag;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setCaseDetails(@Nullable CaseDetailsActivity.DeviceType caseDetails) {
        this.caseDetails = caseDetails;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setNestedData(@Nullable Pair<String, Pair<String, String>> NestedData) {
        this.mNestedData = NestedData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a setter that lands during this pass
        // marks its bit again for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean firstFlag = this.mFirstFlag;
        Boolean secondFlag = this.mSecondFlag;
        Pair<String, Pair<String, String>> NestedData = this.mNestedData;
        CaseDetailsActivity.DeviceType caseDetails = this.caseDetails;

        // Mask 0x14 means nested data or a full rebind. Example: after only setFirstFlag the flags
        // are 0x1, so keyText is skipped while valueText is recomputed with the stored nested
        // data.
        if ((dirtyFlags & 0x14L) != 0) {
            app.ui.report.CaseViewBindings.setMeasurementText(this.keyText, NestedData);
        }
        // Mask 0x1f covers every variable bit plus the full-rebind bit, so any setter refreshes
        // valueText.
        if ((dirtyFlags & 0x1fL) != 0) {
            app.ui.report.CaseViewBindings.setMeasurementAlertText(this.valueText, NestedData, firstFlag, secondFlag, caseDetails);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
