/*
 * Base of the lead-tile binding. It holds the lead-name view, the nested trace binding and three
 * bound values, which a concrete subclass stores through the abstract setters and applies in its
 * binding pass. inflate builds item_single_lead with the default binding component and returns
 * that subclass under this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import app.leads.LeadClickListener;
import ecg.EcgViewData;
import ecg.Lead;

/**
 * Base binding for item_single_lead, one tile of the 12-lead grid: the lead's name over its trace
 * (the included single_lead_view, summary). A tap on the tile reports the lead to listener.
 */
public abstract class ItemSingleLeadBinding extends ViewDataBinding {
    public final TextView leadName;
    /**
     * Binding of the included trace layout; the tile reaches the trace's views through this
     * binding rather than directly.
     */
    public final ScrollGraphBinding summary;

    /**
     * These are written only through the abstract setters, so the subclass can mark them dirty;
     * the getters just read them back.
     */
    protected Lead info;
    protected EcgViewData details;
    protected LeadClickListener listener;

    protected ItemSingleLeadBinding(Object bindingComponent, View root, int localFieldCount, TextView leadName,
                                    ScrollGraphBinding summary) {
        super(bindingComponent, root, localFieldCount);
        this.leadName = leadName;
        this.summary = summary;
    }

    public Lead getInfo() {
        return info;
    }

    public EcgViewData getDetails() {
        return details;
    }

    public LeadClickListener getListener() {
        return listener;
    }

    public abstract void setInfo(Lead info);

    public abstract void setDetails(EcgViewData details);

    public abstract void setListener(LeadClickListener listener);

    /**
     * With attachToRoot false the view takes root's layout params but is not added to it, which is
     * how a list adapter needs it.
     */
    public static ItemSingleLeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_single_lead, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
