/*
 * Binds a case row by pushing a Case and a details pair into two text views whenever either
 * changes. Each setter stores its value in the superclass field, sets its dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and refreshes only the
 * views those bits affect. Bit 0x1 marks the details, 0x2 the case and 0x4 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.report.CaseViewBindings;
import com.norvatra.doctor.bean.Case;

public class CaseItemBindingImpl extends ItemDiagnosisInfoBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView caseTitle;
    /**
     * Starts with every bit set, so the object counts as pending until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long dirtyFlags=-1L;

    static {
        sIncludes=null;
        sViewsWithIds=null;
    }

    public CaseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three binding slots: 0 is the root, 1 is the view passed to the superclass and 2 is the
        // case title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CaseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        caseTitle = (TextView) bindings[2];
        caseTitle.setTag(null);
        diagnosisText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public void setCase(@Nullable Case caze) {
        this.mCase = caze;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDetails(@Nullable kotlin.Pair<String, String> details) {
        this.mDetails = details;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        kotlin.Pair<String, String> details=this.mDetails;
        Case caze=this.mCase;
        String text;
        String details0=null;
        long dirtyFlagsBand0x7L=dirtyFlags & 0x7L;
        long dirtyFlagsBand0x5L=dirtyFlags & 0x5L;
                // Example: after setCase alone the flags are 0x2. Since 0x2 & 0x7 is nonzero,
                // bindCaseStatus runs; since 0x2 & 0x5 is zero, the diagnosis text keeps its old
                // value. After setDetails both views refresh.
                if(dirtyFlagsBand0x7L!=0) {
                    // The text is the pair's first element followed by a colon, and details0 takes
                    // the second element; with no pair details0 stays null.
                    text=dirtyFlagsBand0x5L!=0?(details!=null?((String)details.getFirst()):null)+":":null;
                    if(details!=null)
                        details0=(String)details.getSecond();
                } else {
                    text=null;
                }
                if(dirtyFlagsBand0x7L!=0)
                    CaseViewBindings.bindCaseStatus(caseTitle,details0,caze);
                if(dirtyFlagsBand0x5L!=0)
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(diagnosisText,text);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x4 falls inside both masks used in executeBindings, so
            // every view is refreshed on the next pass.
            dirtyFlags=0x4L;
        }
        requestRebind();
    }
}
