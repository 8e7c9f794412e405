/*
 * Declares the abstract data-binding type for a list row that holds one radio button bound to a
 * filter centre option. Concrete subclasses implement setOption and perform the binding, while the
 * static inflate methods create the row from its layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import app.filter.FilterOption;

public abstract class FilterOptionItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.RadioButton radioButton;

    /**
     * The option last passed to setOption; the subclass reads it when it binds.
     */
    protected FilterOption.CentreOption option;

    protected FilterOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;


    }

    public abstract void setOption(FilterOption.CentreOption Option);

    /**
     * Delegates to the four-argument overload with the default data-binding component from
     * DataBindingUtil.
     */
    public static FilterOptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterOptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the radio-button row layout and returns the binding created for
        // it, cast to this type.
        return (FilterOptionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.filter_option_item_with_radio_button, root, attachToRoot, component);
    }

}
