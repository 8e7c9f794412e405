/*
 * Gives a ViewPager2 one case-list page per tab title, each created from the title at its
 * position. It keeps the activity's FragmentManager so that a live page can be looked up later by
 * position.
 */
package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.assignment.CaseListFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {

    private final String[] titles;
    /**
     * This is the same manager FragmentStateAdapter uses when built from an activity, so the tags
     * it assigns to pages can be found here.
     */
    private final FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentActivity fragmentActivity, String[] titles) {
        super(fragmentActivity);
        this.titles = titles;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    @Override
    public Fragment createFragment(int position) {
        return CaseListFragment.FACTORY.newInstance(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * The page at this position, found by the tag FragmentStateAdapter gives it, or null while it
     * is not created.
     */
    public Fragment getFragment(int position) {
        return fragmentManager.findFragmentByTag("f" + getItemId(position));
    }

}
