package app.securitylock

import app.account.AccountRepository
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.norvatra.cardioanalyzer.R
import app.core.AccountStore
import app.securitylock.SecurityLockFragment.LockMode
import app.ui.BaseActivity

/**
 Singleton class that manages user authentication using biometric or device credentials.

 This class provides functionality to authenticate users with biometric authentication
 (like fingerprint, face recognition) or fall back to device credentials (PIN, pattern, password)
 when biometric is not available. It handles user interaction flow for app security lockout.
 */
class UserAuthenticationManager(private val application: Application) {

    companion object {
        @Volatile private var instance: UserAuthenticationManager? = null
        /**
         * Retrieves current singleton instance or `null` if none exists.
         *
         * @return [UserAuthenticationManager] instance or `null` if not initialized.
         */
        fun getInstance(): UserAuthenticationManager? {
            return instance
        }

        /**
         * Retrieves existing singleton instance or creates a new one if none exists.
         *
         * @param application The application context. Must not be `null`.
         * @return [UserAuthenticationManager] instance.
         */
        fun getOrCreate(application: Application): UserAuthenticationManager {
            // Double-checked locking: the second read inside the lock stops two racing callers
            // from each building a manager, and the volatile field makes the stored instance
            // visible to the unlocked first read.
            return getInstance() ?: synchronized(this) {
                getInstance() ?: UserAuthenticationManager(application).also { setInstance(it) }
            }
        }

        /**
         * Replaces any existing instance without checking it, so getOrCreate returns whatever was
         * set last.
         */
        fun setInstance(k: UserAuthenticationManager) {
            instance = k
        }
    }

    /**
     * Authentication callbacks run on this executor, so the callback methods run on the main
     * thread.
     */
    private val mainExecutor = application.let { ContextCompat.getMainExecutor(it) }
    private var lastAuthTime: Long? = null
    private var promptInProgress: Boolean = false
    private var biometricManager: BiometricManager? = BiometricManager.from(application)
    private var keyguardManager: KeyguardManager? = null
    private var activity: AppCompatActivity? = null
    private var biometricPrompt: BiometricPrompt? = null

