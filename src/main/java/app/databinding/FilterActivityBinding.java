/*
 * Declares the binding for the filter screen layout. It exposes the screen's views and two
 * @Bindable variables that a concrete subclass fills in through the abstract setters. Instances
 * come from inflate, which asks the data binding runtime to build the tree with no parent and
 * return the binding class registered for filter_activity. The constructor only stores the views
 * it is given. filterBinding is the binding of an included layout rather than a plain view, so the
 * included views are reached through it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterCategory;
import app.filter.FilterViewModel;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.norvatra.cardioanalyzer.R;

/**
 * A data binding class for the 'filter_activity.xml' layout file.
 */
public abstract class FilterActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton applyButton;
    @NonNull
    public final CircularProgressIndicator actionLoader;
    @NonNull
    public final CircularProgressIndicator loader;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final AppCompatButton resetButton;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final RadioOptionsBinding filterBinding;
    @NonNull
    public final TextView noSearchResultText;
    @NonNull
    public final RecyclerView availableFiltersList;
    @NonNull
    public final RecyclerView doctorList;
    @NonNull
    public final ConstraintLayout doctorListLayout;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final AppCompatButton doneButton;

    @NonNull
    public final View divider;

    @Bindable
    protected FilterViewModel doctorListViewModel;
    @Bindable
    protected FilterCategory filterViewModel;

    /**
     * localFieldCount is handed to ViewDataBinding and sets how many observable fields the
     * subclass can register for change callbacks.
     */
    protected FilterActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                    AppCompatButton applyButton, CircularProgressIndicator actionLoader,
                                    CircularProgressIndicator loader, EditText searchEditText, AppCompatButton resetButton,
                                    ImageView clearIcon, ImageView backIcon, RadioOptionsBinding filterBinding,
                                    TextView noSearchResultText, RecyclerView availableFiltersList, RecyclerView doctorList,
                                    ConstraintLayout doctorListLayout, Guideline guidelineStart,
                                    Guideline guidelineEnd, Guideline topGuideline, AppCompatButton doneButton,
                                    View divider) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.actionLoader = actionLoader;
        this.loader = loader;
        this.searchEditText = searchEditText;
        this.resetButton = resetButton;
        this.clearIcon = clearIcon;
        this.backIcon = backIcon;
        this.filterBinding = filterBinding;
        this.noSearchResultText = noSearchResultText;
        this.availableFiltersList = availableFiltersList;
        this.doctorList = doctorList;
        this.doctorListLayout = doctorListLayout;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.topGuideline = topGuideline;
        this.doneButton = doneButton;
        this.divider = divider;
    }

    public abstract void setDoctorListViewModel(@Nullable FilterViewModel doctorListViewModel);

    public abstract void setFilterViewModel(@Nullable FilterCategory filterViewModel);

    @NonNull
    public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component set through DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The tree is inflated detached, so the caller attaches getRoot itself. The cast assumes
        // the runtime maps filter_activity to a subclass of this class and throws
        // ClassCastException otherwise.
        return (FilterActivityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.filter_activity, null, false, bindingComponent);
    }

}
