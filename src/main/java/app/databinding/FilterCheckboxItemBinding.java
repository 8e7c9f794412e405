/*
 * Abstract data-binding base for a filter option row shown as a checkbox. It exposes the
 * AppCompatCheckBox and keeps the StatusOption last given to setItem, which a concrete subclass
 * implements. The inflate overloads delegate to ViewDataBinding.inflateInternal with the
 * filter_option_item_with_checkbox layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FilterCheckboxItemBinding extends ViewDataBinding {
    protected FilterCheckboxItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    /**
     * Null until setItem runs; the subclass derives both the checked state and the text of the
     * checkbox from it.
     */
    protected app.filter.FilterOption.StatusOption mItem;

    public abstract void setItem(@Nullable app.filter.FilterOption.StatusOption item);

    @NonNull
    public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FilterCheckboxItemBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.filter_option_item_with_checkbox, root, attachToRoot, component);
    }
}
