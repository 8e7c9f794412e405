/*
 * Runs a two-tab screen of case lists, queue first and sent second, with a bottom-sheet filter
 * that applies only to the second tab. On creation it builds the pager, posts the device's push
 * token to the backend, checks for a flexible store update and loads remote config, whose case
 * types decide whether the pages are refreshed. Filter state is split across two fields:
 * draftFilter mirrors what the sheet shows, and appliedFilter is built from the widgets when Apply
 * is pressed. isFiltersOpen records whether a non-default filter is in force. Pages report back
 * through updateCaseCount and onQueueCountChanged, which drive the FAB, the sheet's visibility,
 * the queue badge and the pager's bottom margin.
 */
package com.norvatra.doctor.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication
import com.norvatra.doctor.adapter.CasesPagerAdapter
import com.norvatra.doctor.api.ApiClient
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.CaseListFilter
import com.norvatra.doctor.bean.UserBean
import com.norvatra.doctor.fragment.CaseListFragment
import com.norvatra.doctor.listener.CaseCountListener
import com.norvatra.doctor.ui.profile.UserProfileActivity
import com.norvatra.doctor.utils.AppPreferences
import com.norvatra.doctor.utils.CommonUtils
import com.norvatra.doctor.utils.DebugLog

import kotlinx.android.synthetic.main.activity_tabs.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabsActivity : AppCompatActivity(), CaseCountListener {

    /**
     * Holds the two CaseListFragment pages built in setupTabs; other methods reach them by
     * position, with 0 as the queue and 1 as the sent list.
     */
    private var pagerAdapter: CasesPagerAdapter? = null
    /**
     * Last queue size reported through onQueueCountChanged; the badge shows it only when it is
     * above zero.
     */
    private var caseCount: Int = 0
    /**
     * Set in onCreate right after setContentView; most methods use safe calls, but the callback
     * registration asserts it is non-null.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Source the sheet widgets are restored from. It is reset to defaults on clear and copied from
     * appliedFilter when a count arrives with filters open.
     */
    var draftFilter = CaseListFilter()
        private set
    /**
     * Null until Apply is first pressed; updateCaseCount treats null as a default filter.
     */
    var appliedFilter: CaseListFilter? = null
    /**
     * Decides the sheet's peek height, the FAB's visibility and the pager's bottom margin.
     */
    var isFiltersOpen = false
    /**
     * Kept so that the retry action and the Apply button can dismiss the last error bar.
     */
    var snackbar: Snackbar? = null
        private set
    /**
     * Read from preferences on every access, so it reflects whatever handleAppConfig last stored;
     * it is null until a config has been saved.
     */
    val caseTypes: Array<String>? get() = AppPreferences.getStringArray("caseTypes")
    private var user: UserBean? = null

    // region Setup

    private fun setupTabs() {
        // Loaded first because syncFcmToken and loadAppConfig assert that this user and its token
        // are non-null.
        user = AppPreferences.getUser()
        setSupportActionBar(toolBar)
        // The queue page is added first so it sits at position 0, the tab that starts selected.
        pagerAdapter = CasesPagerAdapter(supportFragmentManager).also {
            it.addFragment(CaseListFragment.newInstance(getString(R.string.queue)), getString(R.string.headerQueue))
        }
        pagerAdapter?.addFragment(CaseListFragment.newInstance(getString(R.string.cases)), getString(R.string.headerSent))
        container.adapter = pagerAdapter
        tabLayout.setupWithViewPager(container)

        // Custom views can only be set after setupWithViewPager has created the tabs; tab 1 starts
        // dimmed to 0.5 until it is selected.
        tabLayout.getTabAt(0)?.setCustomView(createTabView(0))
        tabLayout.getTabAt(1)?.setCustomView(createTabView(1))
        tabLayout.getTabAt(1)?.customView?.alpha = 0.5f
    }

    /**
     * False on a fresh install until the first config response stores case types.
     */
    private val hasCaseTypes get() = caseTypes != null

    @SuppressLint("InflateParams")
    private fun createTabView(position: Int): View {
        // Inflated without a parent, so the layout's root params are not applied; the title is the
        // adapter's page title for the same position.
        val tabLayout =
            layoutInflater.inflate(R.layout.custom_tab, null)
        val title = tabLayout.findViewById<View>(R.id.tv_title) as TextView
        title.text = pagerAdapter?.getPageTitle(position)
        return tabLayout
    }

    /**
     * Fetches the current push token asynchronously and posts it with the user's auth token and
     * the OS string; it runs on every create and again when the config keys change.
     */
    private fun syncFcmToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // Failed lookups are dropped silently, and a null token also skips the request.
                if (!task.isSuccessful) return
                val token = task.result?.token
                DebugLog.log("FCMToken", token ?: "")
                token?.let {
                    val isSynced = AppPreferences.getBoolean("fcm_synced_to_zoho")
                    if (!isSynced)
                        AppPreferences.getString("salesIqAppKey")?.length

                    // The request is sent whatever the stored synced flag says; its result only
                    // reaches FcmSyncCallback.
                    ApiClient().create().syncFcmId(user!!.token!!, token, getString(R.string.OS)).enqueue(FcmSyncCallback())
                }
            }
        })
    }

    /**
     * Reads tab 0's custom view, so it must run after setupTabs. A count of 3 shows "3"; 0 or a
     * negative count hides the label.
     */
    private fun updateQueueBadge() {
        val tabView = tabLayout.getTabAt(0)?.customView
        val queueLabel = tabView?.findViewById<View>(R.id.tv_count) as TextView
        queueLabel.let {
            when {
                caseCount > 0 -> {
                    it.text = caseCount.toString()
                    it.visibility = TextView.VISIBLE
                }
                else -> it.visibility = TextView.GONE
            }
        }
    }

    // endregion

    // region Filter UI

    private fun showFilterSheet() {
        // Restores the widgets from draftFilter rather than clearing them, so reopening the sheet
        // shows the last draft.
        setFilterViews(false)
        layout_bottom_sheet.visibility = View.VISIBLE
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fab_filter.visibility = View.GONE
    }

    /**
     * With true, every widget returns to its default and draftFilter is replaced. With false, the
     * widgets are copied from draftFilter, and a null status array leaves all four boxes
     * unchecked.
     */
    private fun setFilterViews(flushView: Boolean = true) {
        when (flushView) {
            true -> {
                checkbox_unread_cases.isChecked = false
                spinner_unread_cases_time_limit.setSelection(0)
                checkBox_status_1.isChecked = false
                checkBox_status_2.isChecked = false
                checkBox_status_3.isChecked = false
                checkBox_status_4.isChecked = false
                draftFilter = CaseListFilter()
                textView_number_of_cases.text = ""
            }
            else -> {
                checkbox_unread_cases.isChecked = draftFilter.filterbyUnRead
                // A timeLimit that is not in the array gives -1, which falls back to the first
                // spinner entry.
                val index = resources.getStringArray(R.array.filter_unread_cases_time_limit).indexOf(draftFilter.timeLimit)
                spinner_unread_cases_time_limit.setSelection(if (index == -1) 0 else index)
                val statusArrays = resources.getStringArray(R.array.filter_ecg_status)
                checkBox_status_1.isChecked = draftFilter.statusArray?.contains(statusArrays[0]) ?: false
                checkBox_status_2.isChecked = draftFilter.statusArray?.contains(statusArrays[1]) ?: false
                checkBox_status_3.isChecked = draftFilter.statusArray?.contains(statusArrays[2]) ?: false
                checkBox_status_4.isChecked = draftFilter.statusArray?.contains(statusArrays[3]) ?: false
            }
        }
        // Skips the check-mark animation so the restored state appears at once.
        checkbox_unread_cases.jumpDrawablesToCurrentState()
        checkBox_status_1.jumpDrawablesToCurrentState()
        checkBox_status_2.jumpDrawablesToCurrentState()
        checkBox_status_3.jumpDrawablesToCurrentState()
        checkBox_status_4.jumpDrawablesToCurrentState()
    }

    /**
     * Maps the four boxes, in order, to the first four status entries; with nothing ticked it
     * returns null rather than an empty array.
     */
    private fun getCheckedStatuses(): Array<String>? {
        val selectedStatusList: ArrayList<String> = ArrayList()
        val statusArray = resources.getStringArray(R.array.filter_ecg_status)
        if (checkBox_status_1.isChecked)
            selectedStatusList.add(statusArray[0])
        if (checkBox_status_2.isChecked)
            selectedStatusList.add(statusArray[1])
        if (checkBox_status_3.isChecked)
            selectedStatusList.add(statusArray[2])
        if (checkBox_status_4.isChecked)
            selectedStatusList.add(statusArray[3])
        return if (selectedStatusList.size > 0) selectedStatusList.toTypedArray() else null
    }

    /**
     * A peek height of 0 hides the collapsed sheet entirely; otherwise the collapsed sheet keeps a
     * strip as tall as the Apply button.
     */
    private fun applyPeekHeight(clearOrClose: Boolean) {
        when (clearOrClose) {
            true -> bottomSheet?.peekHeight = 0
            else -> bottomSheet?.peekHeight = button_apply_filters.height
        }
    }

    /**
     * Collapses the sheet and keeps a strip only when filters are open and the caller is not
     * clearing. For example, Close with a filter applied keeps the strip, while Clear removes it.
     */
    private fun setSheetHidden(clearOrClose: Boolean = false) {
        applyPeekHeight(clearOrClose || isFiltersOpen.not())
        bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // endregion

    // region API

    private fun refreshCaseFragments() {
        // Reloads both pages by position; a page that is not a CaseListFragment is skipped by the
        // safe cast.
        for (i in 0..1) {
            val caseList = (pagerAdapter?.getItem(i) as? CaseListFragment)
            caseList?.loadCases()
        }
    }

    /**
     * Without a network it shows the error bar at once. With a network, a 200 passes the body to
     * handleAppConfig and a 401 goes to the shared unauthorized handler. Any other code, or a null
     * response, shows the missing-config message, whose retry runs refreshAll.
     */
    private fun loadAppConfig() {
        if (CommonUtils.isNetworkAvailable(this)) {
            ApiClient().create().getConfig(this.user?.token!!, "mobile").enqueue(object : Callback<AppConfigData> {
                override fun onResponse(call: Call<AppConfigData>?, response: Response<AppConfigData>?) {
                    when {
                        response != null && response.code() == 200 -> handleAppConfig(response.body())
                        response != null && response.code() == 401 -> CommonUtils.handleUnauthorized(this@TabsActivity)
                        else -> showError(getString(R.string.config_data_missing))
                    }
                }

                override fun onFailure(call: Call<AppConfigData>, e: Throwable) = showError(getString(R.string.errorSomethingWentWrongRetry))
            })
        } else {
            showError(CommonUtils.getNetworkError())
        }
    }

    /**
     * A null body does nothing. The keys are stored only when both are non-empty and at least one
     * differs from the saved value. Storing them resets the synced flag, calls initSalesIq on the
     * application and resends the push token.
     */
    private fun handleAppConfig(data: AppConfigData?) {
        data?.let {
            if (!it.salesIqAccessKey.isNullOrEmpty() && !it.salesIqAppKey.isNullOrEmpty()) {
                val isZohoAppKeySame = it.salesIqAppKey!!.equals(AppPreferences.getString("salesIqAppKey"))
                val isZohoAccessKeySame = it.salesIqAccessKey!!.equals(AppPreferences.getString("salesIqAccessKey"))
                if (!isZohoAppKeySame || !isZohoAccessKeySame) {
                    AppPreferences.putString("salesIqAppKey", it.salesIqAppKey!!)
                    AppPreferences.putString("salesIqAccessKey", it.salesIqAccessKey!!)
                    AppPreferences.putBoolean("fcm_synced_to_zoho", false)

                    DoctorApplication.getInstance().initSalesIq()

                    syncFcmToken()
                    initZohoIfNeeded()
                }
            }

            // When the stored case types equal the new ones, the pages refresh only if the current
            // page exists, is idle and has no cases, so a list already on screen is not reloaded.
            // When the types differ or none were stored, the new array is saved, even if null, and
            // both pages reload.
            if (hasCaseTypes) {
                if (it.caseTypes != null && caseTypes!!.contentEquals(it.caseTypes)) {
                    val currentCases = getCurrentCases()
                    if (currentCases == null || currentCases.isLoading() || currentCases.hasCases())
                        return
                } else
                    AppPreferences.putStringArray("caseTypes", it.caseTypes)
            } else
                AppPreferences.putStringArray("caseTypes", it.caseTypes)
            refreshCaseFragments()
        }
    }

    // endregion

    // region Zoho

    private fun initZohoIfNeeded() {
        if (AppPreferences.getBoolean("is_zoho_initialised"))
            AppPreferences.getUser()
    }

    // endregion

    // region Helpers

    private fun checkAppUpdate(){
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.FLEXIBLE, this, 333)
        }
    }

    /**
     * Pages reload here only if case types were stored earlier; otherwise the config response
     * decides through handleAppConfig.
     */
    private fun refreshAll() {
        if (hasCaseTypes)
            refreshCaseFragments()
        loadAppConfig()
    }

    /**
     * Shows an indefinite red bar whose retry action chooses what to redo from the bar's own text.
     * The missing-config message reruns refreshAll; any other message reloads the current page
     * when case types exist, and reloads config when they don't.
     */
    fun showError(message: String) {
        snackbar = Snackbar.make(layout_snackbar, message, Snackbar.LENGTH_INDEFINITE)
        snackbar?.view?.setBackgroundColor(Color.RED)
        snackbar?.setAction("RETRY") {
            snackbar?.dismiss()
            val tvMessage = snackbar?.view?.findViewById<View>(R.id.snackbar_text) as TextView
            when (tvMessage.text) {
                getString(R.string.config_data_missing) -> refreshAll()
                else -> {
                    when (hasCaseTypes) {
                        true -> getCurrentCases()?.loadCases()
                        else -> loadAppConfig()
                    }
                }
            }
        }
        snackbar?.show()
        // On the filtered tab, a default draft marks filters closed, and any other draft shows or
        // hides the sheet by isFiltersOpen. The draft then becomes the applied filter and the FAB
        // is re-evaluated.
        if (tabLayout.selectedTabPosition != 0) {
            if (draftFilter.contentEquals(CaseListFilter()))
                isFiltersOpen = false
            else
                layout_bottom_sheet.visibility = when (isFiltersOpen) {
                    true -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            appliedFilter = draftFilter
            updateFilterFab()
        }
    }

    /**
     * Called with a page's case count. On tab 0 the FAB and sheet are always hidden. On the
     * filtered tab with filters open, the draft is synced from the applied filter and the sheet
     * shows, for example, "12 Cases", or the no-cases text for 0. With filters closed, the FAB is
     * shown unless the count is 0.
     */
    fun updateCaseCount(count: Int?) {
        when (tabLayout.selectedTabPosition == 0) {
            true -> {
                fab_filter.visibility = View.GONE
                layout_bottom_sheet.visibility = View.INVISIBLE
            }
            else -> {
                when (isFiltersOpen) {
                    true -> {
                        draftFilter = appliedFilter ?: CaseListFilter()
                        textView_number_of_cases.text = when (count) {
                            0 -> getString(R.string.no_cases_found)
                            else -> "$count Cases"
                        }
                        fab_filter.visibility = View.GONE
                        layout_bottom_sheet.visibility = View.VISIBLE
                    }
                    else -> {
                        if (count != 0)
                            fab_filter.visibility = View.VISIBLE
                        layout_bottom_sheet.visibility = View.INVISIBLE
                    }
                }
            }
        }
        // Runs last so the margin uses the same isFiltersOpen value as the branches above.
        updateBottomMargin(tabLayout.selectedTabPosition)
    }

    /**
     * Lifts the pager by the sheet's peek height so the collapsed strip sits below the list. This
     * applies only on the filtered tab with filters open; otherwise the margin is 0.
     */
    private fun updateBottomMargin(position: Int) {
        val params = container.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = when {
            isFiltersOpen && position != 0 -> bottomSheet?.peekHeight ?: 0
            else -> 0
        }
        container.layoutParams = params
    }

    /**
     * Null when the adapter is missing or the page at the current pager position is not a
     * CaseListFragment.
     */
    private fun getCurrentCases() = pagerAdapter?.getItem(container.currentItem) as? CaseListFragment

    /**
     * With filters open the FAB is hidden. Otherwise it is shown only if the current page has
     * cases, and left unchanged when it has none.
     */
    private fun updateFilterFab() {
        when (isFiltersOpen) {
            true -> fab_filter.visibility = View.GONE
            else -> {
                if (getCurrentCases()?.hasCases() == true)
                    fab_filter.visibility = View.VISIBLE
            }
        }
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The sheet behaviour is taken after setContentView, because layout_bottom_sheet only
        // exists once the layout is inflated. setupTabs must run before syncFcmToken and
        // refreshAll, which need user and pagerAdapter.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)
        bottomSheet = BottomSheetBehavior.from(layout_bottom_sheet)

        setupTabs()
        syncFcmToken()
        checkAppUpdate()
        refreshAll()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // The selected tab becomes fully opaque. The FAB shows only on the filtered tab with
            // filters closed, unless the page reports having no cases. The sheet is hidden on tab
            // 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.alpha = 1f
                val position = tab?.position ?: return
                fab_filter.visibility = when (position == 0 || isFiltersOpen) {
                    true -> View.GONE
                    else -> if (getCurrentCases()?.hasCases() == false) View.GONE else View.VISIBLE
                }
                layout_bottom_sheet.visibility = when (position) {
                    0 -> View.INVISIBLE
                    else -> View.VISIBLE
                }
                updateBottomMargin(position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.alpha = 0.5f
            }
        })

        profileBtn.setOnClickListener { startActivity(Intent(this, UserProfileActivity::class.java)) }

        DoctorApplication.getInstance().initSalesIq()

        // Opening the sheet from the FAB also shows the ECG filters, but only when the stored case
        // types include the resting string.
        fab_filter.setOnClickListener {
            showFilterSheet()
            view_ecg_filters.visibility = when {
                caseTypes != null && caseTypes!!.contains(getString(R.string.resting)) -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Tapping the collapsed strip reopens the sheet; an expanded sheet ignores the tap.
        view_filter_details.setOnClickListener {
            if (bottomSheet?.state != BottomSheetBehavior.STATE_EXPANDED)
                showFilterSheet()
        }

        // The time limit is read only when unread filtering is ticked. Nothing reloads if the new
        // filter equals the draft. Otherwise isFiltersOpen becomes true for any non-default filter
        // and flips for a default one. The error bar is then dismissed and the current page
        // reloads.
        button_apply_filters.setOnClickListener {
            appliedFilter = CaseListFilter()
            appliedFilter!!.filterbyUnRead = checkbox_unread_cases.isChecked
            if (appliedFilter!!.filterbyUnRead)
                appliedFilter!!.timeLimit = resources.getStringArray(R.array.filter_unread_cases_time_limit)[spinner_unread_cases_time_limit.selectedItemPosition]
            appliedFilter!!.statusArray = getCheckedStatuses()
            if (!draftFilter.contentEquals(appliedFilter!!)) {
                isFiltersOpen = !appliedFilter!!.contentEquals(CaseListFilter()) || !isFiltersOpen
                layout_bottom_sheet.visibility = when {
                    isFiltersOpen -> View.INVISIBLE
                    else -> View.INVISIBLE
                }
                snackbar?.dismiss()
                getCurrentCases()?.loadCases()
            }
            // Collapses the sheet in every case, using the updated isFiltersOpen for the peek
            // height.
            setSheetHidden()
        }

        button_filter_close.setOnClickListener { setSheetHidden() }

        // Acts only when the sheet is not expanded: it collapses to zero peek and resets the
        // widgets and draft. If a filter was in force, it also marks filters closed and reloads
        // the current page.
        button_filter_clear.setOnClickListener {
            if (bottomSheet?.state != BottomSheetBehavior.STATE_EXPANDED) {
                setSheetHidden(true)
                setFilterViews(true)
                if (isFiltersOpen) {
                    isFiltersOpen = false
                    layout_bottom_sheet.visibility = View.INVISIBLE
                    getCurrentCases()?.loadCases()
                }
            }
        }

        // With filters open, the details strip fades out as the close button and title fade in.
        // With filters closed, the sheet's alpha follows twice the slide offset, so it reaches 1
        // halfway open.
        bottomSheet!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (isFiltersOpen) {
                    view_filter_details.alpha = 1F - slideOffset
                    button_filter_close.alpha = slideOffset
                    tv_apply_filter.alpha = slideOffset
                } else {
                    bottomSheet.alpha = slideOffset * 2
                    view_filter_details.alpha = 0f
                    button_filter_close.alpha = 1f
                    tv_apply_filter.alpha = 1f
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 4 is BottomSheetBehavior.STATE_COLLAPSED, so the FAB is re-evaluated each time
                // the sheet settles collapsed.
                if (newState == 4)
                    updateFilterFab()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        initZohoIfNeeded()
    }

    /**
     * Back first collapses an expanded sheet; only a sheet in any other state lets the screen
     * close.
     */
    override fun onBackPressed() {
        when (bottomSheet?.state) {
            BottomSheetBehavior.STATE_EXPANDED -> setSheetHidden()
            else -> super.onBackPressed()
        }
    }

    // endregion

    // region Callbacks

    override fun onQueueCountChanged(count: Int) {
        // Stored before the update so the badge reads the new count.
        caseCount = count
        updateQueueBadge()
    }

    // endregion
}
