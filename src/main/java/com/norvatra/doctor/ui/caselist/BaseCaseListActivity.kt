/*
 * Runs the case list screen. It has a drawer with the user header and the other accounts, a tabbed
 * ViewPager2 of CaseListFragment pages, an active/inactive toggle, a row of filter chips and a way
 * into search. onCreate sets up the views, drawer, observers and click handlers, then
 * showErrorPage starts the config fetch. A config result reaches onConfigChanged, which builds the
 * tabs in setupPager and loads every page through fetchEcgs; a config error goes to
 * onActionErrorChanged. Filter results, pushed notifications and activation results call
 * reloadCases, which rebuilds the pager once config is loaded and refetches config otherwise.
 * Applied filters are kept in step across selectedFilters, FilterViewModel and FilterStore.
 */
package com.norvatra.doctor.ui.caselist

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.DoctorApplication
import com.norvatra.doctor.bean.AppConfigData
import com.norvatra.doctor.bean.CriticalBannerData
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.bean.UserBeanKt
import com.norvatra.doctor.ui.customDialog.dialogWarning.DialogWarningFragment
import com.norvatra.doctor.ui.dialogActivity.DialogActivity
import com.norvatra.doctor.ui.filter.FilterActivity
import com.norvatra.doctor.ui.login.LoginActivity
import com.norvatra.doctor.ui.search.SearchActivity
import com.norvatra.doctor.ui.settings.SettingsActivity
import com.norvatra.doctor.widgets.TristateButton
import app.account.Account
import app.analytics.AnalyticsTracker
import app.analytics.CaseFilterEvent
import app.analytics.SearchEvent2
import app.analytics.ThemeSwitchEvent
import app.banner.BannerRepository
import app.ui.BaseActivity
import callbacks.ErrorCallback
import app.assignment.AccountListAdapter
import app.assignment.ActiveState
import app.assignment.CaseListFragment
import app.assignment.CaseListViewModel
import app.databinding.ActivityCaseListBinding
import app.databinding.CustomTabBinding
import app.state.RequestStatus
import ui.error.ErrorType
import extensions.allAccountExceptCurrent
import app.filter.AppliedFilters
import app.filter.FilterCategory
import app.filter.FilterListener
import app.filter.FilterOption
import app.filter.FilterOptionsAdapter
import app.filter.FilterStore
import app.filter.FilterViewModel
import app.network.ApiClient
import ui.pager.TabPagerAdapter
import ui.pager.ViewPagerKt
import app.account.AccountRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.snackbar.ErrorActionCallback
import app.snackbar.SnackbarType
import app.core.DateUtils
import utils.FeatureHighlighter
import app.core.NewFeatureStore
import utils.PreferenceHelper
import app.core.ShortcutHelper
import app.util2.ContextUtils

/**
 * Acts as its own ErrorCallback, account-row listener and filter-chip listener, so error dialogs,
 * drawer account rows and chip taps all call back into the methods below.
 */
