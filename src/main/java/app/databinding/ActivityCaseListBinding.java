/*
 * Declares the abstract data-binding class for the case list screen layout. It exposes the drawer,
 * toolbar, tabs, pager, list, shimmer, empty-state and action views as final fields, along with
 * two nested bindings for included layouts and a single variable, criticalBanner. Callers obtain
 * an instance through the static inflate methods, which hand the layout resource to the
 * data-binding framework and cast the result to this type. The concrete subclass implements
 * setCriticalBanner.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.CriticalBannerData;
import com.norvatra.doctor.widgets.TristateButton;

public abstract class ActivityCaseListBinding extends ViewDataBinding {

    @NonNull
    public final TristateButton filterButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Backing variable for setCriticalBanner; unlike the view fields it is not final and can
     * change after construction.
     */
    protected CriticalBannerData criticalBanner;
    /**
     * Nested binding of an included layout, holding that layout's views and its own binding state.
     */
    @NonNull
    public final CriticalBannerBinding includedBar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final RecyclerView caseList;
    @NonNull
    public final ConstraintLayout searchLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    /**
     * Nested binding for a second included layout, typed UserProfileBinding.
     */
    @NonNull
    public final UserProfileBinding includedTabs;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView emptyText;

    /**
     * Only stores the views; the subclass supplies them in this exact parameter order, so adding
     * or reordering a view means changing both sides.
     */
    protected ActivityCaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, TristateButton filterButton, ConstraintLayout contentLayout, ViewPager2 viewPager, CriticalBannerBinding includedBar, DrawerLayout drawerLayout, TextView titleText, ConstraintLayout emptyLayout, FloatingActionButton addButton, RecyclerView caseList, ConstraintLayout searchLayout, ImageButton backButton, ImageButton menuButton, ConstraintLayout toolbarLayout, UserProfileBinding includedTabs, CoordinatorLayout coordinator, ImageView leftIcon, ImageView rightIcon, ShimmerFrameLayout shimmerLayout, TabLayout tabLayout, Toolbar toolbar, TextView subtitleText, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterButton = filterButton;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.includedBar = includedBar;
        this.drawerLayout = drawerLayout;
        this.titleText = titleText;
        this.emptyLayout = emptyLayout;
        this.addButton = addButton;
        this.caseList = caseList;
        this.searchLayout = searchLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.toolbarLayout = toolbarLayout;
        this.includedTabs = includedTabs;
        this.coordinator = coordinator;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.shimmerLayout = shimmerLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }

    @NonNull
    public static ActivityCaseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil, which is null unless one has
        // been set there.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root's XML layout params are not
        // resolved against a parent and the caller must attach the returned root view itself.
        return (ActivityCaseListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_case_list, null, false, component);
    }

    /**
     * Abstract setter for the layout's single variable, implemented by the concrete binding.
     */
    public abstract void setCriticalBanner(@Nullable CriticalBannerData criticalBanner);
}
