/*
 * Data binding for one text view: setText stores the string, sets bit 0x1 and asks for a rebind,
 * and executeBindings copies it to the view when either bit is set. The constructor's
 * invalidateAll makes the first pass write the current text, null included.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvatra.cardioanalyzer.BR;

/**
 * Binds item_median_measurement. Slots: 0 root, 1 text. Bits: 0x1 text, 0x2 full rebind.
 */
public class FooterTextBinding extends TextBindingBase {
    /**
     * All bits start set until invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1;

    public FooterTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FooterTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0x3 is text or a full rebind; after setText the flags are 0x1, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, this.text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are watched; localFieldCount is 0.
        return false;
    }
}
