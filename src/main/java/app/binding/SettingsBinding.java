/*
 * Abstract base for a binding of the fragment_single_lead_detail layout. It holds the layout's
 * views as public final fields and two protected model variables. Its static inflate methods build
 * the concrete binding through the data binding framework. Subclasses receive the views through
 * the constructor and implement the two model setters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.norvatra.cardioanalyzer.R;
import app.graph.EcgViewModel;
import app.leads.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final SwitchMaterial autoSwitch;

    public final ImageButton backButton;

    public final SwitchMaterial gridSwitch;

    public final CheckBox firstCheckBox;

    public final TextView firstLabel;

    public final Guideline guideline;

    public final RecyclerView leadList;

    public final ConstraintLayout leadPanel;

    public final ConstraintLayout filterPanel;

    public final RecyclerView filterList;

    public final ConstraintLayout optionsPanel;

    public final AppCompatCheckBox secondCheckBox;

    public final TextView secondLabel;

    public final AppCompatCheckBox thirdCheckBox;

    public final TextView subtitleView;

    public final TextView titleView;

    public final ImageButton nextButton;

    /**
     * Held for subclasses; getViewModel returns this field, and nothing here sets it.
     */
    protected EcgViewModel viewModel;

    protected SettingsViewModel settingsModel;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable fields a subclass
     * can register. The view parameters come in a different order from the field declarations, so
     * a subclass must pass them in this parameter order.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView titleView, TextView subtitleView, AppBarLayout appBar, ImageButton backButton, ImageButton nextButton,
                              CheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, AppCompatCheckBox thirdCheckBox, TextView firstLabel,
                              TextView secondLabel, RecyclerView leadList, ConstraintLayout leadPanel, Guideline guideline, RecyclerView filterList,
                              ConstraintLayout filterPanel, ConstraintLayout optionsPanel, SwitchMaterial autoSwitch, SwitchMaterial gridSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.leadList = leadList;
        this.leadPanel = leadPanel;
        this.guideline = guideline;
        this.filterList = filterList;
        this.filterPanel = filterPanel;
        this.optionsPanel = optionsPanel;
        this.autoSwitch = autoSwitch;
        this.gridSwitch = gridSwitch;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil and delegates to the
     * four-argument overload.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot has the LayoutInflater meaning: when true the inflated view is added to root,
     * otherwise root only supplies layout parameters.
     */
    @Deprecated
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                          Object component) {
        // R.layout.fragment_single_lead_detail is the layout resource to inflate. inflateInternal
        // returns the binding created for it, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_single_lead_detail, root, attachToRoot, component);
    }

    
    /**
     * Returns the viewModel field, which is null until a subclass assigns it.
     */
    public EcgViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(EcgViewModel model);
    public abstract void setSettingsModel(SettingsViewModel settingsModel);
}
