/*
 * Declares the abstract data-binding type for a list row that shows one text view for a timezone
 * list entry. A subclass implements setRegion and fills the text, and the static inflate methods
 * create the row from its layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.LocalTimeZoneListData;

public abstract class RegionItemBinding extends ViewDataBinding {

    public final TextView textView;

    /**
     * The entry last given to setRegion; the subclass reads it when it binds.
     */
    protected LocalTimeZoneListData region;

    protected RegionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;


    }

    /**
     * Implementations store the entry and mark the binding for a refresh.
     */
    public abstract void setRegion(LocalTimeZoneListData Region);

    /**
     * Falls back to the default data-binding component.
     */
    public static RegionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the row layout and returns the binding created for it, cast to
        // this type.
        return (RegionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_region, root, attachToRoot, component);
    }
}
