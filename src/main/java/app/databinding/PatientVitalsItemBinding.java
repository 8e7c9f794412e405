/*
 * Abstract data-binding base for a patient vitals row with an icon and two text views, holding an
 * InfoRow for a concrete subclass to bind. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with the item_patient_vitals layout and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PatientVitalsItemBinding extends ViewDataBinding {
    protected PatientVitalsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView primaryText
        , android.widget.TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView primaryText;
    @NonNull
    public final android.widget.TextView secondaryText;
    /**
     * Nothing in this class assigns it, so it stays null until a subclass's setItem does.
     */
    protected app.ui.report.InfoRow mItem;

    public abstract void setItem(@Nullable app.ui.report.InfoRow item);

    @NonNull
    public static PatientVitalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PatientVitalsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PatientVitalsItemBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.item_patient_vitals, root, attachToRoot, component);
    }
}
