/*
 * Binds a case-detail screen: it resolves the root view tree into typed views and six included
 * sub-bindings, then pushes a Case and critical-banner data into them. Callers set data through
 * setMcase and setCriticalBannerData, and each of these stores the value, marks a dirty bit under
 * the object's lock and requests a rebind. executeBindings later snapshots and clears those bits.
 * It recomputes only the values whose inputs changed, applies them through view setters and static
 * binder helpers, and finally runs pending work on every included binding. Changes raised by
 * included bindings come back through onFieldChange, which sets their own bits so that
 * hasPendingBindings reports them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.assignment.CaseViewBinder;
import app.assignment.TextViewBinder;
import app.ui.report.CaseViewBindings;

import com.norvatra.cardioanalyzer.R;

public class CaseDetailsBinding extends CaseDetailBinding {

    /**
     * Maps four layout positions (0, 7, 9 and 11) to the include tags, binding-array slots and
     * layout resources that mapBindings inflates as sub-bindings. The size 45 matches the slot
     * count passed to mapBindings in the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        // Slot 15 is included under position 0 and is cast to CriticalBannerBinding in the
        // constructor. In the same way, slot 16 becomes CaseDiagnosisBinding and slot 17 becomes
        // StatusSpinnerBinding.
        sIncludes.setIncludes(0
            , new String[] {"critical_banner"}
            , new int[] {15}
            , new int[] {com.norvatra.cardioanalyzer.R.layout.critical_banner});
        sIncludes.setIncludes(7
            , new String[] {"view_diagnosis_info"}
            , new int[] {16}
            , new int[] {R.layout.view_diagnosis_info});
        sIncludes.setIncludes(9
            , new String[] {"view_case_status"}
            , new int[] {17}
            , new int[] {R.layout.view_case_status});
        // Position 11 hosts three includes in slots 18 to 20, which the constructor casts to
        // ExpandableCaseHeaderBinding, ItemIconTextBinding and CaseInfoBinding in that slot order.
        sIncludes.setIncludes(11
            , new String[] {"view_case_details", "qtc_info_banner_layout", "measurement_suggestion_tab_layout"}
            , new int[] {18, 19, 20}
            , new int[] {R.layout.view_case_details,
                R.layout.qtc_info_banner_layout,
                R.layout.measurement_suggestion_tab_layout});
        // Maps view ids to fixed slots so that views without binding tags can still be found.
        // Slots 13, 14 and 21 to 44 come from here, slots 15 to 20 come from the includes, and
        // slots 0 to 12 are filled from tag-numbered views.
        sViewsWithIds = new SparseIntArray();
        // Slots 13 and 14 are found as plain views, but the constructor wraps them with
        // MediaViewerBinding.bind and FeedbackFormBinding.bind when they are present, and passes
        // null when they are absent.
        sViewsWithIds.put(R.id.layoutMedia, 13);
        sViewsWithIds.put(R.id.layout_bottom_sheet, 14);
        // Only the slot numbers matter here; the order of these put calls has no effect on the
        // result.
        sViewsWithIds.put(R.id.rl_toolbar, 21);
        sViewsWithIds.put(R.id.actionClose, 22);
        sViewsWithIds.put(R.id.patientNameIdLl, 23);
        sViewsWithIds.put(R.id.timeLL, 24);
        sViewsWithIds.put(R.id.show_ecg_graph, 25);
        sViewsWithIds.put(R.id.show_graph_loader, 26);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 27);
        sViewsWithIds.put(R.id.textView_diagnosis_text, 28);
        sViewsWithIds.put(R.id.tv_interpretation, 29);
        sViewsWithIds.put(R.id.case_status_layout_disabled, 30);
        sViewsWithIds.put(R.id.diagnosisET, 31);
        sViewsWithIds.put(R.id.clear_all_tv, 32);
        sViewsWithIds.put(R.id.layout_disabled, 33);
        sViewsWithIds.put(R.id.parent_scrollview, 34);
        sViewsWithIds.put(R.id.bottomBtnLl, 35);
        sViewsWithIds.put(R.id.swipeBtn, 36);
        sViewsWithIds.put(R.id.updateBtn, 37);
        sViewsWithIds.put(R.id.button_collapse_bottom_sheet, 38);
        sViewsWithIds.put(R.id.layout_submit_feedback, 39);
        sViewsWithIds.put(R.id.progressBar_submit_feedback, 40);
        sViewsWithIds.put(R.id.progressBarLl, 41);
        sViewsWithIds.put(R.id.case_detail_action_loader, 42);
        sViewsWithIds.put(R.id.full_screen_error_page_container, 43);
        sViewsWithIds.put(R.id.error_page_container, 44);
    }
    // views
    private final android.widget.RelativeLayout toolbarLayout;
    /**
     * These root-level containers exist only in this class. The constructor takes them from slots
     * 11, 2, 7 and 9 and resets their tags.
     */
    private final android.widget.LinearLayout bottomSheetLayout;
    /**
     * Receives the assigned-icon visibility from CaseViewBinder.bindAssignedIconVisibility
     * whenever the case bits are set.
     */
    private final android.widget.ImageView caseImageView;
    private final android.widget.LinearLayout bottomBtnLayout;
    private final androidx.constraintlayout.widget.ConstraintLayout parentLayout;

    /**
     * mapBindings walks the root once and fills a 45-slot array using sIncludes and sViewsWithIds.
     * The private constructor then unpacks that array.
     */
    public CaseDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private CaseDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching localFieldId cases 0 to 5 in
        // onFieldChange. Each cast must match the view type in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.Button) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (CriticalBannerBinding) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , bindings[14] != null ? FeedbackFormBinding.bind((android.view.View) bindings[14]) : null
            , (ExpandableCaseHeaderBinding) bindings[18]
            , (CaseDiagnosisBinding) bindings[16]
            , (StatusSpinnerBinding) bindings[17]
            , (android.view.View) bindings[33]
            , bindings[13] != null ? MediaViewerBinding.bind((android.view.View) bindings[13]) : null
            , (android.widget.LinearLayout) bindings[39]
            , (CaseInfoBinding) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[34]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[41]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[40]
            , (ItemIconTextBinding) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageButton) bindings[25]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[26]
            , (com.norvatra.doctor.widgets.SwipeButton) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[10]
            );
        // Views that were located through binding tags have their tags reset to null once they are
        // mapped.
        this.coordinatorLayout.setTag(null);
        // setContainedBinding links each included binding to this parent so that their rebinds are
        // coordinated. All six included bindings are linked, the same six that invalidateAll,
        // hasPendingBindings and executeBindings visit.
        setContainedBinding(this.topPanel);
        setContainedBinding(this.patientPanel);
        setContainedBinding(this.notesPanel);
        setContainedBinding(this.timelinePanel);
        this.caseImageView = (android.widget.ImageView) bindings[2];
        this.caseImageView.setTag(null);
        this.bottomBtnLayout = (android.widget.LinearLayout) bindings[7];
        this.bottomBtnLayout.setTag(null);
        this.bottomSheetLayout = (android.widget.LinearLayout) bindings[11];
        this.bottomSheetLayout.setTag(null);
        this.parentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.parentLayout.setTag(null);
        this.toolbarLayout = (android.widget.RelativeLayout) bindings[0];
        this.toolbarLayout.setTag(null);
        setContainedBinding(this.caseInfo);
        this.heroImage.setTag(null);
        this.ageText.setTag(null);
        setContainedBinding(this.vitalsPanel);
        this.diagnosisText.setTag(null);
        this.statusText.setTag(null);
        this.conclusionText.setTag(null);
        this.durationText.setTag(null);
        this.notesText.setTag(null);
        // setRootTag ties the root to this binding before the first invalidateAll. That call sets
        // the full-refresh bit and schedules the initial bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x100 instead of ORing it in. executeBindings treats 0x100 as
        // refresh-everything through its 0x140 and 0x180 masks.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The included bindings are invalidated too, so the whole tree rebinds on the next pass.
        topPanel.invalidateAll();
        notesPanel.invalidateAll();
        timelinePanel.invalidateAll();
        patientPanel.invalidateAll();
        vitalsPanel.invalidateAll();
        caseInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has any dirty bit or if any of the six included bindings
        // still has pending work. The included checks run outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topPanel.hasPendingBindings()) {
            return true;
        }
        if (notesPanel.hasPendingBindings()) {
            return true;
        }
        if (timelinePanel.hasPendingBindings()) {
            return true;
        }
        if (patientPanel.hasPendingBindings()) {
            return true;
        }
        if (vitalsPanel.hasPendingBindings()) {
            return true;
        }
        if (caseInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMcase(com.norvatra.doctor.bean.Case CaseData) {
        // Stores the case, sets bit 0x80 (matched by the 0x180 masks), notifies observers of
        // property id 3 and schedules a rebind. A null case is accepted; every case-derived local
        // then stays null or false before it reaches the views.
        this.mCase = CaseData;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCriticalBannerData(com.norvatra.doctor.bean.CriticalBannerData CriticalBannerData) {
        // Same sequence as setMcase, but with bit 0x40 (matched by the 0x140 masks) and property
        // id 5. A null value hides the banner, because the unboxed flag becomes false.
        this.criticalBannerData = CriticalBannerData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change notifications from observed included bindings by local field id 0 to 5.
        // Any other id returns false, which means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewDiagnosisInfo((CaseDiagnosisBinding) object, fieldId);
            case 1 :
                return onChangeCriticalBanner((CriticalBannerBinding) object, fieldId);
            case 2 :
                return onChangeMeasurementTabLayout((CaseInfoBinding) object, fieldId);
            case 3 :
                return onChangeQtcInfoBanner((ItemIconTextBinding) object, fieldId);
            case 4 :
                return onChangeViewCaseStatus((StatusSpinnerBinding) object, fieldId);
            case 5 :
                return onChangeViewCaseDetails((ExpandableCaseHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 of an included binding sets a dirty bit. It is 0x1 here, and 0x2 to 0x20 in
     * the handlers below. Returning true asks for a rebind; other field ids are ignored.
     */
    private boolean onChangeViewDiagnosisInfo(CaseDiagnosisBinding object, int fieldId) {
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
    private boolean onChangeCriticalBanner(CriticalBannerBinding object, int fieldId) {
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
    private boolean onChangeMeasurementTabLayout(CaseInfoBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQtcInfoBanner(ItemIconTextBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewCaseStatus(StatusSpinnerBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x20, the highest of the six bits used for included-binding changes. Bits from 0x40
     * upward belong to the two setters, to full invalidation and to the branch bits set inside
     * executeBindings.
     */
    private boolean onChangeViewCaseDetails(ExpandableCaseHeaderBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter running during binding therefore
        // sets fresh bits that a later pass picks up instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so the whole pass uses the same references even
        // if a setter replaces them meanwhile.
        com.norvatra.doctor.bean.CriticalBannerData criticalBannerData = this.criticalBannerData;
        java.lang.Boolean criticalBannerDataIsBannerPublished = null;
        com.norvatra.doctor.bean.Case caseData = this.mCase;
        java.lang.String reportViewModelCaseReportDataHeaderData2CaseDataType2 = null;
        java.lang.String reportViewModelCaseReportDataHeaderData3CaseDataStageMetaDoctor_name = null;
        java.lang.String reportViewModelCaseReportDataHeaderData4CaseDataPatientId = null;
        com.norvatra.doctor.bean.StageMetaData reportViewModelCaseReportDataHeaderData6CaseDataStageMeta = null;
        java.util.ArrayList<com.norvatra.doctor.bean.CaseActions> reportViewModelCaseReportDataHeaderData7CaseDataCaseActions = null;
        boolean reportViewModelCaseReportDataHeaderData8CaseDataIsDrafted = false;
        boolean reportViewModelCaseReportDataHeaderData10CaseDataReadUnReadOnlyAction = false;
        boolean caseDataIsParked = false;
        boolean caseDataHasCaseActions = false;
        int criticalBannerVisibility = 0;
        int readOnlyActionVisibility = 0;
        int caseActionsIconVisibility = 0;

        // Runs when the banner data changed (0x40) or on full invalidation (0x100).
        if ((dirtyFlags & 0x140L) != 0) {

                // read criticalBannerData.isBannerPublished
                criticalBannerDataIsBannerPublished = criticalBannerData != null ? criticalBannerData.isBannerPublished() : null;
                // safeUnbox turns a null Boolean into false, so a null banner object and a null
                // flag both lead to GONE. For example, isBannerPublished returning TRUE yields
                // VISIBLE.
                boolean bannerPublished = ViewDataBinding.safeUnbox(criticalBannerDataIsBannerPublished);
            if((dirtyFlags & 0x140L) != 0) {
                if(bannerPublished) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                criticalBannerVisibility = bannerPublished ? View.VISIBLE : View.GONE;
        }
        // Runs when the case changed (0x80) or on full invalidation. With a null case, every read
        // below keeps its null or false default.
        if ((dirtyFlags & 0x180L) != 0) {

                if (caseData != null) {
                    // read caseData.isDrafted
                    reportViewModelCaseReportDataHeaderData8CaseDataIsDrafted = caseData.isDrafted();
                    // read caseData.isParked
                    caseDataIsParked = caseData.isParked();
                    // read caseData.stageMeta
                    reportViewModelCaseReportDataHeaderData6CaseDataStageMeta = caseData.getStageMeta();
                    // read caseData.patientId
                    reportViewModelCaseReportDataHeaderData4CaseDataPatientId = caseData.getPatientId();
                    // read caseData.caseActions
                    reportViewModelCaseReportDataHeaderData7CaseDataCaseActions = caseData.getCaseActions();
                    // read caseData.type
                    reportViewModelCaseReportDataHeaderData2CaseDataType2 = caseData.getType();
                }

                // The doctor name is read only through a non-null stage meta. A missing stage meta
                // leaves it null for bindParkedBy.
                if (reportViewModelCaseReportDataHeaderData6CaseDataStageMeta != null) {
                    // read caseData.stageMeta.doctor_name
                    reportViewModelCaseReportDataHeaderData3CaseDataStageMetaDoctor_name = reportViewModelCaseReportDataHeaderData6CaseDataStageMeta.getDoctor_name();
                }

                // read caseData.caseActions.size() > 0
                caseDataHasCaseActions = (reportViewModelCaseReportDataHeaderData7CaseDataCaseActions != null ? reportViewModelCaseReportDataHeaderData7CaseDataCaseActions.size() : 0) > 0;
            // Bit 0x4000 is set only when the case has at least one action, and it gates the
            // read-only lookup below. An empty or null action list counts as size 0, so it sets
            // 0x2000 instead and skips that lookup.
            if((dirtyFlags & 0x180L) != 0) {
                if(caseDataHasCaseActions) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Reached only after the 0x180 block set 0x4000, so isReadUnReadOnlyAction is called only
        // for cases that have actions.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (caseData != null) {
                    // read caseData.readUnReadOnlyAction
                    reportViewModelCaseReportDataHeaderData10CaseDataReadUnReadOnlyAction = caseData.isReadUnReadOnlyAction();
                }
            if((dirtyFlags & 0x4000L) != 0) {
                if(reportViewModelCaseReportDataHeaderData10CaseDataReadUnReadOnlyAction) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // A read/unread-only action list makes the icon INVISIBLE, which keeps its space,
                // instead of GONE.
                readOnlyActionVisibility = reportViewModelCaseReportDataHeaderData10CaseDataReadUnReadOnlyAction ? View.INVISIBLE : View.VISIBLE;
        }
        // Worked cases: two actions with readUnReadOnlyAction false give VISIBLE, and the same
        // with the flag true give INVISIBLE. No actions give INVISIBLE without consulting the
        // flag, whose visibility local stays 0 in that case.
        if ((dirtyFlags & 0x180L) != 0) {

                // the actions icon is hidden when there are no case actions or only read/unread actions
                caseActionsIconVisibility = caseDataHasCaseActions ? readOnlyActionVisibility : View.INVISIBLE;
        }
        // The banner binding receives the data and its root receives the computed visibility in
        // the same pass, so the two stay in step.
        if ((dirtyFlags & 0x140L) != 0) {
            this.topPanel.setData(criticalBannerData);
            this.topPanel.getRoot().setVisibility(criticalBannerVisibility);
        }
        // All case-derived views update together. The case type string feeds four places: the
        // patientPanel header, the timelinePanel status, the caseInfo label and the vitalsPanel
        // visibility check. caseData itself, possibly null, is passed whole to the helpers.
        if ((dirtyFlags & 0x180L) != 0) {
            this.patientPanel.setHeaderText(reportViewModelCaseReportDataHeaderData2CaseDataType2);
            this.timelinePanel.setStatus(reportViewModelCaseReportDataHeaderData2CaseDataType2);
            CaseViewBinder.bindAssignedIconVisibility(this.caseImageView, caseData);
            this.caseInfo.setLabel(reportViewModelCaseReportDataHeaderData2CaseDataType2);
            this.heroImage.setVisibility(caseActionsIconVisibility);
            // ageText receives both the read-state typeface from bindReadTypeface and the patient
            // id text from setTextOrDash.
            CaseViewBinder.bindReadTypeface(this.ageText, caseData);
            TextViewBinder.setTextOrDash(this.ageText, reportViewModelCaseReportDataHeaderData4CaseDataPatientId);
            CaseViewBindings.showIfResting(this.vitalsPanel.getRoot(), reportViewModelCaseReportDataHeaderData2CaseDataType2);
            CaseViewBindings.bindEcgType(this.diagnosisText, caseData);
            CaseViewBindings.bindDiagnosedOn(this.statusText, caseData);
            CaseViewBinder.bindAcquiredText(this.conclusionText, caseData);
            CaseViewBinder.bindAssignedTo(this.durationText, caseData);
            // bindParkedBy receives the parked and drafted flags plus the stage-meta doctor name,
            // not the case itself.
            CaseViewBindings.bindParkedBy(this.notesText, caseDataIsParked, reportViewModelCaseReportDataHeaderData8CaseDataIsDrafted, reportViewModelCaseReportDataHeaderData3CaseDataStageMetaDoctor_name);
        }
        // Included bindings run their own pending work after the parent has pushed new values into
        // them, so their views reflect this pass's data.
        executeBindingsOn(topPanel);
        executeBindingsOn(notesPanel);
        executeBindingsOn(timelinePanel);
        executeBindingsOn(patientPanel);
        executeBindingsOn(vitalsPanel);
        executeBindingsOn(caseInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
