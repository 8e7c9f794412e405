/*
 * Declares the binding for a label and value row whose content comes from a pair of strings set
 * through setItem. inflate hands item_park_draft_info to the data binding runtime. That layout
 * must be the one whose binding is this class, or the cast throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public abstract class ItemMilaDorInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * The first element feeds the label and the second the value, as the implementation's
     * executeBindings shows.
     */
    @Bindable
    protected kotlin.Pair<String, String> item;

    protected ItemMilaDorInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setItem(@Nullable kotlin.Pair<String, String> item);

    @NonNull
    public static ItemMilaDorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMilaDorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemMilaDorInfoBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_park_draft_info, root, attachToRoot, bindingComponent);
    }

}
