/*
 * Checks the Play store for a newer app version and starts or resumes its update flow from an
 * activity. checkForUpdate and checkDownloadedUpdate fetch update info asynchronously and keep it
 * in pendingUpdate. startUpdate hands that info to the update manager, and the manager's intent
 * sender is launched through the activity's result launcher. Install progress reaches callers
 * through listeners registered here, and completeUpdate asks the manager to finish a downloaded
 * update.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log

import androidx.activity.result.IntentSenderRequest

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallStateUpdatedListener

import app.ui.BaseActivity

/**
 * Wraps the Play update manager for one screen. The context must be a BaseActivity, because
 * launchUpdateFlow casts it to reach updateResultLauncher.
 */
class AppUpdateHelper(private val context: Context) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    /**
     * Set when a check reports an available update or one in progress. startUpdate does nothing while it is
     * null.
     */
    private var pendingUpdate: AppUpdateInfo? = null

    fun checkForUpdate(onUpdateAvailable: () -> Unit, onUpdateNotAvailable: () -> Unit, onUpdateError: () -> Unit) {
        // Each read of appUpdateInfo calls into the manager, so the success and failure listeners
        // are attached through separate calls.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            handleUpdateInfo(appUpdateInfo, onUpdateAvailable, onUpdateNotAvailable)
        }
        appUpdateManager.appUpdateInfo.addOnFailureListener { exception ->
            handleUpdateError(onUpdateError, exception)
        }
    }

    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo, onUpdateAvailable: () -> Unit, onUpdateNotAvailable: () -> Unit) {
        // 2: an update is available
        if (appUpdateInfo.updateAvailability() == 2) {
            // Stored so that a later startUpdate call can launch the flow for this update.
            pendingUpdate = appUpdateInfo
            onUpdateAvailable.invoke()

        } else {
            onUpdateNotAvailable.invoke()
        }
    }

    private fun handleUpdateError(onUpdateError: () -> Unit, exception: Exception) {
        // The callback runs before logging, and nothing is logged when the exception has no
        // message.
        onUpdateError.invoke()
        exception.localizedMessage?.let { Log.e("Error", it) }
    }

    fun checkDownloadedUpdate() {
        // No failure listener is added here, so a failed check does nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo -> handleInstallStatus(appUpdateInfo) }
    }

    private fun handleInstallStatus(installState: AppUpdateInfo) {
        // 3: an update started by the app is still in progress, so resume it
        if (installState.updateAvailability() == 3) {
            // This resumes with the fresh info for the update in progress.
            pendingUpdate = installState
            // pendingUpdate was set just above, so this call always reaches
            // startUpdateFlowForResult.
            startUpdate(type = 1)
        }
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun registerInstallListener(installStateUpdatedListener: InstallStateUpdatedListener) {
        // The same listener instance must later be passed to unregisterInstallListener to stop its
        // updates.
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    fun startUpdate(type: Int) {
        pendingUpdate?.let {
            // The type selects the default options and is also passed as the request code; the
            // starter lambda sends the flow's intent sender on to launchUpdateFlow.
            appUpdateManager.startUpdateFlowForResult(
                it, IntentSenderForResultStarter { intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                    launchUpdateFlow(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
                }, AppUpdateOptions.defaultOptions(type), type
            )
        }
    }

    private fun launchUpdateFlow(intentSender: IntentSender, requestCode: Int, fillInIntent: Intent?, flagsMask: Int, flagsValues: Int, extraFlags: Int, options: Bundle?) {
        // setFlags takes the values before the mask, the reverse of the order in which the starter
        // supplies them.
        val request = IntentSenderRequest.Builder(intentSender).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build()
        (context as BaseActivity).updateResultLauncher.launch(request)
    }

    fun unregisterInstallListener(installStateUpdatedListener: InstallStateUpdatedListener) {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }
}
