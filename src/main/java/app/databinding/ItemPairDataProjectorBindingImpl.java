package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;

import p9.o_2;

public class ItemPairDataProjectorBindingImpl extends PairDataProjectorBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id map is used. Both text views come from bindings slots 1 and 2, and their tags are
        // cleared below.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    public ItemPairDataProjectorBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root) {
        // Three slots: the root, the key text and the value text.
        this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPairDataProjectorBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.keyText.setTag(null);
        this.valueText.setTag(null);
        M(root);
        z();
    }

    @Override
    public boolean x() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void z() {
        synchronized (this) {
            // Bits used: 0x1 firstFlag, 0x2 secondFlag, 0x4 nestedData, 0x8 caseDetails and 0x10
            // initial pass. Together, 0x1f covers all of them.
            mDirtyFlags = 0x10L;
        }
        H();
    }

    @Override
    public void setSecondFlag(@Nullable Boolean secondFlag) {
        this.mSecondFlag = secondFlag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        f(14);
        super.H();
    }

    @Override
    public void setFirstFlag(@Nullable Boolean firstFlag) {
        this.mFirstFlag = firstFlag;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        f(15);
        super.H();
    }

    @Override
    public void setCaseDetails(@Nullable CaseDetailsActivity.DeviceType caseDetails) {
        this.caseDetails = caseDetails;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        f(24);
        super.H();
    }

    @Override
    public void setNestedData(@Nullable o_2<String, o_2<String, String>> NestedData) {
        this.mNestedData = NestedData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        f(44);
        super.H();
    }

    @Override
    protected void n() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setter call during the update schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean firstFlag = this.mFirstFlag;
        Boolean secondFlag = this.mSecondFlag;
        o_2<String, o_2<String, String>> NestedData = this.mNestedData;
        CaseDetailsActivity.DeviceType caseDetails = this.caseDetails;

        // 0x14 is nestedData or the initial pass. The key text depends only on nested data.
        if ((dirtyFlags & 0x14L) != 0) {
            app.ui.report.CaseViewBindings.setMeasurementText(this.keyText, NestedData);
        }
        // The value text depends on all four variables. For example, setFirstFlag alone sets 0x1,
        // which updates only valueText.
        if ((dirtyFlags & 0x1fL) != 0) {
            app.ui.report.CaseViewBindings.setMeasurementAlertText(this.valueText, NestedData, firstFlag, secondFlag, caseDetails);
        }
    }

    @Override
    protected boolean D(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
