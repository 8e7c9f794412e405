/*
 * Binds an expandable case header layout to a string pair. The constructor maps the layout's views
 * into a nine-slot array, hands most of them to the abstract base and starts a full rebind.
 * setDetails stores the pair, sets dirty bit 1 and schedules a rebind. executeBindings takes a
 * snapshot of the dirty bits under a lock, clears them, and writes the pair's second value into
 * the case-id text when bit 1 or the invalidate bit 4 is set. setHeaderText only stores its value
 * and sets no dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CaseDetailsBinding2 extends ExpandableCaseHeaderBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts           dataBindingNoFlag = null;
    /**
     * Maps layout ids to slots in the bindings array. Slots 0 and 1 are not listed here; the
     * constructor reads them as the root layout and the case-id text.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.tv_header_text, 2);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.button_expand_collapse, 3);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.rv_case_details, 4);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.ll_case_id, 5);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.iv_copy_case_id, 6);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.rv_vitals, 7);
        viewIdsMap.put(com.norvatra.cardioanalyzer.R.id.rv_meta_info, 8);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public CaseDetailsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slots 0 through 8, the highest slot used in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9, dataBindingNoFlag, viewIdsMap));
    }

    private CaseDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: the case-id text comes
        // second and the header text last. Slot 8 (rv_meta_info) must come before slot 7
        // (rv_vitals) because the base assigns them in that order.
        super(bindingComponent, root, 0, (Button) bindings[3],
                (TextView) bindings[1], (ImageButton) bindings[6], (LinearLayout) bindings[5],
                (RecyclerView) bindings[4], (RecyclerView) bindings[8], (RecyclerView) bindings[7], (TextView) bindings[2]
        );
        // This all-bits value is replaced a few lines later when invalidateAll sets the flags to
        // 4.
        this.dirtyFlags = -1L;
        // Clears the tag on each captured view once it has been found, so that only the root tag
        // set below remains.
        this.tvCaseId.setTag((Object)null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        setRootTag(root);
        // Sets bit 4, so the first executeBindings writes the case-id text even if setDetails is
        // never called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    public void setDetails(@Nullable kotlin.Pair<String,String> item) {
        this.details = item;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses, so it cannot be lost
            // between that method's snapshot and its clear.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHeaderText(@Nullable String item) {

        this.headerText = item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies the flags and zeroes them in one locked step, so a setter that runs during
        // binding leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        kotlin.Pair<String,String> item = this.details;
        String textValue = null;
        // Mask 5 is bit 1 (details) plus bit 4 (invalidate). For example, after invalidateAll the
        // flags are 4, and 4 & 5 = 4, so the text is bound. A null pair leaves textValue null.
        long bindFlags = dirtyFlags & 5L;
        if (bindFlags != 0L) {
            if (item != null) {
                textValue=  item.getSecond();
            }
        }
        if (bindFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCaseId, textValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any bit set by a setter or by invalidateAll has not yet been
            // consumed by executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites any pending bit 1. Bit 4 alone still passes the mask of
            // 5, so the details text is rebound anyway.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
}
