/*
 * Binds one key-value row of patient details from a Kotlin Pair. The key view shows the first
 * string followed by a colon and a space, and the value view shows the second string. setEntry
 * records a dirty bit and requests a rebind, and executeBindings writes both texts when that bit
 * or the full-invalidation bit is set.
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

public class PatientDetailItemBindingImpl extends PatientDetailListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 means a new entry and 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PatientDetailItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3 , sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 of the mapped array is the root layout, slot 1 the key text and slot 2 the value
     * text.
     */
    private PatientDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keyText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setEntry(@Nullable kotlin.Pair<String, String> Entry) {
        this.entry = Entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entryFirst = null;
        String entrySecond = null;

        kotlin.Pair<String, String> entry = this.entry;
        String javaLangStringEntryFirstJavaLangString = null;

        // Example: Pair("Age", "54") produces the key "Age: " and the value "54". With a null
        // entry both strings stay null, so Java string concatenation makes the key "null: " and
        // the value view receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (entry != null) {
                // read entry.first
                entryFirst = entry.getFirst();
                // read entry.second
                entrySecond = entry.getSecond();
            }


            // read (entry.first) + (": ")
            javaLangStringEntryFirstJavaLangString = (entryFirst) + (": ");
        }
        // Both texts are written together under the same 0x3 mask used to compute them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, javaLangStringEntryFirstJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, entrySecond);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object objX, int xIndex) {
        // No observable fields are registered, so field changes never schedule a rebind; only
        // setEntry and invalidateAll do.
        return false;
    }

}
