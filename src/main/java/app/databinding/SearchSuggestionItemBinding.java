/*
 * Abstract data-binding base for a search suggestion row. It exposes one label TextView and the
 * string last given to setText, and a concrete subclass writes that string into the label. The
 * inflate overloads end in ViewDataBinding.inflateInternal using the search_result_suggestion_item
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SearchSuggestionItemBinding extends ViewDataBinding {
    protected SearchSuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    @NonNull
    public final android.widget.TextView label;
    /**
     * Null until setText runs; the subclass copies it straight into the label.
     */
    protected String mText;

    public abstract void setText(@Nullable String text);

    @NonNull
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SearchSuggestionItemBinding)ViewDataBinding.inflateInternal(inflater, com.norvatra.cardioanalyzer.R.layout.search_result_suggestion_item, root, attachToRoot, component);
    }
}
