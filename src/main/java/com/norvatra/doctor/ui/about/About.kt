/*
 * Shows the app version, the integrated algorithm version and a build id, and fetches the
 * algorithm version through BrireZoViewModel. onCreate inflates the binding, fills the static
 * labels, subscribes to the view model's brireZo and error LiveData, then starts a fetch that
 * shows a loader. Whichever observer fires next hides the loader again. Errors are routed by
 * ErrorType to logout plus a full-screen error, a "-" placeholder, or an inline error view.
 * onPositiveAction and onNegativeAction pick the follow-up step for a given ErrorType.
 */
package com.norvatra.doctor.ui.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.brirezo.BrireZoViewModel
import app.databinding.AboutBinding
import app.core.DateUtils
import app.ui.BaseActivity
import app.util2.ContextUtils
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.BrireZo
import com.norvatra.doctor.bean.ErrorModel
import kotlinx.coroutines.launch
import ui.error.ErrorType

class About : BaseActivity() {

    /**
     * Set in onCreate; every later step reads it through safe calls or an early return when it is
     * null.
     */
    private var binding: AboutBinding? = null
    private val viewModel by viewModels<BrireZoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come first because setupViews and both observers write into this binding.
        binding = AboutBinding.inflate(getLayoutInflater())
        setContentView(binding?.root)
        setupViews()
        observeViewModel()
        fetchBrireZo()
    }

    private fun setupViews() {
        binding?.topBar?.headerTitle?.text = getString(R.string.text_about)
        binding?.topBar?.backButton?.setOnClickListener { v: View? ->
            ContextUtils.dispatchBackPress(
                this
            )
        }
        binding?.appVersion?.let {
            it.label.text = getString(R.string.label_app_version)
            // The app version is a fixed literal here, not read from package info.
            it.value.text = "v4.7.0"
        }
        binding?.algoVersion?.let {
            it.label.text = getString(R.string.label_integrated_algo_version)
        }

        binding?.buildDetails?.let {
            it.label.text = getString(R.string.label_build_id)
            // Show only the part of the build id after the dot
            it.value.text = "ProductionRelease.981d2c1".split(".")[1]
        }
    }

    /**
     * Session errors refresh the session, password expiry restarts at splash, and anything
     * else retries the fetch.
     */
    override fun onPositiveAction(errorType: ErrorType?) {
        when (errorType) {
            ErrorType.AUTHENTICATION_ERROR,
            ErrorType.ACCOUNT_DEACTIVATED,
            ErrorType.ACCOUNT_SUSPENDED,
            ErrorType.MISSING_LICENCE -> refreshSession()

            ErrorType.PASSWORD_EXPIRED -> DateUtils.navigateToSplash(this)

            else -> fetchBrireZo()
        }
    }

    override fun onNegativeAction(errorType: ErrorType?) {
        // Only PASSWORD_EXPIRED reacts; it relaunches this activity with CLEAR_TOP and NEW_TASK so
        // activities above it are removed.
        if (errorType === ErrorType.PASSWORD_EXPIRED) {
            val loginActivityIntent = Intent(this, About::class.java)
            loginActivityIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(loginActivityIntent)
        }
    }


    private fun observeViewModel() {
        viewModel.brireZo.observe(this) { details: BrireZo? ->
            showAlgoVersion(
                this,
                details
            )
        }
        // Both observers are tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        viewModel.error.observe(this) { error: ErrorModel -> onErrorChanged(this, error) }
    }

    private fun fetchBrireZo() {
        lifecycleScope.launch {
            // The loader goes on before the request; only showAlgoVersion or onErrorChanged turn
            // it off.
            setLoadingVisible(true)
            viewModel.fetchBrireZo()
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (binding == null) {
            return
        }
        binding!!.versionLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun reportAndShowError(error: ErrorModel) {
        DateUtils.logout()
        showErrorLayout(error)
    }

    private fun showErrorLayout(error: ErrorModel) {
        // Returns quietly when there is no binding, so an error arriving without one shows
        // nothing.
        if (binding == null || binding!!.fullScreenErrorPageContainer == null) {
            return
        }
        showErrorView(binding!!.fullScreenErrorPageContainer, error)
    }

    /**
     * These helpers take the activity as a parameter, yet can still reach its private binding and
     * methods from inside the class.
     */
    companion object {
        private fun showAlgoVersion(about: About, details: BrireZo?) {
            about.setLoadingVisible(false)
            if (details == null || details.version == null) {
                about.binding?.algoVersion?.value?.text = "-"
                return
            }
            val version = details.version
            val formattedVersion: String
            // For example, "2.1" becomes the norvatra_kds_100_text string plus "v2.1", while "21"
            // or "" gives "-".
            if (!version.isNullOrEmpty() && version.contains(".")) {
                formattedVersion =
                    about.getString(R.string.norvatra_kds_100_text) + "v" + version
            } else {
                formattedVersion = "-"
            }
            about.binding?.algoVersion?.value?.text = formattedVersion
        }

        private fun onErrorChanged(about: About, error: ErrorModel) {
            about.setLoadingVisible(false)
            // Account and session errors log out and use the full-screen container. A network
            // error only resets the algorithm value to "-". Any other type uses the inline
            // errorPageContainer.
            when (error.errorViewType) {
                ErrorType.AUTHENTICATION_ERROR,
                ErrorType.MISSING_LICENCE,
                ErrorType.PASSWORD_EXPIRED,
                ErrorType.ACCOUNT_SUSPENDED,
                ErrorType.ACCOUNT_DEACTIVATED -> about.reportAndShowError(error)

                ErrorType.NETWORK_ERROR -> {
                    about.binding?.algoVersion?.value?.text = "-"
                    about.setLoadingVisible(false)
                }

                else -> about.binding?.errorPageContainer?.let { about.showErrorView(it, error) }
            }
        }
    }
}
