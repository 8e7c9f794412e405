/*
 * Abstract base for a patient detail key-value row binding. It holds the key and value text views
 * plus a Pair of strings, and leaves setEntry to a subclass. Both inflate methods build
 * item_patient_detail_list through ViewDataBinding.inflateInternal; the three-argument one passes
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public abstract class PatientDetailListBinding extends ViewDataBinding {

    @Nullable
    public final TextView keyText;

    @Nullable
    public final TextView valueText;

    /**
     * Protected so the subclass can read the pair while binding; it is null until setEntry stores
     * one.
     */
    @Nullable
    protected kotlin.Pair<String, String> entry;

    protected PatientDetailListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @Nullable TextView keyText,
            @Nullable TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.keyText = keyText;
        this.valueText = valueText;
    }

    public abstract void setEntry(@Nullable kotlin.Pair<String, String> entry);

    @NonNull
    public static PatientDetailListBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot
    ) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PatientDetailListBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // The cast relies on item_patient_detail_list inflating to a binding of this type.
        return (PatientDetailListBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.item_patient_detail_list, root, attachToRoot, component
        );
    }
}
