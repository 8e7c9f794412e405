/*
 * Shows a full-screen dialog with a two-page pager and a tab strip above it, built from a QtcType
 * and an optional SBradThresholdType. newInstance sets both values directly on the fragment and
 * also copies them into the arguments Bundle. onCreateView falls back to that Bundle when the
 * fields are null, then builds the pager before returning the root. onViewCreated then wires the
 * close button. Each tab gets a custom title view, and a listener recolors it whenever the
 * selection changes.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.databinding.CaseDetailBinding2
import app.databinding.CustomTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.QtcType
import com.norvatra.doctor.bean.SBradThresholdType
import ui.pager.QtcPagerAdapter

class QtcTabDialogFragment : DialogFragment() {
    private lateinit var binding: CaseDetailBinding2
    private var tabAdapter: QtcPagerAdapter? = null
    private var qtcType: QtcType? = null
    private var sBradThresholdType: SBradThresholdType? = null
    /**
     * Holds a single empty title until setupViewPager replaces it with two titles, which only
     * happens when the fragment has an activity.
     */
    private var tabTitles = arrayOf("")


    companion object {
        fun newInstance(
            qtcType: QtcType,
            thresholdType: SBradThresholdType?,
        ): QtcTabDialogFragment {
            // The arguments are also kept in a Bundle, so a fragment re-created by the system
            // reads them back in onCreateView.
            return QtcTabDialogFragment().apply {
                this.qtcType = qtcType
                sBradThresholdType = thresholdType
                arguments = Bundle().apply {
                    putSerializable("qtcType", qtcType)
                    putSerializable("sBradThresholdType", thresholdType)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CaseDetailBinding2.inflate(inflater, container, false)
        // A value already set by newInstance takes priority, and the Bundle only fills in a field
        // that is still null, as after the system re-creates the fragment.
        qtcType = qtcType ?: arguments?.getSerializable("qtcType") as QtcType?
        sBradThresholdType = sBradThresholdType ?: arguments?.getSerializable("sBradThresholdType") as SBradThresholdType?
        setupViewPager()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeBtn.setOnClickListener { dismiss() }
    }

    override fun getTheme(): Int = R.style.AtlasFullScreenDialog

    private fun setupViewPager() {
        // This is read before a new adapter is set and decides which tab is selected further down.
        val currentItem = binding.container.currentItem
        tabAdapter = activity?.let {
            tabTitles = Array(2) { "" }
            tabTitles[0] = it.getString(R.string.qtc_tab_title)
            tabTitles[1] = it.getString(R.string.normal_range_tab_title)

            // With a null qtcType the adapter stays null, so the pager shows no pages and the
            // mediator creates no tabs.
            qtcType?.let { type ->
                QtcPagerAdapter(
                    it,
                    tabTitles,
                    type,
                    sBradThresholdType
                )

            }

        }
        binding.container.adapter = tabAdapter
        binding.container.isSaveEnabled = false

        // This must run before the loop below, because tabs exist only once the mediator is
        // attached; each tab's text is looked up in tabTitles by page position.
        TabLayoutMediator(binding.tabLayout, binding.container) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()

        // getTabAt returns null for a title with no matching tab, and such a title is skipped.
        for (i in tabTitles.indices) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.customView = tabTitles[i].createTabView()
        }

        // The listener is only added afterwards, so this first selection is colored by hand here.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(currentItem), true)
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView?.setTabSelected(
            true
        )

        addTabListener()
    }

    private fun addTabListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.setTabSelected(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.setTabSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.setTabSelected(true)
            }
        })
    }

    /**
     * Only the direct child with id tv_title is recolored; a view without one is left unchanged.
     */
    private fun View.setTabSelected(isSelected: Boolean) {
        val textView = this.findTitleView()
        textView?.setTextColor(
            if (isSelected) ContextCompat.getColor(
                textView.context,
                R.color.selected_tab_color
            ) else ContextCompat.getColor(
                textView.context,
                R.color.unselected_tab_text_color
            )
        )
    }

    // Looks only at the direct children of the tab's custom view.
    private fun View.findTitleView(): TextView? {
        // Casting a view that is not a ViewGroup throws ClassCastException; the custom views made
        // by createTabView use the CustomTabBinding root.
        val group = this as ViewGroup
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            if (child.id == R.id.tv_title) {
                return child as TextView
            }
        }
        return null
    }

    private fun String.createTabView(): View {
        // This uses the fragment's inflater without a parent, and the TabLayout attaches the view
        // once it is set as customView.
        val binding = CustomTabBinding.inflate(layoutInflater)
        binding.tvTitle.text = this
        return binding.root
    }
}
