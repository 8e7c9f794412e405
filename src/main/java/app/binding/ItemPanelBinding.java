/*
 * Declares the two variables of a lead-row binding and inflates the item_lead_name layout;
 * subclasses keep the views and move the variables into them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;
import app.leads.LeadClickListener;
import ecg.LeadNameModel;

/**
 * Base for one lead row: itemModel supplies the text and selection state, and itemStyle receives
 * clicks. Inflated from the item_lead_name layout.
 */
public abstract class ItemPanelBinding extends ViewDataBinding {


    protected LeadNameModel itemModel;

    protected LeadClickListener itemStyle;

    protected ItemPanelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItemStyle(LeadClickListener itemStyle);


    public abstract void setItemModel(LeadNameModel itemModel);

    /**
     * Passes the default DataBindingComponent; the four-argument form lets the caller supply one.
     */
    public static ItemPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding the library creates for it,
        // cast to this type.
        return ViewDataBinding.<ItemPanelBinding>inflateInternal(inflater, R.layout.item_lead_name, root, attachToRoot, component);
    }
}
