/*
 * Abstract base for the doctor list filter row binding. It holds the container, check icon and
 * title views plus the bound item, and leaves setItem to a subclass. Both inflate methods build
 * the item_doctor_list_filter layout through ViewDataBinding.inflateInternal; the three-argument
 * one passes DataBindingUtil's default component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public abstract class DoctorListFilterItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView titleText;

    /**
     * Protected so the subclass's executeBindings can read it directly; it is null until setItem
     * is called.
     */
    @Nullable
    protected doctor.list.ItemViewModel item;

    protected DoctorListFilterItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout container,
            @NonNull ImageView checkIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.checkIcon = checkIcon;
    }

    public abstract void setItem(@Nullable doctor.list.ItemViewModel item);

    @NonNull
    public static DoctorListFilterItemBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot
    ) {
        // Delegates to the four-argument overload with the process-wide default component, so
        // callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DoctorListFilterItemBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // The cast relies on the inflated layout producing a binding of this type.
        return (DoctorListFilterItemBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.item_doctor_list_filter, root, attachToRoot, component
        );
    }
}
