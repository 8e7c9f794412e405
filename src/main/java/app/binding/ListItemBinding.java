/*
 * Holds final references to the views of the fragment_median_detail layout, plus two bindable
 * model fields: an EcgViewModel and a LeadsViewModel. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, whose result is cast to this type. The getters only read the
 * protected fields, and this class never assigns them itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.ecg.leads.LeadsViewModel;
import app.graph.EcgViewModel;

import com.norvatra.cardioanalyzer.R;
/**
 * Abstract data binding for the fragment_median_detail layout. A generated subclass supplies the views and
 * implements both setters.
 */
public abstract class ListItemBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final MaterialCheckBox checkBoxFirst;
    public final MaterialCheckBox checkBoxSecond;
    public final MaterialCheckBox checkBoxThird;
    public final LinearLayout containerLayout;
    public final ConstraintLayout medianViewContainer;
    public final ImageButton closeButton;
    public final TextView emptyText;
    public final ConstraintLayout footerLayout;
    public final RecyclerView leadNames;
    /**
     * Backs getItemState. This class never writes it, so its value comes from code outside it,
     * such as the setItemState implementation.
     */
    protected EcgViewModel mItemState;
    protected LeadsViewModel mListModel;
    public final RecyclerView medianAnnotations;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments arrive in a different order from the field declarations. The three TextViews go to
     * titleText, subtitleText and emptyText in that order, the two ImageButtons to backButton then
     * closeButton, and the two RecyclerViews to leadNames then medianAnnotations. Swapping
     * same-typed arguments still compiles but wires the wrong views. obj, view and i pass
     * unchanged to ViewDataBinding.
     */
    protected ListItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, AppBarLayout appBarLayout, ImageButton imageButton, MaterialCheckBox materialCheckBox, MaterialCheckBox materialCheckBox2, MaterialCheckBox materialCheckBox3, ImageButton imageButton2, TextView textView3, RecyclerView recyclerView, RecyclerView recyclerView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout) {
        super(obj, view, i);
        this.titleText = textView;
        this.subtitleText = textView2;
        this.appBar = appBarLayout;
        this.backButton = imageButton;
        this.checkBoxFirst = materialCheckBox;
        this.checkBoxSecond = materialCheckBox2;
        this.checkBoxThird = materialCheckBox3;
        this.closeButton = imageButton2;
        this.emptyText = textView3;
        this.leadNames = recyclerView;
        this.medianAnnotations = recyclerView2;
        this.medianViewContainer = constraintLayout;
        this.footerLayout = constraintLayout2;
        this.containerLayout = linearLayout;
    }

    /**
     * Supplies the default component from DataBindingUtil so callers need not pass one. z is the
     * attach-to-parent flag, handed on to inflateInternal.
     */
    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public EcgViewModel getItemState() {
        return this.mItemState;
    }

    public abstract void setItemState(EcgViewModel ecgViewModel);

    public LeadsViewModel getListModel() {
        return this.mListModel;
    }

    public abstract void setListModel(LeadsViewModel leadsViewModel);

    @Deprecated
    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The result of inflateInternal is cast here, so fragment_median_detail must be a data binding layout
        // generated into this class, or the cast fails.
        return (ListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_median_detail, viewGroup, z, obj);
    }
}
