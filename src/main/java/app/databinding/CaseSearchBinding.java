/*
 * Concrete data-binding class for the case search layout, built on SearchActivityBinding. It
 * collects 26 binding slots from the inflated tree and passes the search, filter, result, progress
 * and error views to the base class. It also binds up to seven included case-summary views and
 * keeps them privately. No variable is stored, so executeBindings only clears the dirty flags,
 * while invalidateAll still marks work and requestRebind schedules a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CaseSearchBinding extends SearchActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.searchLayout, 9);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.searchViewCard, 10);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.searchEd, 11);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.back, 12);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.clearSearchQuery, 13);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.searchByTv, 14);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.patientID, 15);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.caseID, 16);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.appliedFiltersRv, 17);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.suggestionTv, 18);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.searchResultsRv, 19);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.emptyView, 20);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.bottomProgress, 21);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.shimmer_case_list, 22);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.full_screen_error_page_container, 23);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.errorPageContainer, 24);
        sViewsWithIds.put(com.norvatra.cardioanalyzer.R.id.loadingProgressBar, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout listContainer;
    @Nullable
    private final CaseSummaryBinding includedOne;
    @Nullable
    private final CaseSummaryBinding includedTwo;
    @Nullable
    private final CaseSummaryBinding includedThree;
    @Nullable
    private final CaseSummaryBinding includedFour;
    @Nullable
    private final CaseSummaryBinding includedFive;
    @Nullable
    private final CaseSummaryBinding includedSix;
    @Nullable
    private final CaseSummaryBinding includedSeven;

    public CaseSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the 26 slots, 0 is the root, 1 the list container, 2 to 8 the included summary roots,
        // and 9 to 25 the ID-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private CaseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in its own parameter order, not slot order; for example,
        // the applied-filters list sits in slot 17 but is the first view argument.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[22]
            , (android.widget.TextView) bindings[18]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find the root and list container during mapping.
        this.rootLayout.setTag(null);
        this.listContainer = (android.widget.LinearLayout) bindings[1];
        this.listContainer.setTag(null);
        // A null slot leaves the summary field null rather than calling bind; all seven included
        // summaries in slots 2 to 8 follow this same rule.
        this.includedOne = bindings[2] != null ? CaseSummaryBinding.bind((android.view.View) bindings[2]) : null;
        this.includedTwo = bindings[3] != null ? CaseSummaryBinding.bind((android.view.View) bindings[3]) : null;
        this.includedThree = bindings[4] != null ? CaseSummaryBinding.bind((android.view.View) bindings[4]) : null;
        this.includedFour = bindings[5] != null ? CaseSummaryBinding.bind((android.view.View) bindings[5]) : null;
        this.includedFive = bindings[6] != null ? CaseSummaryBinding.bind((android.view.View) bindings[6]) : null;
        this.includedSix = bindings[7] != null ? CaseSummaryBinding.bind((android.view.View) bindings[7]) : null;
        this.includedSeven = bindings[8] != null ? CaseSummaryBinding.bind((android.view.View) bindings[8]) : null;
        setRootTag(root);
        // Queues an initial pass; because executeBindings only clears the flags, that pass changes
        // no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is read or written; clearing the flags is what lets hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
