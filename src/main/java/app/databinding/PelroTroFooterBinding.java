/*
 * Abstract data-binding base for the item_language_and_region_footer layout. It binds no child
 * views and only keeps the TimezoneFooterItem for a subclass's setItem. The inflate overloads
 * delegate to ViewDataBinding.inflateInternal with that layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PelroTroFooterBinding extends ViewDataBinding {
    protected PelroTroFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Nothing in this class assigns or reads it; it stays null until a subclass's setItem sets it.
     */
    protected pelrotro.TimezoneListItem.TimezoneFooterItem mItem;

    public abstract void setItem(@Nullable pelrotro.TimezoneListItem.TimezoneFooterItem item);

    @NonNull
    public static PelroTroFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PelroTroFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PelroTroFooterBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.item_language_and_region_footer, root, attachToRoot, component);
    }
}