    init {
        keyguardManager = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Every error ends the prompt: the cancel codes count as a cancel, any other (a timeout,
            // a lockout) as a failure.
            val cancelCodes = listOf(
                BiometricPrompt.ERROR_USER_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_CANCELED
            )
            if (errorCode in cancelCodes) {
                onPromptCancelled()
            } else {
                onPromptFailed()
            }
        }
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            onPromptFailed()
        }
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            onAuthSucceeded()
        }
    }

    /**
     * Verifies the recency of authentication.
     *
     * If the last authentication time is valid, the authentication time is recorded.
     * If not and no prompt is in progress, an info dialog is shown to the user.
     */
    private fun verifyRecentAuth() {
        // If there is no stored time, the current time is recorded, so the first check starts a
        // session instead of locking.
        getLastAuthTime()?.let {
            // While the lock time has not passed, each check records a new time, so the window
            // restarts from the latest resume.
            if (isAuthValid(lastAuthTime = it)) {
                recordAuthTime()
            } else if (!promptInProgress) {
                showInfoDialog(mode = LockMode.REQUIRED_USER_AUTHENTICATION)
            }
        } ?: recordAuthTime()
    }

    /**
     * Builds and returns an instance of [BiometricPrompt.PromptInfo], which defines the configuration
     * for displaying the biometric prompt to the user.
     *
     * @return A [BiometricPrompt.PromptInfo] instance containing the configured prompt information.
     */
    private fun buildPromptInfo() = application.let {
        // Turning off confirmation lets passive biometrics such as face succeed without an extra
        // tap.
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(it.getString(R.string.prompt_info_title))
            .setDescription(it.getString(R.string.prompt_info_description))
            .setConfirmationRequired(false)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or
                        BiometricManager.Authenticators.BIOMETRIC_STRONG or
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
    }

    /**
     * Checks whether the last authentication time is within the allowed duration.
     * @param lastAuthTime the last known authentication time
     */
    private fun isAuthValid(lastAuthTime: Long?): Boolean {
        // Authentication is valid if there is no last time, no lock time is set,
        // or the lock time has not yet passed since the last authentication.
        return lastAuthTime == null ||
                AccountStore.getAppLockTime()?.let { System.currentTimeMillis() - lastAuthTime <= it.toLong() } ?: true
    }

    /**
     * Determines whether the device is secure (e.g., has a PIN, password, or biometric lock).
     *
     * @return `true` if the device is secure, `false` otherwise.
     */
    private fun isDeviceSecure(): Boolean {
        // A missing keyguard service counts as an unsecured device.
        return keyguardManager?.isDeviceSecure == true
    }

    /**
     * Displays the biometric authentication prompt to the user.
     *
     * 1. If the device supports strong biometric authentication, the prompt is shown.
     * 2. Otherwise, if the device credential check returns one of the accepted statuses, a fallback prompt
     *    is shown (device-verification prompt is shown for devices running Android 10 or lower).
     */
    private fun showBiometricPrompt() {
        // Strong biometrics go straight to the prompt; the device-credential branch below accepts
        // almost every status.
        if (biometricManager?.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            val promptInfo = buildPromptInfo()
            biometricPrompt?.authenticate(promptInfo)
        } else if (biometricManager?.canAuthenticate(
                BiometricManager.Authenticators.DEVICE_CREDENTIAL) in listOf(
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
                BiometricManager.BIOMETRIC_SUCCESS,
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            )) {
            // Any status not in the list returns early, and promptInProgress stays unchanged.
            val promptInfo = buildPromptInfo()
            // fallback to the device's built-in credentials
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // On API 29 and lower the keyguard confirmation intent is used instead of a prompt
                // that allows DEVICE_CREDENTIAL. The intent is null when no secure lock is set,
                // and then nothing is launched.
                val intent = keyguardManager?.createConfirmDeviceCredentialIntent(
                    activity?.getString(R.string.prompt_info_title),
                    activity?.getString(R.string.prompt_info_description)
                )
                // The result comes back through the activity's launcher, not authCallback. It is
                // only launched when the host is a BaseActivity.
                intent?.let { (activity as? BaseActivity)?.authResultLauncher?.launch(it) }
            } else {
                biometricPrompt?.authenticate(promptInfo)
            }
        } else {
            return
        }
        // Set only after one of the prompt paths above was taken. The callbacks reset it.
        promptInProgress = true
    }


    /**
     * Displays an information dialog prompting the user to set up phone security.
     *
     * This function shows a dialog encouraging the user to set up a PIN, password,
     * or any other device security method to protect their data from unauthorized access.
     */
    private fun showSetupSecurity() {
        showInfoDialog(mode = LockMode.SET_PHONE_SECURITY)
    }

    /**
     * Records the time of the last authentication.
     *
     */
    private fun recordAuthTime() {
        // The time is kept in memory and also stored as a string, so getLastAuthTime can read it
        // back after the memory value is lost.
        lastAuthTime = System.currentTimeMillis()
        AccountStore.setUserActivityTime(time = System.currentTimeMillis().toString())
    }

    /**
     * Shows an informational dialog with the specified mode.
     *
     * @param mode The [LockMode] value that indicates the type of lock mode to use in the dialog.
     */
    private fun showInfoDialog(mode: LockMode) {
        // With no activity set, no dialog is shown.
        activity?.let { act ->
            act.lifecycleScope.launchWhenResumed {
                val fragment = SecurityLockFragment.companion.create(mode)
                fragment.show(act.supportFragmentManager, SecurityLockFragment::class.java.name)
            }
        }
    }

    /**
     * Retrieves the time of the last authentication.
     * @return the last authentication time in milliseconds or `null` if it hasn't been set
     */
    private fun getLastAuthTime(): Long? {
        // The in-memory time wins over the stored one. A blank stored value counts as no previous
        // authentication. A stored value that is not blank and not numeric makes toLong throw.
        return this.lastAuthTime ?: AccountStore.getUserActivityTime()?.let {
            if (it.isNotBlank()) it.toLong() else null
        }
    }

    /**
     * Retrieves the minimum session lock-out time across all accounts with inactivity lock-out.
     *
     * Filters accounts that have inactivity lock-out enabled and returns the smallest
     * session lock-out time among them. If no such accounts exist, returns null.
     *
     * @return The minimum session lock-out time, or null if no account has inactivity lock-out enabled.
     */
    fun getMinSessionLockOutTime(): Long? {
        // Accounts whose inactivityLockout is greater than 0 count as enabled. If none are
        // enabled, the result is null. For example, enabled accounts with lock-out times 600 and
        // 300 give 300. An enabled account with a null sessionLockOutTime makes !! throw.
        return AccountRepository.getInstance().accounts.filterValues {
            it.configData?.inactivityLockout?.toInt()?.let { value -> value > 0 } ?: false
        }.values.minOfOrNull { it.configData?.sessionLockOutTime!! }
    }

    /**
     * Checks if any account has inactivity lockout enabled.
     *
     * @return true if at least one account has inactivity lockout configured, false otherwise.
     *
     */
    fun hasInactivityLockout() = AccountRepository.getInstance().accounts
        .filterValues { it.configData?.inactivityLockout?.toInt()?.let { value -> value > 0 } ?: false }
        .isNotEmpty()

    /**
     * Called when the biometric prompt is cancelled by the user.
     * It resets the `promptInProgress` flag to indicate the prompt was not completed.
     */
    fun onPromptCancelled() { this.promptInProgress = false }

    /**
     * Called when the biometric authentication prompt fails to authenticate the user.
     * It resets the `promptInProgress` flag.
     */
    fun onPromptFailed() { this.promptInProgress = false }

    /**
     * Called when the biometric authentication succeeds.
     * It resets the `promptInProgress` flag, records the authentication time, and handles
     * the unlocking process by interacting with the `SecurityLockFragment` and activity.
     */
    fun onAuthSucceeded() {
        promptInProgress = false
        recordAuthTime()
        // The singleton fragment is rechecked first, then every SecurityLockFragment still in the
        // activity's fragment list is unlocked.
        SecurityLockFragment.getInstance()?.recheckSecurity()
        // Find and unlock the fragment if it's in the stack
        activity?.let { act ->
            val fragmentList = act.supportFragmentManager.fragments
            fragmentList.filterIsInstance<SecurityLockFragment>().forEach { fragment ->
                fragment.onUnlock()
            }
        }
    }

    /**
     * Checks whether the app is locked when the user resumes the app state.
     * If the app is locked, it verifies if the device security is enabled. If security is not enabled,
     * it displays a setup dialog; otherwise, it validates recent authentication.
     */
    fun checkOnResume() {
        // Nothing is checked unless the app lock is on. On an unsecured device the setup dialog
        // replaces authentication.
        if (AccountStore.isAppLocked()) {
            if (isDeviceSecure()) verifyRecentAuth() else showSetupSecurity()
        }
    }

    /**
     * Sets the activity to be used for biometric prompts and UI display.
     *
     * @param activity The activity used to show prompts and dialogs, or `null`.
     */
    fun setActivity(activity: AppCompatActivity?) { this.activity = activity }

    /**
     * Sets the last authentication time to the given value. This time is used to verify the validity of authentication.
     * @param lastAuthTime The time in milliseconds representing the last authentication time.
     */
    fun setLastAuthTime(lastAuthTime: Long?) { this.lastAuthTime = lastAuthTime }

    /**
     * Whether the lock of [mode] is met: a secured device for SET_PHONE_SECURITY, otherwise an
     * authentication within the lock time.
     */
    fun isSecurityMet(mode: LockMode?): Boolean =
        if (mode == LockMode.SET_PHONE_SECURITY) isDeviceSecure()
        else getLastAuthTime()?.let { isAuthValid(it) } == true

    /**
     * initiates the authentication process by showing the biometric prompt.
     *
     * @param fragmentActivity The fragment host where the biometric prompt can be attached. Nothing happens if `null`.
     */
    fun showAuthentication(fragmentActivity: FragmentActivity?) {
        // A new prompt is built on each call, bound to the given activity, so callbacks reach the
        // current host. A null activity shows nothing.
        fragmentActivity?.let { activity->
            this.biometricPrompt = BiometricPrompt(
                /* fragment = */ activity,
                /* executor = */ mainExecutor,
                /* callback = */ authCallback
            )
            activity.lifecycleScope.launchWhenResumed {
                showBiometricPrompt()
            }
        }
    }
}
