package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.assignment.CaseListFragment;

/**
 * One case list page per tab title.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {

    private final String[] titles;

    public TabPagerAdapter(FragmentActivity fragmentActivity, String[] titles) {
        super(fragmentActivity);
        this.titles = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each page receives its own title, so the titles array sets both the page count and each
        // list's argument.
        return CaseListFragment.FACTORY.newInstance(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

}
