package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerKt {

    // Looks up the page fragment by the adapter's tag for the current position.
    public static final Fragment getCurrentFragment(ViewPager2 pager, FragmentManager fragmentManager) {
        // FragmentStateAdapter tags pages "f" plus the item id, which equals the position unless
        // getItemId is overridden. Returns null if that page is not attached.
        return fragmentManager.findFragmentByTag("f" + pager.getCurrentItem());
    }

}
