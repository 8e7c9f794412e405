/*
 * Declares the abstract data-binding base for the fragment_twelve_lead_view layout. It holds the
 * layout's views as public final fields and four binding variables as protected fields. The
 * constructor passes the root view and the observable-field count to ViewDataBinding, then stores
 * each view argument in the field at the same position. Values are read through plain getters,
 * while writing them is left to the subclass's implementations of the abstract setters. The static
 * inflate methods build the view tree and return it cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.norvatra.cardioanalyzer.R;
import app.graph.EcgViewModel;
import app.lead.measure.MeasurementsViewModel;
import ecg.PatientDetails2;

public abstract class SettingsBinding2 extends ViewDataBinding {

    /**
     * These four variables have getters here but no concrete setters, so only a subclass writes
     * them, through its setViewModel, setPresenter, setGenderOptions and setUserInfo
     * implementations.
     */
    protected MeasurementsViewModel viewModel;
    protected EcgViewModel presenter;
    /**
     * The nested pair carries three strings in all: one in the outer first slot and two in the
     * inner pair. This class only stores the pair and hands it back.
     */
    protected kotlin.Pair<String, kotlin.Pair<String, String>> genderOptions;
    protected PatientDetails2 userInfo;
    /**
     * Each view field is final and is assigned exactly once, in the constructor, from the matching
     * positional argument.
     */
    public final TextView summaryText;
    public final AppBarLayout appBar;
    public final ChartBindingBase toolbar;
    public final ImageButton backButton;
    public final TextView editButton;
    public final ImageButton closeButton;
    public final TextView secondCheckBox;
    public final TextView thirdCheckBox;
    public final RecyclerView detailsText;
    public final ConstraintLayout itemList;
    public final LinearLayout secondLabel;
    public final ScoreBinding headerContent;
    public final SwitchMaterial filterPanelCol2Btn;
    public final SwitchMaterial filterPanelCol1Btn;
    public final SeekBar twelveLeadScrollControl;
    public final GridLayout twelveLeadView;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments are matched to fields by position, not by name. For example, titleView is stored
     * in summaryText, toolbar in appBar, contentLayout in toolbar, nextButton in editButton,
     * firstCheckBox in closeButton, filterPanelCol2Btns in headerContent, and filterPanelCol1Btns
     * in twelveLeadScrollControl.
     */
    protected SettingsBinding2(
            Object bindingComponent,
            View mRoot,
            int localFieldCount
            , TextView titleView
            , AppBarLayout toolbar
            , ChartBindingBase contentLayout
            , ImageButton backButton
            , TextView nextButton
            , ImageButton firstCheckBox
            , TextView secondCheckBox
            , TextView thirdCheckBox
            , RecyclerView firstLabel
            , ConstraintLayout filterPanel
            , LinearLayout secondLabel
            , ScoreBinding filterPanelCol2Btns
            , SwitchMaterial filterPanelCol2Btn
            , SwitchMaterial filterPanelCol1Btn
            , SeekBar filterPanelCol1Btns
            , GridLayout filterPanelGrid
            , ConstraintLayout rootLayout
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass may
        // register for change tracking.
        super(bindingComponent, mRoot, localFieldCount);
        this.summaryText = titleView;
        this.appBar = toolbar;
        this.toolbar = contentLayout;
        this.backButton = backButton;
        this.editButton = nextButton;
        this.closeButton = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.detailsText = firstLabel;
        this.itemList = filterPanel;
        this.secondLabel = secondLabel;
        this.headerContent = filterPanelCol2Btns;
        this.filterPanelCol2Btn = filterPanelCol2Btn;
        this.filterPanelCol1Btn = filterPanelCol1Btn;
        this.twelveLeadScrollControl = filterPanelCol1Btns;
        this.twelveLeadView = filterPanelGrid;
        this.rootLayout = rootLayout;
    }

    public MeasurementsViewModel getViewModel() {
        return viewModel;
    }

    public EcgViewModel getPresenter() {
        return presenter;
    }

    public kotlin.Pair<String, kotlin.Pair<String, String>> getGenderOptions() {
        return genderOptions;
    }

    public PatientDetails2 getUserInfo() {
        return userInfo;
    }

    public abstract void setViewModel(
            MeasurementsViewModel ViewModel);

    public abstract void setPresenter(
            EcgViewModel Presenter);

    public abstract void setGenderOptions(
            kotlin.Pair<String, kotlin.Pair<String, String>> GenderOptions);

    public abstract void setUserInfo(
            PatientDetails2 UserInfo);

    /**
     * Uses whatever default binding component is currently set on DataBindingUtil and delegates to
     * the four-argument overload.
     */
    public static SettingsBinding2 inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean shouldAttachToParent) {
        return inflate(layoutInflater, viewGroup, shouldAttachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_twelve_lead_view through inflateInternal, which attaches the result to
     * viewGroup only when shouldAttachToParent is true. The result is then cast to this type, so
     * the layout must produce a binding that extends this class.
     */
    @Deprecated
    public static SettingsBinding2 inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean shouldAttachToParent,
            Object bindingComponent) {
        return ((SettingsBinding2) inflateInternal(layoutInflater, R.layout.fragment_twelve_lead_view, viewGroup, shouldAttachToParent, bindingComponent));
    }
}
