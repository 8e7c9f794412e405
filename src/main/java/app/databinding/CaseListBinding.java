/*
 * Binds the case list layout, a DrawerLayout root with two included layouts (a critical banner and
 * a slider menu), and keeps the banner in step with a CriticalBannerData value. setCriticalBanner
 * and invalidateAll raise bits in a shared dirty-flag word and request a rebind. executeBindings
 * then takes and clears that word, updates the banner's visibility and data only when bit 4 or 8
 * is set, and in every pass lets both included bindings run their own pending work. All access to
 * the flag word is synchronized on the instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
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

public class CaseListBinding extends ActivityCaseListBinding {

    /**
     * Marks slot 1 of the 24-slot bindings array as holding critical_banner, whose binding lands
     * in slot 3. Slot 2 holds layout_slider_menu, whose binding lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 through 23. Slots 0 to 4 are the root, the two containers and the
     * two included bindings.
     */
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout bannerContainer;
    /**
     * Bit set of pending work: 1 means the banner binding changed, 2 the slider-menu binding
     * changed, 4 banner data was set, and 8 a full invalidation. It starts as all ones until the
     * constructor's invalidateAll replaces it with 8.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout sliderMenuContainer;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, new String[]{"critical_banner"}, new int[]{3}, new int[]{R.layout.critical_banner});
        sIncludes.setIncludes(2, new String[]{"layout_slider_menu"}, new int[]{4}, new int[]{R.layout.layout_slider_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 5);
        sViewsWithIds.put(R.id.tv_domain_name, 6);
        sViewsWithIds.put(R.id.button_user_state, 7);
        sViewsWithIds.put(R.id.search_case_iv, 8);
        sViewsWithIds.put(R.id.emergency_access_mode_tv, 9);
        sViewsWithIds.put(R.id.layout_multiple_selection_header, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.tv_selection_count, 12);
        sViewsWithIds.put(R.id.menu_icon, 13);
        sViewsWithIds.put(R.id.filterRv, 14);
        sViewsWithIds.put(R.id.tabLayout, 15);
        sViewsWithIds.put(R.id.container, 16);
        sViewsWithIds.put(R.id.ib_search, 17);
        sViewsWithIds.put(R.id.shimmer_tabs, 18);
        sViewsWithIds.put(R.id.error_page_container, 19);
        sViewsWithIds.put(R.id.layout_snackbar, 20);
        sViewsWithIds.put(R.id.full_screen_error_page_container, 21);
        sViewsWithIds.put(R.id.case_list_action_loader, 22);
        sViewsWithIds.put(R.id.filter_fab_btn, 23);
    }

    public CaseListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 24-entry array using the include
        // and id tables. The private constructor then unpacks that array by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private CaseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observable local fields, matching ids 0 and 1 in onFieldChange. Slot
        // 0 is cast to DrawerLayout, so the layout root must be one.
        super(bindingComponent, root, 2, (TristateButton) bindings[7], (ConstraintLayout) bindings[22], (ViewPager2) bindings[16], (CriticalBannerBinding) bindings[3], (DrawerLayout) bindings[0], (TextView) bindings[9], (ConstraintLayout) bindings[19], (FloatingActionButton) bindings[23], (RecyclerView) bindings[14], (ConstraintLayout) bindings[21], (ImageButton) bindings[17], (ImageButton) bindings[11], (ConstraintLayout) bindings[10], (UserProfileBinding) bindings[4], (CoordinatorLayout) bindings[20], (ImageView) bindings[13], (ImageView) bindings[8], (ShimmerFrameLayout) bindings[18], (TabLayout) bindings[15], (Toolbar) bindings[5], (TextView) bindings[6], (TextView) bindings[12]);
        // Marks each included binding as contained by this one, so a rebind it requests is routed
        // through this binding.
        setContainedBinding(this.includedBar);
        // Clears the tag the library used to find the view during mapping, which leaves the tag
        // free for other use.
        this.drawerLayout.setTag(null);
        setContainedBinding(this.includedTabs);
        this.bannerContainer = (ConstraintLayout) bindings[1];
        this.bannerContainer.setTag(null);
        this.sliderMenuContainer = (ConstraintLayout) bindings[2];
        this.sliderMenuContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0 sets bit 1 and reports the change as handled. Any other id is ignored and
     * returns false.
     */
    private boolean onBannerChanged(CriticalBannerBinding criticalBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSliderMenuChanged(UserProfileBinding userProfileBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /*
     * Forwards a change in an included binding to its handler
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts fix local id 0 as the critical banner binding and id 1 as the slider-menu
        // binding. Any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onSliderMenuChanged((UserProfileBinding) object, fieldId);
        }
        return onBannerChanged((CriticalBannerBinding) object, fieldId);
    }

    @Override
    public void setCriticalBanner(CriticalBannerData criticalBannerData) {
        this.criticalBanner = criticalBannerData;
        synchronized (this) {
            // Bit 4 alone makes executeBindings refresh the banner, because it tests the mask 12
            // (4 or 8).
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /*
     * Executes any pending bindings posted to this binding
     */
    @Override
    protected void executeBindings() {
        int i;
        long j;
        CriticalBannerData criticalBannerData;
        // Reads and clears the flags under the lock, so bits raised by another thread afterwards
        // schedule a fresh pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CriticalBannerData criticalBannerData2 = this.criticalBanner;
        // Example: with a null banner, bool stays null, safeUnbox yields false and i becomes 8
        // (View.GONE). If isBannerPublished returns true, i is 0 (View.VISIBLE).
        if ((j & 12) != 0) {
            Boolean bool = null;
            if (criticalBannerData2 != null) {
                bool = criticalBannerData2.isBannerPublished();
            }
            boolean safeUnbox = ViewDataBinding.safeUnbox(bool);
            if ((j & 12) != 0) {
                j = safeUnbox ? j | 32 : j | 16;
            }
            criticalBannerData = criticalBannerData2;
            i = safeUnbox ? 0 : 8;
        } else {
            criticalBannerData = criticalBannerData2;
            i = 0;
        }
        if ((j & 12) != 0) {
            this.includedBar.getRoot().setVisibility(i);
            this.includedBar.setData(criticalBannerData);
        }
        // These calls run whatever the dirty bits are, so the included layouts flush their own
        // changes in the same pass.
        ViewDataBinding.executeBindingsOn(this.includedBar);
        ViewDataBinding.executeBindingsOn(this.includedTabs);
    }

    /*
     * Is used to determine if there are pending bindings to execute
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedBar.hasPendingBindings()) {
            return true;
        }
        return this.includedTabs.hasPendingBindings();
    }

    /*
     * Invalidates the View and ViewDataBindings
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 instead of or-ing it in, because a full refresh covers any finer bits. The
            // included bindings are invalidated as well before a single rebind is requested.
            this.mDirtyFlags = 8;
        }
        this.includedBar.invalidateAll();
        this.includedTabs.invalidateAll();
        requestRebind();
    }
}
