/*
 * Abstract data-binding base for the item_account layout that exposes its title, subtitle and
 * value text views. Both inflate methods end in ViewDataBinding.inflateInternal, which inflates
 * the layout and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public abstract class ItemAccountBinding extends ViewDataBinding {
    public final TextView title;

    public final TextView subtitle;

    public final TextView value;

    /**
     * localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
     * from it.
     */
    protected ItemAccountBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView title, TextView subtitle, TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    public static ItemAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot go straight to the inflater, so any attaching happens during
        // inflation.
        return ViewDataBinding.<ItemAccountBinding>inflateInternal(inflater, R.layout.item_account, root, attachToRoot, component);
    }
}
