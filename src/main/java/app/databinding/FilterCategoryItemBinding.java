/*
 * Abstract base for a filter category row binding. It holds the title text and divider views plus
 * a TitledOption item, and leaves setItem to a subclass. Both inflate methods build
 * filter_category_item through ViewDataBinding.inflateInternal; the three-argument one passes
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

public abstract class FilterCategoryItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    /**
     * Protected so a subclass's executeBindings can read it directly; it is null until setItem
     * stores a value.
     */
    @Nullable
    protected app.filter.FilterOption.TitledOption item;

    protected FilterCategoryItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull TextView titleText,
            @NonNull View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setItem(@Nullable app.filter.FilterOption.TitledOption item);

    @NonNull
    public static FilterCategoryItemBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot
    ) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FilterCategoryItemBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // The cast relies on filter_category_item inflating to a binding of this type.
        return (FilterCategoryItemBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.filter_category_item, root, attachToRoot, component
        );
    }
}
