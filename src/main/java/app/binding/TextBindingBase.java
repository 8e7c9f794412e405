/*
 * Base of the one-line text binding. It exposes the TextView and keeps text for a concrete
 * subclass, which stores it in setText and writes it to the view in its binding pass. inflate
 * builds item_median_measurement with the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

/**
 * Base binding for item_median_measurement: one line of text.
 */
public abstract class TextBindingBase extends ViewDataBinding {
    public final TextView textView;

    /**
     * Read back by getText and null until setText is first called.
     */
    protected String text;

    protected TextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public String getText() {
        return text;
    }

    public abstract void setText(String text);

    public static TextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_median_measurement, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
