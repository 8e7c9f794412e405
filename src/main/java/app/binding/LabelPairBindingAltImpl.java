/*
 * Fills a label-value row from a kotlin Pair and a nullable Boolean. The first string, with a
 * colon appended, goes to labelFirst and the second string to labelSecond. The flag styles
 * labelSecond through MeasurementBindingAdapter. Setters mark dirty bits under a lock on this
 * binding and request a rebind, and executeBindings then updates only the views whose inputs
 * changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.BR;
import app.lead.measure.MeasurementBindingAdapter;

public class LabelPairBindingAltImpl extends LabelPairBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray sparseViewIds;

    static {
        includedLayouts
                = null;
        sparseViewIds = null;
    }

    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 for flag, 0x2 for labelPair, and 0x4 for a full rebind.
     */
    private long dirtyFlags = -1;

    public LabelPairBindingAltImpl(DataBindingComponent localBindingComponent, View container) {
        // Three bound views: the root at index 0 and the two labels at indexes 1 and 2.
        this(localBindingComponent, container, ViewDataBinding.mapBindings(localBindingComponent, container, 3, LabelPairBindingAltImpl.includedLayouts, LabelPairBindingAltImpl.sparseViewIds));
    }

    private LabelPairBindingAltImpl(final DataBindingComponent localBindingComponent, final View container, final Object[] objects) {
        super(localBindingComponent, container, 0, (TextView) objects[1], (TextView) objects[2]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.labelFirst.setTag((Object) null);
        this.labelSecond.setTag((Object) null);
        this.setRootTag(container);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void setFlag(final Boolean flag) {
        this.flag = flag;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }

    @Override
    public void setLabelPair(final kotlin.Pair<String, String> labelPair) {
        this.labelPair = labelPair;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.labelPair);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean flag = this.flag;
        final kotlin.Pair<String, String> labelPair = this.labelPair;
        // Mask 0x5: the flag is reapplied when it changed or on a full rebind.
        final long n = 0x5L & dirtyFlags;
        String first = null;
        String string = null;
        String second = null;
        // Mask 0x6: the texts are rebuilt when labelPair changed or on a full rebind; a null pair
        // leaves both strings null.
        if ((0x6L & dirtyFlags) != 0x0L) {
            if (labelPair != null) {
                first = labelPair.getFirst();
                second = labelPair.getSecond();
            }
            // String concatenation turns a null first into the text "null: ". For the pair ("HR",
            // "72"), labelFirst gets "HR: " and labelSecond gets "72".
            string = first + ": ";
        }
        if ((0x6L & dirtyFlags) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFirst, string);
            // Both labels get the first string as their lead name, not their own text.
            MeasurementBindingAdapter.setLeadName(this.labelFirst, first);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSecond, second);
            MeasurementBindingAdapter.setLeadName(this.labelSecond, first);
        }
        if (n != 0x0L) {
            // A null flag is passed to setFlagged as null, without unboxing.
            MeasurementBindingAdapter.setFlagged(this.labelSecond, flag);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }
}
