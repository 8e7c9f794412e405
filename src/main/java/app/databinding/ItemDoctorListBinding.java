/*
 * Declares the binding for one doctor list row: an icon, a container and two labels, plus a
 * @Bindable doctor item that a concrete subclass applies to those views through setDoctor. Both
 * inflate overloads end in the data binding runtime's inflateInternal. The short overload supplies
 * the app-wide default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

import doctor.list.DataItem;

public abstract class ItemDoctorListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @Bindable
    protected DataItem doctor;

    protected ItemDoctorListBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, ConstraintLayout container, TextView nameText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    public abstract void setDoctor(@Nullable DataItem doctor);

    @NonNull
    public static ItemDoctorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDoctorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot is passed through unchanged. The cast assumes item_doctor_list is
        // registered to produce a subclass of this class.
        return (ItemDoctorListBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_doctor_list, root, attachToRoot, bindingComponent);
    }

}
