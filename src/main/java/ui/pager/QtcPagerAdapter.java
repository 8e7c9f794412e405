/*
 * Supplies result pages to a ViewPager2: position 1 shows the bradycardia ranges for the given
 * SBradThresholdType, and every other position shows the formula page for the given QtcType. The
 * page count is the length of the titles array, whose texts are not read here.
 */
package ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.result.BradycardiaRangesFragment;
import app.ui.result.QtcFormulaFragment;

import com.norvatra.doctor.bean.QtcType;
import com.norvatra.doctor.bean.SBradThresholdType;

public final class QtcPagerAdapter extends FragmentStateAdapter {
    private final String[] titles;
    private final QtcType qtcType;
    private final SBradThresholdType thresholdType;

    public QtcPagerAdapter(FragmentActivity fragmentActivity,
                           String[] titles,
                           QtcType qtcType,
                           SBradThresholdType thresholdType) {
        super(fragmentActivity);
        this.titles = titles;
        this.qtcType = qtcType;
        this.thresholdType = thresholdType;
    }

    @Override
    public Fragment createFragment(int position) {
        // The test reduces to position != 1, so with three titles positions 0 and 2 both get the
        // formula page.
        if ((position == 0) || (position != 1)) {
            return QtcFormulaFragment.Companion.newInstance(this.qtcType);
        }
        return BradycardiaRangesFragment.Companion.newInstance(this.thresholdType);
    }

    @Override
    public int getItemCount() {
        return this.titles.length;
    }
}