open class BaseCaseListActivity : BaseActivity(), ErrorCallback,
    AccountListAdapter.OnAccountClickListener, FilterListener {

    /**
     * Inflated in onCreate before any other setup runs; every helper below reads its views through
     * it, so none of them may run earlier.
     */
    lateinit var binding: ActivityCaseListBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Null until the first config arrives; setupPager replaces it with a fresh adapter on each
     * call, so fetchEcgs reaches it only through safe calls.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Held so setupTabListener can remove the previous listener before it adds a new one on each
     * pager rebuild.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Held so setupPager can detach the old mediator before attaching one to the new adapter.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Read from the launch intent at the end of onCreate and cleared by onEmergencyChanged after
     * the emergency dialog shows. LiveData observers deliver only once the activity has started,
     * so this value is set before the first emergency flag can arrive.
     */
    private var fromLogin: Boolean = false
    val viewModel by viewModels<CaseListViewModel>()
    val filterViewModel by viewModels<FilterViewModel>()
    /**
     * The filters currently applied to the case list, kept in step with FilterViewModel and
     * FilterStore; only this class can replace them.
     */
    var selectedFilters: AppliedFilters? = null
        private set
    /**
     * Adapter of the horizontal caseList row, which lists the applied filter options as chips.
     */
    private var caseListAdapter: FilterOptionsAdapter? = null

    /**
     * Order matters here. The binding must exist before any helper runs, and setupDrawer creates
     * the toggle that onOptionsItemSelected uses. FilterStore.getOrCreate runs before
     * restoreFilters, and any stored filters then replace the ones handleActivationIntent read
     * from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCaseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A "notification_user" extra (drawer account switch, notification, shortcut) selects
        // that account before anything reads the current one.
        resolveNotificationUser(binding.root)
        setupAutoKeyboardHide(binding.root)

        setSupportActionBar(binding.toolbar)
        showDomainId()
        registerFcmToken()
        setupDrawerHeader()
        handleActivationIntent()
        setupDrawer()
        observeViewModel()
        setupClickListeners()
        // Starts the config fetch with the shimmer showing; the tabs are built only when
        // configLiveData delivers.
        showErrorPage()
        createAccountsList()
        showSwitchAccountPopup()
        requestNotificationPermission()
        FilterStore.getOrCreate(application)
        restoreFilters()
        intent?.let {
            fromLogin = it.getBooleanExtra("isFromLogin", false)
        }
    }

    /**
     * Lazy, so only one DrawerStateListener exists, and it is created only if
     * showSwitchAccountPopup registers it.
     */
    private val drawerListenerLazy = lazy {
        DrawerStateListener()
    }

    companion object {
        const val TAG_FEATURE = "show switch account"
    }

    // Highlights the switch account button once, the first time it is requested
    private val switchAccountActionLazy = lazy {
        // onDrawerOpened reads .value, so this block runs on the first drawer open only; later
        // opens reuse the stored result.
        FeatureHighlighter(
            mapOf(TAG_FEATURE to binding.includedTabs.textView1), this
        ).show()
    }

    /**
     * Receives a tab index and a count from the pages. For example, onPair(1, 5) shows 5 on the
     * second tab's badge, and a count of 0 hides it.
     */
    override fun onPair(first: Int, second: Int) {
        updateTabBadge(first, second)
    }

    /**
     * Each resume refreshes the launcher shortcuts and checks the session. The receiver is
     * registered only while resumed, so broadcasts sent while paused do not reload the list.
     */
    override fun onResume() {
        super.onResume()
        ShortcutHelper.updateShortcuts(this)
        viewModel.sessionStatus()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(newNotificationReceiver, IntentFilter("ACTION_UPDATE_LIST_FOR_NEW_NOTIFICATION"))
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume; LocalBroadcastManager keeps the receiver
        // until it is unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver)
    }

    // A push for the current account (AMFirebaseMessagingService) reloads the shown cases.
    private val newNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            reloadCases()
        }
    }

    /**
     * While toolbarLayout is visible (after updateActionBadge with show = true), back clears the
     * current tab's selection and stays on this screen; otherwise it falls through to the default.
     */
    override fun onBackPressed() {
        if (binding.toolbarLayout.isVisible) {
            refreshCurrentTab()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Lets the drawer toggle consume the home button, so that button opens and closes the
        // drawer.
        if (drawerToggle.onOptionsItemSelected(item)) return true
        return super.onOptionsItemSelected(item)

    }

    /**
     * Handles the activation outcome passed in the launch intent. Success confirms and shows a
     * success snackbar; failure maps the error type to a full-screen error or a plain snackbar.
     * Success is checked first, so if both flags are set only success is handled.
     */
    private fun handleActivationIntent() {
        val intent = intent ?: return
        when {
            intent.getBooleanExtra("isUserActiveSuccess", false) -> {
                viewModel.callUserSuccessConfirm()
                val msg = getString(R.string.you_are_active_now)
                showToast(msg, SnackbarType.SUCCESS_SNACKBAR)
            }

            intent.getBooleanExtra("isUserActiveFailure", false) -> {
                val msg = intent.getStringExtra("errorMessage") ?: ""
                // An errorType that is missing or not an ErrorType falls to the else branch and
                // shows the message text, which is empty when no errorMessage extra was sent.
                when (intent.extras?.get("errorType") as? ErrorType) {
                    // Authentication errors need no handling here
                    ErrorType.AUTHENTICATION_ERROR -> Unit

                    ErrorType.MISSING_LICENCE -> handleErrorModel(viewModel.missingLicenceError)

                    ErrorType.PASSWORD_EXPIRED -> handleErrorModel(viewModel.passwordExpiredError)

                    ErrorType.ACCOUNT_SUSPENDED -> handleErrorModel(
                        viewModel.domainSuspendedError
                    )

                    ErrorType.ACCOUNT_DEACTIVATED -> handleErrorModel(
                        viewModel.domainDeactivatedError
                    )

                    else -> showToast(msg, SnackbarType.ERROR_SNACKBAR)
                }
            }
        }
        // The flags are removed so later reads of this intent do not repeat the activation
        // handling; the filters extra is kept.
        getIntent()?.removeExtra("isUserActiveSuccess")
        getIntent()?.removeExtra("isUserActiveFailure")
        // restoreFilters may replace this value right after, when FilterStore already holds
        // applied filters.
        selectedFilters = intent.getParcelableExtra("selectedFilters")
    }


    /**
     * Searches only the direct children of the tab view. The view must be a ViewGroup, and the
     * result is null when no child has the tv_title id.
     */
    private fun findTitleView(view: View): TextView? {
        for (i in 0 until (view as ViewGroup).childCount) {
            val child = view.getChildAt(i)
            if (child.id == R.id.tv_title) return child as TextView
        }
        return null
    }

    override fun onCategorySelected(category: FilterCategory?) {

    }

    /**
     * Only custom chips react. A chip marked available re-selects its category in FilterViewModel,
     * rebuilds the applied set, and pushes that set to FilterStore and the list; any other chip
     * opens the filter screen at its subcategory. If buildAppliedFilters returns null,
     * selectedFilters becomes null but FilterStore and the list are left as they were.
     */
    override fun onFilterOptionSelected(option: FilterOption?, isAvailable: Boolean?) {
        if (option is FilterOption.CustomOption) {
            if (isAvailable == true) {
                AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.CLEAR_FILTER_VIA_CHIP.value)
                filterViewModel.selectFilterType(option.category)
                selectedFilters = filterViewModel.buildAppliedFilters()
                selectedFilters?.let {
                    FilterStore.getInstance()?.appliedFilters = selectedFilters
                    filterViewModel.applyFilters(it)
                    reloadCases()
                }

            } else {
                AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.NAVIGATE_TO_FILTER_VIA_CHIP.value)
                navigateToFilters(option.subcategory)
            }
        }
    }

    /**
     * Shared path for account-level errors. It drops any progress dialog first so the dialog does
     * not sit above the full-screen error.
     */
    private fun handleErrorModel(errorModel: ErrorModel) {
        DateUtils.hideProgressDialog()
        showFullScreenError(errorModel)
    }

    /**
     * Clears the current selection first. For the listed error types it then restarts the whole
     * config load, shimmer included; any other type only reloads the cases.
     */
    override fun onErrorRetry(errorType: ErrorType?, dialog: ErrorActionCallback?) {
        refreshCurrentTab()
        when (errorType) {
            ErrorType.CONFIG_DATA_MISSING_ERROR, ErrorType.AUTHORIZATION_ERROR, ErrorType.NOT_FOUND_ERROR, ErrorType.PERMISSION_ERROR, ErrorType.MISSING_NOTES_ERROR -> showErrorPage()

            else -> reloadCases()
        }
    }

    /**
     * Positive button of an error dialog. Account-level errors call resolveNotificationUser with
     * no view, an expired password opens a link through DateUtils, and any other type restarts the
     * config load.
     */
    override fun onPositiveAction(type: ErrorType?) {

        when (type) {
            ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE,
            ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED -> {
                resolveNotificationUser()
            }

            ErrorType.PASSWORD_EXPIRED -> {
                DateUtils.openLink(this, false)
            }

            else -> {
                showErrorPage()
            }
        }

    }

    /**
     * Only an expired-password dialog reacts to its negative button, by starting CaseListActivity
     * anew on a cleared stack.
     */
    override fun onNegativeAction(type: ErrorType?) {
        if (type == ErrorType.PASSWORD_EXPIRED) {
            val intent = Intent(this, CaseListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Both dialogs this class opens through showCustomDialog report their button text here. Only
     * the OK label, which the turning-inactive confirmation uses, swaps the active state, so the
     * Logout label does nothing in this method.
     */
    override fun onValueChanged(buttonText: String) {

        val button = getString(R.string.button_text_Ok)

        when (buttonText) {
            button -> {
                // A null state, meaning not loaded yet, sends no request.
                val currentState = DoctorApplication.getActiveState().value
                if (currentState != null) requestUserStateChange(currentState.swapValue)
            }

        }
    }


    fun setActionLoaderVisible(visible: Boolean) {
        binding.contentLayout.isVisible = visible
    }

    /**
     * Toggling toolbarLayout also changes what back does in onBackPressed. The count is written
     * into emptyText whether or not the bar is shown.
     */
    fun updateActionBadge(show: Boolean, count: Int) {
        binding.toolbarLayout.isVisible = show

        binding.emptyText.text = count.toString()
    }

    /**
     * Clears the searchLayout container first, then shows the new error in it.
     */
    fun showFullScreenError(errorModel: ErrorModel) {
        hideErrorView(binding.searchLayout)
        showErrorView(binding.searchLayout, errorModel)
    }


    fun showBottomSnackBar(
        errorModel: ErrorModel, dialogCallBack: ErrorActionCallback? = null
    ) {
        showSnackBar(errorModel, binding.coordinator, dialogCallBack, -2)

    }

    fun showToast(message: String, toastType: SnackbarType) {
        ContextUtils.showSnackBar(binding.root, message, toastType, null, null)
    }

    fun setCaseCountText(count: Int) {
        binding.emptyText.text = count.toString()
    }

    /**
     * Shows the current account's domain id under the toolbar title; with no current account, the
     * subtitle keeps its layout text.
     */
    private fun showDomainId() {
        val account = AccountRepository.getInstance().currentAccount
        account?.let {
            binding.subtitleText.text =
                it.userData.domainId
        }
    }

    private fun updateUserState(state: ActiveState) {
        viewModel.updateUserStateToServer(state)
    }

    /**
     * Fills the drawer's account list through allAccountExceptCurrent; the adapter reports taps to
     * onAccountClick.
     */
    private fun createAccountsList() {
        allAccountExceptCurrent(AccountRepository.getInstance().accounts) { _ ->
            val adapter = AccountListAdapter(
                values.toList(), this@BaseCaseListActivity
            )

            binding.includedTabs.recyclerView1.adapter = adapter
            binding.includedTabs.recyclerView1.layoutManager =
                LinearLayoutManager(this@BaseCaseListActivity)
        }
    }

    /**
     * Besides setting the click handlers, this sets up the horizontal chip row and fills it with
     * the chips FilterViewModel holds now; later changes arrive through onFilterChipsChanged. Both
     * rightIcon and backButton open search.
     */
    private fun setupClickListeners() {

        binding.leftIcon.setOnClickListener { onCaseActionsClick(it) }

        binding.menuButton.setOnClickListener {
            refreshCurrentTab()
        }

        binding.filterButton.setOnClickListener { onFilterButtonClick() }

        binding.includedTabs.textView6.setOnClickListener { onLogoutClick() }

        binding.includedTabs.imageView1.setOnClickListener { onThemeClick() }

        binding.includedTabs.textView8.setOnClickListener { onSettingsClick() }

        binding.includedBar.moreInfoButton.setOnClickListener { showCriticalBanner() }

        binding.caseList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        caseListAdapter = FilterOptionsAdapter(this)
        binding.caseList.adapter = caseListAdapter
        caseListAdapter?.submitList(filterViewModel.appliedFilterItems.value)

        binding.rightIcon.setOnClickListener { onSearchClick() }

        binding.backButton.setOnClickListener { onSearchClick() }

        binding.addButton.setOnClickListener { onFilterClick() }
    }

    /**
     * Touching anything but a text field hides the keyboard.
     */
    private fun setupAutoKeyboardHide(view: View) {
        // EditText views keep their own touch handling, so tapping a field can still focus it. The
        // listener returns false, so every other view still receives the touch.
        if (view !is EditText) {
            view.setOnTouchListener { v, _ ->
                DateUtils.hideKeyboard(v, this)
                false
            }
        }
        // Recurses through the whole hierarchy, so each view under the given root is visited once.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupAutoKeyboardHide(view.getChildAt(i))
        }
    }

    /**
     * The drawer listener is added only when NewFeatureStore runs the block, which ties the
     * highlight to opening the drawer.
     */
    private fun showSwitchAccountPopup() {
        NewFeatureStore.runIfNew(TAG_FEATURE, false) {
            binding.drawerLayout.addDrawerListener(drawerListenerLazy.value)
        }
    }

    /**
     * Opens the case actions menu of the visible page for its current cases; does nothing when
     * that page is not a CaseListFragment.
     */
    private fun onCaseActionsClick(view: View) {
        val fragment =
            getSelectedFragment() as? CaseListFragment ?: return
        val caseList = fragment.getCases()
        val caseActions = fragment.getCaseActions()
        fragment.showCaseActionsMenu(
            caseList, caseActions, view, false, true
        )
    }

    /**
     * filterButton is the active/inactive toggle, and it does nothing while no state is known.
     * When isUnassignOnInactive is set, checkSession decides the path. A true result shows a
     * confirmation whose OK button reaches onValueChanged; any other result swaps the state at
     * once on the UI thread.
     */
    private fun onFilterButtonClick() {
        val currentState = DoctorApplication.getActiveState().value ?: return
        if (viewModel.isUnassignOnInactive) {
            viewModel.checkSession { showConfirmation ->
                if (showConfirmation == true) {
                    showCustomDialog(
                        binding.filterButton.resources.getString(R.string.turning_inactive),
                        binding.filterButton.resources.getString(R.string.user_inactive_confirmation_message),
                        binding.filterButton.resources.getString(R.string.button_text_Ok),
                        binding.filterButton.resources.getString(R.string.cancel),
                        "ic_dialog_warning",
                        this
                    )
                } else {
                    runOnUiThread {
                        requestUserStateChange(currentState.swapValue)
                    }
                }
            }
        } else {
            requestUserStateChange(currentState.swapValue)
        }
    }

    /**
     * Builds the logout text from the upper-cased domain id. For example, domainId "ab1" gives
     * "... from AB1?", and with no user the id is empty. When isUnassignOnLogout is set, a
     * progress dialog covers checkSession, and a true result picks the warning that mentions
     * assigned cases.
     */
    private fun onLogoutClick() {
        val user = viewModel.user

        val currentActiveUserDomainId =
            user?.domainId?.uppercase() ?: ""
        val message =
            getResources().getString(R.string.logout_message) + " from $currentActiveUserDomainId?"
        val messageWithAssignedCases =
            getResources().getString(R.string.logout_message_with_assigned_cases) + " from $currentActiveUserDomainId?"
        if (viewModel.isUnassignOnLogout) {
            val dialog = DateUtils.createProgressDialog(this, "Checking cases")
            dialog.show()
            viewModel.checkSession {
                dialog.dismiss()
                if (it == true) showLogoutDialog(
                    messageWithAssignedCases, "ic_dialog_warning"
                )
                else showLogoutDialog(message, "ic_logout")
            }

        } else {
            showLogoutDialog(message, "ic_logout")
        }

    }

    private fun showLogoutDialog(
        message: String, type: String
    ) {
        showCustomDialog(
            resources.getString(R.string.confirm_logout),
            message,
            resources.getString(R.string.logout),
            resources.getString(R.string.cancel),
            type,
            this
        )
    }

    /**
     * Reads the night bits of the current configuration rather than the stored default, so a dark
     * theme coming from the system also switches to light. setDefaultNightMode makes AppCompat
     * apply the new mode and recreate the activity.
     */
    private fun onThemeClick() {
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val newMode = if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            AnalyticsTracker.logEventWithoutParams(ThemeSwitchEvent.SWITCHED_TO_LIGHT_MODE.value)
            AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AnalyticsTracker.logEventWithoutParams(ThemeSwitchEvent.SWITCHED_TO_DARK_MODE.value)
            AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(newMode)
    }

    private fun onSettingsClick() {
        binding.drawerLayout.closeDrawers()
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    private fun onSearchClick() {
        AnalyticsTracker.logEventWithoutParams(SearchEvent2.NAVIGATE_TO_SEARCH.value)
        navigateToSearch()
    }

    private fun onFilterClick() {
        AnalyticsTracker.logEventWithoutParams(CaseFilterEvent.NAVIGATE_TO_FILTER.value)
        navigateToFilters()
    }

    /**
     * Every observer is tied to this activity's lifecycle, so none fires before the activity has
     * started.
     */
    private fun observeViewModel() {

        DoctorApplication.getActiveState().observe(this) { updateUserStateUi(it) }

        viewModel.userStateLiveData.observe(this) { onActiveStateChanged(it) }

        viewModel.userStateErrorLiveData.observe(this) { onUserStateError(it) }

        viewModel.configLiveData.observe(this) { onConfigChanged(it) }

        viewModel.configError.observe(this) { onActionErrorChanged(it) }

        viewModel.popupMessage.observe(this) { onUserStateResult(it) }

        viewModel.emergencyFlag.observe(this) { onEmergencyChanged(it) }

        // The current banner is bound at once, and the observer then keeps it up to date. With no
        // BannerRepository instance, the binding gets null and no observer is added.
        binding.setCriticalBanner(
            BannerRepository.getInstance()?.bannerState?.criticalBanner?.value)
        BannerRepository.getInstance()?.bannerState?.criticalBanner
            ?.observe(this) { onCriticalBanner(it) }

        filterViewModel.appliedFilterItems.observe(this) { onFilterChipsChanged(it) }
    }

    /**
     * Puts the toggle into LOADING until onActiveStateChanged, the active-state observer or
     * onUserStateError sets it back.
     */
    private fun requestUserStateChange(newState: ActiveState) {
        binding.filterButton.setState(TristateButton.ButtonState.LOADING)
        updateUserState(newState)
    }

    /**
     * Any state other than ACTIVE, including null, shows INACTIVE.
     */
    private fun updateUserStateUi(state: ActiveState?) {
        binding.filterButton.setState(
            when (state) {
                ActiveState.ACTIVE -> TristateButton.ButtonState.ACTIVE
                else -> TristateButton.ButtonState.INACTIVE
            }
        )
    }

    /**
     * Token retrieval is asynchronous; syncFcmToken handles the result, failed ones included.
     */
    private fun registerFcmToken() {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener { syncFcmToken(it) }
    }

    /**
     * Ignored unless the activity is resumed, so only changes seen while on screen confirm, show a
     * snackbar and reload. The active-state observer still sets the button.
     */
    private fun onActiveStateChanged(state: ActiveState?) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            binding.filterButton.setState(
                when (state) {
                    ActiveState.ACTIVE -> {
                        viewModel.callUserSuccessConfirm()
                        showToast(getString(R.string.you_are_active_now), SnackbarType.SUCCESS_SNACKBAR)
                        reloadCases()
                        TristateButton.ButtonState.ACTIVE
                    }

                    else -> {
                        viewModel.onUserInactive()
                        reloadCases()
                        TristateButton.ButtonState.INACTIVE
                    }
                }
            )

        }
    }


    /**
     * A failed task does nothing. A successful result is saved, as an empty string when null. It
     * is sent to the server only when there is a non-blank access token, and the call's outcome is
     * only logged.
     */
    private fun syncFcmToken(task: Task<String>) {
        if (!task.isSuccessful) return

        val fcmToken = task.result
        PreferenceHelper.saveString("FCMToken", fcmToken ?: "")
        fcmToken?.let {
            AccountRepository.getInstance().accessToken?.let {
                it.takeUnless { token -> token.isBlank() }?.let { validToken ->
                    ApiClient().getApi().syncFcmId(
                        validToken, fcmToken, getString(R.string.OS)
                    ).enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            Log.e("TAG", "onResponse: $response")
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            System.out.print("Error syncing FCM token")
                        }
                    })
                }
            }
        }
    }

    /**
     * Moves the toggle off LOADING back to the last known state. Account-level errors then go to
     * the full-screen error, and the rest go to a snackbar.
     */
    private fun onUserStateError(error: ErrorModel) {
        binding.filterButton.setState(
            when (DoctorApplication.getActiveState().value) {
                ActiveState.ACTIVE -> TristateButton.ButtonState.ACTIVE
                else -> TristateButton.ButtonState.INACTIVE
            }
        )
        when (error.errorViewType) {
            ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED,
            ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED -> {
                handleErrorModel(error)
            }

            else -> {
                showToast(error.message, SnackbarType.ERROR_SNACKBAR)
            }
        }
    }

    /**
     * Picks the tab titles from the caseAssignment flag, where null counts as off. It then builds
     * the pager, loads every page and hides the shimmer, which ends the load that showErrorPage
     * started.
     */
    private fun onConfigChanged(config: AppConfigData) {
        viewModel.tabTitles =
            when (config.caseAssignment) {
                true -> resources.getStringArray(R.array.tab_titles_case_assignment_on)
                else -> resources.getStringArray(R.array.tab_titles_case_assignment_off)
            }
        setupPager()
        fetchEcgs()
        hideShimmerLoading()
    }

    /**
     * Handles a config load failure. Account-level errors get the full-screen error, and others
     * show in emptyLayout; the shimmer is hidden either way so the error can be seen.
     */
    private fun onActionErrorChanged(error: ErrorModel) {
        when (error.errorViewType) {
            ErrorType.AUTHENTICATION_ERROR, ErrorType.MISSING_LICENCE, ErrorType.PASSWORD_EXPIRED,
            ErrorType.ACCOUNT_SUSPENDED, ErrorType.ACCOUNT_DEACTIVATED -> {
                handleErrorModel(error)
            }

            else -> {
                showErrorView(binding.emptyLayout, error)
            }
        }
        hideShimmerLoading()
    }

    /**
     * popupMessage can hold a String, shown as a password-expiry warning dialog, or an ErrorModel;
     * any other value is ignored.
     */
    private fun onUserStateResult(result: Any?) {
        when (result) {
            is String -> {
                val dialog = DialogWarningFragment.newInstance(
                    null, result, null, null, null, null,
                    DialogWarningFragment.WarningType.PASSWORD_EXPIRY
                )
                dialog.show(supportFragmentManager, "javaClass")
            }

            is ErrorModel -> {
                handleErrorModel(result)
            }
        }
    }

    /**
     * titleText marks emergency mode whenever the flag changes. The dialog shows only the first
     * time emergency mode is seen after arriving from login.
     */
    private fun onEmergencyChanged(isEmergency: Boolean) {
        binding.titleText.isVisible = isEmergency
        if (isEmergency && fromLogin) {
            val dialog = DialogWarningFragment.newInstance(
                null, null, null, null, null, null, DialogWarningFragment.WarningType.EMERGENCY_ACTIVE_MODE
            )
            dialog.show(supportFragmentManager, "javaClass")
            fromLogin = false
        }
    }

    private fun onCriticalBanner(banner: CriticalBannerData) {
        binding.setCriticalBanner(banner)
    }

    /**
     * The chip row stays hidden while no filters are applied.
     */
    private fun onFilterChipsChanged(filterChips: List<FilterOption>) {
        binding.caseList.isVisible = filterChips.isNotEmpty()
        caseListAdapter?.submitList(filterChips)
    }

    /**
     * Removing the old listener first keeps each setupPager call from stacking another one.
     * Reselecting a tab clears that tab's selection.
     */
    private fun setupTabListener() {
        tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { updateTabTextColor(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { updateTabTextColor(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                refreshCurrentTab()
                tab?.customView?.let { updateTabTextColor(it, true) }
            }
        }.also { tabListener = it })
    }

    /**
     * Only onDrawerOpened does anything here: it triggers the one-time switch-account highlight.
     */
    private inner class DrawerStateListener : DrawerLayout.DrawerListener {

        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
            switchAccountActionLazy.value
        }

        override fun onDrawerClosed(drawerView: View) {

        }
    }

    /**
     * Tabs and shimmer swap places. The shimmer shows while config loads, and the tabs show once
     * config has arrived or failed.
     */
    private fun hideShimmerLoading() {
        binding.tabLayout.isVisible = true
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.isVisible = false
    }

    private fun showShimmerLoading() {
        binding.tabLayout.isVisible = false
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.isVisible = true
    }

    /**
     * Binds the user to the drawer header and picks the theme icon from the stored default mode.
     * Only MODE_NIGHT_YES shows the light icon, so the follow-system default shows the dark one.
     */
    private fun setupDrawerHeader() {
        binding.includedTabs.setUserBean(viewModel.user)
        binding.includedTabs.imageView1.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) R.drawable.ic_light_theme else R.drawable.ic_dark_theme
            )
        )
        binding.includedTabs.textView1.setOnClickListener {
            openLoginScreen()
        }
    }

    /**
     * Opens login with a back arrow, animating subtitleText as the shared element named
     * transition_logo.
     */
    private fun openLoginScreen() {
        val intent = Intent(
            this, LoginActivity::class.java
        )
        intent.putExtra("back_arrow_visibility", true)
        val transitionPair = Pair.create<View, String>(
            binding.subtitleText, "transition_logo"
        )
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transitionPair)
        startActivity(intent, options.toBundle())
    }

    /**
     * Notification permission is requested at runtime only from Android 13 (TIRAMISU); older
     * versions skip the request.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
        }
    }

    private fun hasNotificationPermission(): Boolean {
        return checkSelfPermission(
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires.
     */
    private val dialogLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onDialogResult(it)
        }

    /**
     * Handles the result of DialogActivity the same way handleActivationIntent handles the intent.
     * A result other than RESULT_OK, or one without extras, is ignored.
     */
    private fun onDialogResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val bundle = result.data?.extras ?: return
        if (bundle.getBoolean("isUserActiveSuccess", false)) {
            viewModel.callUserSuccessConfirm()
            showToast(getString(R.string.you_are_active_now), SnackbarType.SUCCESS_SNACKBAR)
            reloadCases()
        } else if (bundle.getBoolean("isUserActiveFailure", false)) {
            val msg = bundle.getString("errorMessage") ?: ""
            when (bundle.get("errorType") as? ErrorType) {
                // Authentication errors need no handling here
                ErrorType.AUTHENTICATION_ERROR -> Unit
                ErrorType.MISSING_LICENCE -> handleErrorModel(viewModel.missingLicenceError)
                ErrorType.PASSWORD_EXPIRED -> handleErrorModel(viewModel.passwordExpiredError)
                ErrorType.ACCOUNT_SUSPENDED -> handleErrorModel(viewModel.domainSuspendedError)
                ErrorType.ACCOUNT_DEACTIVATED -> handleErrorModel(viewModel.domainDeactivatedError)
                else -> showToast(msg, SnackbarType.ERROR_SNACKBAR)
            }
        }
    }

    /**
     * Not launched while an error is shown, so the inactive dialog never covers it.
     */
    override fun showUserInactiveDialog() {
        if (!isErrorShown()) {
            val intent = Intent(this, DialogActivity::class.java)
            intent.putExtra("DialogType", RequestStatus.USER_INACTIVE)
            intent.putExtra("isFromCaseListActivity", true)
            dialogLauncher.launch(intent)
        }
    }

    override fun onSearchTextChanged(query: String?) {

    }

    /**
     * Only an OK result that carries filters applies them; cancelling leaves the current filters
     * and list as they were.
     */
    private val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val filters =
                    result.data?.extras?.getParcelable<AppliedFilters>("selectedFilters")
                if (filters != null) {
                    selectedFilters = filters
                    filterViewModel.applyFilters(filters)
                    FilterStore.getInstance()?.appliedFilters = filters
                    reloadCases()
                }
            }
        }

    /**
     * Brings back filters stored in FilterStore into this instance; without stored filters, the
     * filters read from the intent stay.
     */
    private fun restoreFilters() {
        FilterStore.getInstance()?.appliedFilters?.let {
            selectedFilters = it
            filterViewModel.applyFilters(it)
        }
    }

    /**
     * With a category, the filter screen opens on that category; its result comes back through
     * filterLauncher.
     */
    private fun navigateToFilters(filterCategory: FilterCategory? = null) {
        val intent = Intent(this, FilterActivity::class.java).apply {
            putExtra("isFromCaseListActivity", true)
            filterCategory?.also {
                putExtra("filterCategory", it)
            }

        }
        filterLauncher.launch(intent)
    }

    /**
     * Search is started without expecting a result, so nothing here reacts when it closes.
     */
    private fun navigateToSearch() {
        val intent = Intent(
            this, SearchActivity::class.java
        ).putExtra("isFromCaseListActivity", true)
        startActivity(intent)
    }

    /**
     * Null when the pager has no current fragment.
     */
    private fun getSelectedFragment(): Fragment? {
        val fragment = ViewPagerKt.getCurrentFragment(binding.viewPager, supportFragmentManager)
            ?: return null
        return fragment
    }

    /**
     * Clears the visible page's selection; does nothing when that page is not a CaseListFragment.
     */
    private fun refreshCurrentTab() {
        val fragment = getSelectedFragment() as? CaseListFragment ?: return
        fragment.clearSelection()
    }

    /**
     * The toggle is also a drawer listener, so its icon follows slides; syncState matches the icon
     * to the drawer's current open or closed state.
     */
    private fun setupDrawer() {

        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            R.string.nav_open,
            R.string.nav_close
        )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    /**
     * Rebuilds the pager from viewModel.tabTitles with a new adapter on each call and keeps the
     * previously selected index.
     */
    private fun setupPager() {

        // Read before the adapter swap. If the new list has fewer tabs, getTabAt returns null for
        // this index.
        val currentItem = binding.viewPager.currentItem
        val tabTitles = viewModel.tabTitles
        pagerAdapter = TabPagerAdapter(this, tabTitles)
        binding.viewPager.adapter = pagerAdapter
        // Every tab's page is kept, so each one loads its list and tab badge count.
        binding.viewPager.offscreenPageLimit = tabTitles.size.coerceAtLeast(1)
        // The pager does not save its own state, so a recreated activity builds its pages only
        // from the config it loads.
        binding.viewPager.isSaveEnabled = false

        // The old mediator is detached before a new one binds the tab layout to the pager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.also { it.attach() }

        // Custom tab views are set after attach, because attach is what creates the tabs.
        tabTitles.indices.forEach { binding.tabLayout.getTabAt(it)?.setCustomView(createTabView(it)) }
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(currentItem), true)

        // The selected color is set directly here, because this selection happens before
        // setupTabListener adds the listener.
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView?.let {
            updateTabTextColor(it, true)
        }

        // The search button shows only when search is enabled and there is at least one tab; that
        // guard keeps tabCount - 1 from being -1.
        binding.backButton.isVisible = viewModel.isSearchEnabled() && tabTitles.isNotEmpty()
        if (binding.backButton.isVisible) {
            // A TabLayout's first child is its tab strip. The last tab gets a right margin of
            // dimen_35 to leave room at the end of the strip.
            val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
            val lastTabView = tabStrip.getChildAt(binding.tabLayout.tabCount - 1)

            val margin = resources.getDimension(R.dimen.dimen_35).toInt()

            val layoutParams = lastTabView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, margin, 0)

            lastTabView.requestLayout()
        }
        setupTabListener()
        // Mirrors onEmergencyChanged for the loaded config; a null config or flag hides the
        // marker.
        binding.titleText.isVisible = viewModel.appConfig?.emergencyMode == true

    }

    private fun updateTabTextColor(
        tabView: View, isSelected: Boolean
    ) {
        val titleView = findTitleView(tabView)
        titleView?.setTextColor(
            ContextCompat.getColor(
                this,
                if (isSelected) R.color.selected_tab_color else R.color.unselected_tab_text_color
            )
        )
    }

    /**
     * Each tab gets its own inflated view, and position must be within tabTitles.
     */
    private fun createTabView(position: Int): View {
        val binding = CustomTabBinding.inflate(layoutInflater)
        binding.tvTitle.text = viewModel.tabTitles[position]
        return binding.root
    }

    /**
     * With reset, only the current page is rebound through notifyItemChanged. Otherwise each page
     * the adapter already holds is asked to fetch its cases, and pages not created yet are
     * skipped.
     */
    private fun fetchEcgs(reset: Boolean = false) {
        if (reset) {
            pagerAdapter?.notifyItemChanged(binding.viewPager.currentItem)
        } else {
            val tabCount = viewModel.tabTitles.size
            for (i in 0 until tabCount) {
                val fragment = pagerAdapter?.getFragment(i) ?: continue

                (fragment as? CaseListFragment)?.fetchCases()

            }

        }
    }

    /**
     * A count above zero shows the number, and zero or less hides the badge. A tab without a
     * custom view leaves nothing to update.
     */
    private fun updateTabBadge(tabIndex: Int, count: Int) {
        val tab = binding.tabLayout.getTabAt(tabIndex)
        val badgeView = tab?.customView?.findViewById<TextView>(R.id.tv_count)
        if (count > 0) {
            badgeView?.text = count.toString()
            badgeView?.visibility = View.VISIBLE
        } else {
            badgeView?.visibility = View.GONE
        }
    }

    /**
     * Switching accounts clears session data, then restarts CaseListActivity on a cleared stack
     * with the chosen account's key as notification_user. The new onCreate reads that extra.
     */
    override fun onAccountClick(view: View, account: Account) {
        setupAutoKeyboardHide(view)
        val intent = Intent(
            this, CaseListActivity::class.java
        )
        DoctorApplication.clearSessionData()

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("notification_user", UserBeanKt.accountKey(account.userData))
        startActivity(intent)
        finish()
    }

    /**
     * Restarts the config load: it clears any error in emptyLayout, shows the shimmer and fetches
     * config. The result arrives at onConfigChanged or onActionErrorChanged.
     */
    fun showErrorPage() {
        hideErrorView(binding.emptyLayout)
        showShimmerLoading()
        viewModel.fetchConfigData()
    }

    /**
     * With config loaded, the current page is rebound and then the pager is rebuilt. Without
     * config, the full config load runs and builds the pager when it finishes.
     */
    private fun reloadCases() {
        if (viewModel.isConfigLoaded) {
            fetchEcgs(true)
            setupPager()
        } else {
            showErrorPage()
        }
    }
}
