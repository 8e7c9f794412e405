/*
 * Abstract base for a patient meta-info row binding. It holds an icon view, a label text and a
 * value text plus an InfoRow item, and leaves setItem to a subclass. Both inflate methods build
 * item_patient_meta_info through ViewDataBinding.inflateInternal; the three-argument one passes
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvatra.cardioanalyzer.R;

public abstract class PatientMetaInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * Protected so a subclass's executeBindings can read the row directly; it is null until
     * setItem stores one.
     */
    @Nullable
    protected app.ui.report.InfoRow item;

    protected PatientMetaInfoBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull ImageView iconView,
            @NonNull TextView labelText,
            @NonNull TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setItem(@Nullable app.ui.report.InfoRow item);

    @NonNull
    public static PatientMetaInfoBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot
    ) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil,
        // so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PatientMetaInfoBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // The cast relies on item_patient_meta_info inflating to a binding of this type.
        return (PatientMetaInfoBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.item_patient_meta_info, root, attachToRoot, component
        );
    }
}
