/*
 * Declares the abstract data-binding class for the region selection list layout, exposing a
 * divider, a search field and the region RecyclerView. It declares no binding variables, so the
 * binding only holds view references. The static inflate methods let the data-binding framework
 * inflate the layout and return the typed binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.cardioanalyzer.R;

public abstract class FragmentRegionSelectionListBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final RecyclerView rvRegionList;


    protected FragmentRegionSelectionListBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, EditText etSearch, RecyclerView rvRegionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.etSearch = etSearch;
        this.rvRegionList = rvRegionList;
    }

    @NonNull
    public static FragmentRegionSelectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, which is null unless one has
        // been set there.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegionSelectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's parent and attachToRoot through, so a non-null root supplies layout
        // params and, when attachToRoot is true, receives the view.
        return (FragmentRegionSelectionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_region_selection_list, root, attachToRoot, component);
    }
}
