/*
 * Shows a language-and-region screen whose content runs in a navigation host, loading the user's
 * region through LanguageAndRegionViewModel. Startup parses a time zone list from assets and then
 * fetches the region, keeping the loader visible until a preferences or error LiveData emits.
 * Errors of account-level types call DateUtils.logout and fill the full-screen error container.
 * Other fetch errors use the inline container, and other update errors show a snackbar. Buttons on
 * the error view come back through onPositiveAction and onNegativeAction.
 */
package com.norvatra.doctor.ui.languageAndRegion

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.core.DateUtils
import app.databinding.ActivityLanguageAndRegionBinding
import app.snackbar.SnackbarType
import app.ui.BaseActivity
import app.util2.AssetUtils
import app.util2.ContextUtils
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import com.norvatra.doctor.ui.caselist.CaseListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pelrotro.LanguageAndRegionViewModel
import ui.error.ErrorType

class LanguageAndRegionActivity : BaseActivity() {

    private var binding: ActivityLanguageAndRegionBinding? = null

    private val viewModel: LanguageAndRegionViewModel by viewModels()

    private fun initData() {
        // Starts from an empty time zone list and shows the loader until an observer below hides
        // it.
        viewModel.setTimeZoneList(ArrayList())
        setLoadingVisible(true)
        lifecycleScope.launch {
            // coroutineScope only returns once the parsing block completes, so fetchData always
            // runs after the time zone list is parsed.
            coroutineScope {
                // The time zone list is read from the assets off the main thread
                withContext(Dispatchers.Default) {
                    val res = AssetUtils.readAssetFile(assets, "timeZoneList")
                    viewModel.parseTimeZoneList(res)
                }
            }
            fetchData()
        }
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener {
            val navController = supportFragmentManager
                .findFragmentById(R.id.nav_host_language_and_region)
                ?.let { NavHostFragment.findNavController(it) }
            val currentDestinationId = navController?.currentDestination?.id
            // Any destination other than the start fragment, including an unknown one, goes up the
            // nav stack. Only on languageAndRegionFragment does back close the activity, and
            // without a nav controller the click does nothing.
            if (currentDestinationId == null || currentDestinationId != R.id.languageAndRegionFragment) {
                navController?.navigateUp()
            } else {
                finish()
            }
        }
    }

    private fun showErrorLayout(error: ErrorModel) {
        binding?.fullScreenErrorPageContainer?.let {
            showErrorView(it, error)
        }
    }

    private fun setLoadingVisible(loading: Boolean) {
        binding?.userRegionLoaderLayout?.isVisible = loading
    }

    private fun observeViewModel() {
        viewModel.getRegionPreferences().observe(this, { preferences ->
            setLoadingVisible(false)
        })
        viewModel.fetchErrorLiveData.observe(this, { error ->
            setLoadingVisible(false)
            // These five types are handled with logout plus the full-screen container; all other
            // types use the inline error container.
            when (error.errorViewType) {
                ErrorType.AUTHENTICATION_ERROR,
                ErrorType.MISSING_LICENCE,
                ErrorType.PASSWORD_EXPIRED,
                ErrorType.ACCOUNT_SUSPENDED,
                ErrorType.ACCOUNT_DEACTIVATED -> {
                    showErrorScreen(error)
                }
                else -> {
                    binding?.errorPageContainer?.let {
                        showErrorView(it, error)
                    }
                }
            }
        })
        viewModel.getUpdateError().observe(this, { error ->
            setLoadingVisible(false)
            when (error.errorViewType) {
                ErrorType.AUTHENTICATION_ERROR,
                ErrorType.MISSING_LICENCE,
                ErrorType.PASSWORD_EXPIRED,
                ErrorType.ACCOUNT_SUSPENDED,
                ErrorType.ACCOUNT_DEACTIVATED -> {
                    showErrorScreen(error)
                }
                else -> {
                    binding?.root?.let {
                        ContextUtils.showSnackBar(
                            it, error.message, SnackbarType.ERROR_SNACKBAR, null, null
                        )
                    }
                }
            }
            // After a failed update the region LiveData is set again to a deep copy of
            // currentPreferences, which also re-fires the preferences observer. If
            // currentPreferences is null, null is posted.
            val preference = viewModel.currentPreferences
            viewModel.getRegionPreferences().value = preference?.deepCopy()
        })
    }

    private fun fetchData() {
        // Clears a previous inline error before the retry so it does not stay over the loader.
        binding?.errorPageContainer?.let {
            hideErrorView(it)
        }
        setLoadingVisible(true)
        viewModel.fetchUserRegion()
    }

    private fun showErrorScreen(error: ErrorModel) {
        DateUtils.logout()
        showErrorLayout(error)
    }

    /**
     * PASSWORD_EXPIRED goes to the splash screen instead of refreshing the session. A null type or
     * any other type simply refetches.
     */
    override fun onPositiveAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.AUTHENTICATION_ERROR,
            ErrorType.MISSING_LICENCE,
            ErrorType.ACCOUNT_SUSPENDED,
            ErrorType.ACCOUNT_DEACTIVATED -> {
                refreshSession()
            }
            ErrorType.PASSWORD_EXPIRED -> {
                DateUtils.navigateToSplash(this)
            }
            else -> fetchData()
        }
    }

    override fun onNegativeAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.PASSWORD_EXPIRED -> {
                // Only PASSWORD_EXPIRED has a negative action. CLEAR_TOP drops activities above an
                // existing CaseListActivity.
                val intent = Intent(this, CaseListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageAndRegionBinding.inflate(
            layoutInflater
        )
        // Setup runs before setContentView because the views already exist from inflate. The
        // observers only deliver once the activity is started.
        initData()
        setupBackButton()
        observeViewModel()
        setContentView(binding?.root)
    }
}
