/*
 * Binds a machine-details panel that holds two copies of the same included tab layout, two text
 * views and an icon. On a full invalidation it sets a fixed device type on each copy. Whenever the
 * label changes, it passes that string to showIfRestingConstraint for the root constraint layout.
 * Field changes from either included copy set a dirty bit so that the parent reports pending work,
 * and executeBindings finishes by running both copies' bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public class CaseMachineDetailsBinding extends CaseInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the two includes at 1 and 2 (the same layout resource inflated
        // twice), and three id-only views at 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"measurement_suggestion_tab_view", "measurement_suggestion_tab_view"}
            , new int[] {1, 2}
            , new int[] {com.norvatra.cardioanalyzer.R.layout.measurement_suggestion_tab_view,
                com.norvatra.cardioanalyzer.R.layout.measurement_suggestion_tab_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.machine_tha_details_tv, 3);
        sViewsWithIds.put(R.id.case_info_icon, 4);
        sViewsWithIds.put(R.id.machine_details_tv, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CaseMachineDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CaseMachineDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observed local fields handled in onFieldChange. Slot 2 is passed
        // ahead of slot 1, so the superclass parameter order decides which copy becomes each
        // panel.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (ActivityCaseDetailBinding) bindings[2]
            , (ActivityCaseDetailBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.leftPanel);
        setContainedBinding(this.rightPanel);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks full invalidation. It is the only bit that sets the device types, and
                // together with 0x8 it triggers the label binding.
                mDirtyFlags = 0x10L;
        }
        rightPanel.invalidateAll();
        leftPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rightPanel.hasPendingBindings()) {
            return true;
        }
        if (leftPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLabel(java.lang.String MachineDetails) {
        this.label = MachineDetails;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThaTab((ActivityCaseDetailBinding) object, fieldId);
            case 1 :
                return onChangeMachineTabs((ActivityCaseDetailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. It sets 0x1 here and 0x2 in the next handler, and returning true
     * requests a rebind.
     */
    private boolean onChangeThaTab(ActivityCaseDetailBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMachineTabs(ActivityCaseDetailBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String machineDetails = this.label;

        // The device types are constants, so they are pushed only on full invalidation: MACHINE
        // goes to leftPanel and THA to rightPanel.
        if ((dirtyFlags & 0x10L) != 0) {

                this.leftPanel.setCaseDetails(com.norvatra.doctor.ui.casedetail.CaseDetailsActivity.DeviceType.MACHINE);
                this.rightPanel.setCaseDetails(com.norvatra.doctor.ui.casedetail.CaseDetailsActivity.DeviceType.THA);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            app.ui.report.CaseViewBindings.showIfRestingConstraint(this.rootLayout, machineDetails);
        }
        // Both included copies execute after the parent's values have been set.
        executeBindingsOn(this.rightPanel);
        executeBindingsOn(this.leftPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
