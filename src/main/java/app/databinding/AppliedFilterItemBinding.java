/*
 * Abstract data-binding base for the applied-filter item layout. It holds the icon and label views
 * and the CustomOption item, and leaves setItem to a concrete subclass. Both inflate overloads end
 * in ViewDataBinding.inflateInternal with the applied_filter_item layout. The data-binding runtime
 * creates the concrete binding, which is returned cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AppliedFilterItemBinding extends ViewDataBinding {
    protected AppliedFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;
    /**
     * Last item given to setItem, which the concrete subclass reads when it rebinds the label; it
     * is null until setItem is first called.
     */
    protected app.filter.FilterOption.CustomOption mItem;

    public abstract void setItem(@Nullable app.filter.FilterOption.CustomOption item);

    @NonNull
    public static AppliedFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in the default binding component and otherwise behaves
        // exactly like the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppliedFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppliedFilterItemBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.applied_filter_item, root, attachToRoot, component);
    }
}
