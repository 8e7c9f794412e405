package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.filter.DateTimeData;
import app.filter.DateTimeType;

/**
 * Binds one DateTimeData into three text views. rangeText is two-way: edits flow back into
 * dateRange through rangeTextChanged.
 */
public class ItemDetailBindingImpl extends DateRangeBinding {

    // Includes for binding
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // Views with custom IDs
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // Change listener for the range TextView
    private androidx.databinding.InverseBindingListener rangeTextChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when rangeText changes. With no dateRange set, the edited text is dropped rather
        // than stored.
        @Override
        public void onChange() {
            String getRangeTextvalue = TextViewBindingAdapter.getTextString(rangeText);
            DateTimeData dateTimeData = dateRange;

            boolean dateRangeJavaLangObjectNull = (dateTimeData) != null;
            if (dateRangeJavaLangObjectNull) {
                dateTimeData.setTime(getRangeTextvalue);
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2. Bit
     * 0x1 means dateRange changed and 0x2 means a full invalidation.
     */
    private long dirtyFlags = -1L;  // track the changes

    // Layout
    private final ConstraintLayout rootLayout;

    /**
     * Constructor for the binding implementation class which accepts a bindingComponent and a view as parameters. It delegates to another constructor which takes more parameters
     *
     * @param bindingComponent The binding component
     * @param view             The view
     */
    public ItemDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: slot 0 is the root layout and slots 1 to 3 are the text views cast in the
        // next constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    /**
     * Constructor that initializes the views from the mapped bindings.
     *
     * @param bindingComponent The binding component
     * @param view             The view
     * @param bindings         The bindings
     */
    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);  // View initilize
        // Clears the tags the layout used to locate these views, so the tags do not linger on the
        // views.
        this.startLabel.setTag(null);
        this.endLabel.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];  // Root view initilize
        this.rootLayout.setTag(null);
        this.rangeText.setTag(null);
        setRootTag(view);  // Tag the root view with this binding
        invalidateAll();  // force the binding to re-evaluate via invalidateAll()
    }

    @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets the DateTimeData for the binding
     *
     * @param dateRange The DateTimeData to set
     */
    @Override
    public void setDateRange(@Nullable final DateTimeData dateRange) {
        this.dateRange = dateRange;
        synchronized (this) {
            // dirtyFlags is read and cleared under the same lock in executeBindings, so each set
            // bit is seen by exactly one pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot then clear, so a setter called during this pass schedules another pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String dateRangeString = null;
        DateTimeType dateRangeType = null;
        String dateRangeTypeName = null;
        String dateRangeTimeString = null;
        DateTimeData dateRange = this.dateRange;

        // Mask 0x3 covers both a new dateRange and a full invalidation.
        boolean dateRangeJavaLangObjectNull = (dirtyFlags & 0x3L) != 0;
        if (dateRangeJavaLangObjectNull) {
            if (dateRange != null) {
                dateRangeString = dateRange.formatDate();
                dateRangeTimeString = dateRange.getTime();
                dateRangeType = dateRange.getType();
            }
            // A null dateRange leaves all three strings null, so all three labels are set to null
            // text.
            boolean dateRangeJavaLangObjectNullInt0 = dateRangeType != null;
            if (dateRangeJavaLangObjectNullInt0) {
                dateRangeTypeName = dateRangeType.name();
            }
        }

        if (dateRangeJavaLangObjectNull) {
            TextViewBindingAdapter.setText(this.startLabel, dateRangeString);
            TextViewBindingAdapter.setText(this.endLabel, dateRangeTypeName);
            TextViewBindingAdapter.setText(this.rangeText, dateRangeTimeString);
        }

        // Install the text watcher once, on the initial binding
        boolean test = (dirtyFlags & 2L) != 0;
        // Bit 0x2 is set only by invalidateAll, so the watcher is attached on each full
        // invalidation and never by setDateRange.
        if (test) {
            // Add a text watcher that writes the text back to the date range
            TextViewBindingAdapter.setTextWatcher(this.rangeText, null, null, null, this.rangeTextChanged);
        }
    }

    /**
     * @return true if bindings are pending
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
