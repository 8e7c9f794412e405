/*
 * Abstract data-binding base for a doctor-list header row. It holds the label TextView and the
 * HeaderItem last passed to setItem, and a concrete subclass supplies setItem and the actual
 * binding. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * item_doctor_list_header layout; the three-argument form fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DoctorListHeaderBinding extends ViewDataBinding {
    protected DoctorListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    @NonNull
    public final android.widget.TextView label;
    /**
     * Null until setItem is first called; the subclass reads it when it rebinds the label.
     */
    protected doctor.list.DataItem.HeaderItem mItem;

    public abstract void setItem(@Nullable doctor.list.DataItem.HeaderItem item);

    @NonNull
    public static DoctorListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DoctorListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DoctorListHeaderBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.item_doctor_list_header, root, attachToRoot, component);
    }
}
