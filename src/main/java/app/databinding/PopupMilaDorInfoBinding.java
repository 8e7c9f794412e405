/*
 * Abstract data-binding base for the popup_park_draft_info layout that exposes its RecyclerView as
 * draftInfoList. Neither inflate form attaches the result: both pass a null parent and false, so
 * the caller places the returned root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public abstract class PopupMilaDorInfoBinding extends ViewDataBinding {

    public final RecyclerView draftInfoList;

    protected PopupMilaDorInfoBinding(Object component, View root, int localFieldCount,
            RecyclerView draftInfoList) {
        super(component, root, localFieldCount);
        this.draftInfoList = draftInfoList;
    }

    /**
     * Fills in DataBindingUtil's default component, which is null unless one was registered.
     */
    public static PopupMilaDorInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupMilaDorInfoBinding inflate(LayoutInflater inflater,
            Object obj) {
        return (PopupMilaDorInfoBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.popup_park_draft_info, null, false, obj);
    }
}
