/*
 * Declares the abstract data-binding type for a list row with a background, an icon, a title, a
 * subtitle and a switch, tied to a timezone option item. Subclasses implement setToggleItem to
 * store the item and refresh the views. The static inflate methods build the row from its layout
 * through the data-binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import pelrotro.TimezoneListItem.TimezoneOptionItem;

public abstract class PelroTroItemBinding extends ViewDataBinding {

    public final View backgroundView;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final SwitchCompat toggleSwitch;

    /**
     * The item last given to setToggleItem, read by the concrete binding when it binds.
     */
    protected TimezoneOptionItem toggleItem;

    /**
     * The five views are resolved by the subclass and passed in here, so they are fixed for the
     * life of the binding.
     */
    protected PelroTroItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View backgroundView, ImageView iconView, TextView titleText, TextView subtitleText, SwitchCompat toggleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggleSwitch = toggleSwitch;


    }

    /**
     * Implementations are expected to store the item and schedule a rebind rather than touch the
     * views directly.
     */
    public abstract void setToggleItem(TimezoneOptionItem ToggleItem);

    /**
     * Uses the default data-binding component from DataBindingUtil.
     */
    public static PelroTroItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PelroTroItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates this row's layout and returns the binding created for it, cast
        // to this type.
        return (PelroTroItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_language_and_region_type_1, root, attachToRoot, component);
    }

}
