/*
 * Receives FCM data messages, keeps those whose origin is NORVATRA, copies their fields into
 * properties, logs them as JSON and then shows the case. showNotificationActivity first sends a
 * local list-update broadcast and then opens NotificationActivity in one of three ways. Through
 * API 27 it sends an activity PendingIntent at once. On newer versions it starts the activity
 * directly when the app's process is in the foreground, and otherwise it posts a high-priority,
 * full-screen notification whose tap and actions go to NotificationReceiver. Notification ids and
 * PendingIntent request codes come from the current time in milliseconds, truncated to Int.
 */
package com.norvatra.doctor.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.activity.NotificationActivity
import com.norvatra.doctor.receiver.NotificationReceiver
import com.norvatra.doctor.utils.AppPreferences
import com.norvatra.doctor.utils.NotificationHelper
import com.norvatra.doctor.utils.NotificationUtils
import org.json.JSONObject

/**
 * Handles FCM data messages whose origin is NORVATRA. Each message overwrites these properties,
 * which the helper methods then read, so a field absent from the new message becomes null.
 */
class FcmMessagingService : FirebaseMessagingService() {

    //region Variables
    private var imageGuid: String? = null
    private var centerName: String? = null
    private var ecgId: String? = null
    private var message: String? = null
    private var title: String? = null
    /**
     * Kept as the raw payload string; NotificationUtils.isCriticalFlag decides whether it counts
     * as critical.
     */
    private var isCritical: String? = null
    private var caseType: String? = null
    /**
     * The same id is used to create the channel and to build the notification, so on API 26+ the
     * notification is posted to this channel.
     */
    private val channelId = "atlas-notification"
    private val channelName = "Atlas Channel"
    //endregion

    //region Private methods
    private fun showNotificationActivity() {
        // The broadcast goes out before the activity is opened, whichever path follows, so a
        // listening screen can refresh for this ecgId.
        val intent = Intent("UPDATE_LIST_FOR_NEW_NOTIFICATION")
        intent.putExtra("NOTIF_ECG_ID", ecgId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        val intentNotificationActivity = Intent(this, NotificationActivity::class.java)
        intentNotificationActivity.putExtra("NOTIF_CENTER_NAME", centerName)
        intentNotificationActivity.putExtra("NOTIF_ECG_ID", ecgId)
        intentNotificationActivity.putExtra("critical", isCritical)
        // filter_type carries the localized text of R.string.queue, not a fixed key.
        intentNotificationActivity.putExtra("filter_type", getString(R.string.queue))
        intentNotificationActivity.putExtra("CASE_TYPE", caseType)

        // Up to O_MR1 the activity is launched by sending the PendingIntent immediately, with no
        // foreground check and no notification.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            createActivityPendingIntent(intentNotificationActivity)?.let { pendingIntentNotificationActivity ->
                pendingIntentNotificationActivity.send()
            }
        } else {
            if (isAppInForeground(this, packageName)) {
                // NEW_TASK is required to start an activity from a Service context; MULTIPLE_TASK
                // allows it to open in an additional task.
                intentNotificationActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                startActivity(intentNotificationActivity)
            } else {
                postNotification(intentNotificationActivity)
            }
        }
    }

    private fun isAppInForeground(context: Context, processName: String): Boolean {
        val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first entry of runningAppProcesses is examined; a null or empty list yields
        // false.
        val firstProcess = activityManager.runningAppProcesses?.takeIf { it.isNotEmpty() }
            ?.get(0)
        // All three must hold: an entry exists, it is IMPORTANCE_FOREGROUND, and its name equals
        // the given processName, which the caller passes as packageName.
        return firstProcess != null &&
                firstProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                firstProcess.processName == processName
    }

    private fun createBroadcastPendingIntent(intent: Intent): PendingIntent {
        // Include a unique integer in this pending intent such that it does not collapse
        // with other notifications
        return PendingIntent.getBroadcast(this,
                System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun logNotificationPayload() {
        try {

            // caseType is not logged, and a null value passed to JSONObject.put removes that key,
            // so absent fields do not appear in the entry.
            val notifLogItem = JSONObject()
            notifLogItem.put("imageGuid", imageGuid)
            notifLogItem.put("centerName", centerName)
            notifLogItem.put("ecgId", ecgId)
            notifLogItem.put("message", message)
            notifLogItem.put("title", title)
            notifLogItem.put("isCritical", isCritical)
            AppPreferences.writeLog(this, notifLogItem.toString())

        } catch (ex: Exception) {
            // Errors are printed and swallowed, so a failed log write never stops
            // showNotificationActivity from running.
            ex.printStackTrace()
        }
    }

    private fun postNotification(intentActivity: Intent) {
        // The same id goes onto every intent below so that the receiver can refer to this
        // notification. Two messages in the same millisecond would share an id, and the second
        // would replace the first.
        val notificationId = System.currentTimeMillis().toInt()
        // For a critical payload, NotificationHelper clears existing notifications and is set to
        // mode 3 before the new one is posted.
        if (NotificationUtils.isCriticalFlag(isCritical)) {
            NotificationHelper.clearAll(this)
            NotificationHelper.setMode(3)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created on each post; calling createNotificationChannel with an existing
        // id does not reset it. The channel's sound is set to null, so the channel itself plays no
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            val mChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            mChannel.setSound(null, audioAttributes)
            notificationManager.createNotificationChannel(mChannel)
        }

        // Three broadcast intents reach NotificationReceiver and are told apart by action. IGNORE
        // carries only the id. DIAGNOSE adds ecgId, filter and case type. SHOW_FULL_SCREEN adds
        // centerName and critical as well.
        val intentIgnore = Intent(this, NotificationReceiver::class.java)
        intentIgnore.putExtra("NOTIFICATION_ID", notificationId)
        intentIgnore.action = "IGNORE"

        val intentDialog = Intent(this, NotificationReceiver::class.java)
        intentDialog.putExtra("NOTIF_ECG_ID", ecgId)
        intentDialog.putExtra("filter_type", getString(R.string.queue))
        intentDialog.putExtra("CASE_TYPE", caseType)
        intentDialog.putExtra("NOTIFICATION_ID", notificationId)
        intentDialog.action = "DIAGNOSE"

        val intentFullScreen = Intent(this, NotificationReceiver::class.java)
        intentFullScreen.putExtra("NOTIF_CENTER_NAME", centerName)
        intentFullScreen.putExtra("NOTIF_ECG_ID", ecgId)
        intentFullScreen.putExtra("filter_type", getString(R.string.queue))
        intentFullScreen.putExtra("NOTIFICATION_ID", notificationId)
        intentFullScreen.putExtra("critical", isCritical)
        intentFullScreen.putExtra("CASE_TYPE", caseType)
        intentFullScreen.action = "SHOW_FULL_SCREEN"

        // The activity intent arrives from showNotificationActivity without an id, so one is added
        // here.
        intentActivity.putExtra("NOTIFICATION_ID", notificationId)

        // Each activity PendingIntent gets its own request code, so an earlier notification keeps
        // its extras.
        val pendingIntentActivity = createActivityPendingIntent(intentActivity)
        val builder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_notification)
            setContentTitle(title)
            setContentText(message)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(NotificationCompat.CATEGORY_CALL)
            setAutoCancel(true)
            // Tapping the body sends the SHOW_FULL_SCREEN broadcast, whereas the full-screen
            // intent opens NotificationActivity directly.
            setContentIntent(this@FcmMessagingService.createBroadcastPendingIntent(intentFullScreen))
            setFullScreenIntent(pendingIntentActivity, true)
            addAction(R.drawable.ic_close_dialog, "IGNORE", this@FcmMessagingService.createBroadcastPendingIntent(intentIgnore))
            addAction(R.drawable.ic_create_black_24dp, "DIAGNOSE", this@FcmMessagingService.createBroadcastPendingIntent(intentDialog))
            // An ongoing notification cannot be swiped away; it goes when tapped (auto-cancel) or
            // when its id is cancelled.
            setOngoing(true)
            val bigTextStyleNotif = NotificationCompat.BigTextStyle()
            bigTextStyleNotif.bigText(message)
            setStyle(bigTextStyleNotif)

            // Disable sound in the Notification object
            setSound(null, AudioManager.STREAM_ALARM)
        }

        val notification = builder.build()

        notification.flags = Notification.FLAG_AUTO_CANCEL
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * addNextIntentWithParentStack places the activity's declared parents beneath it, so Back from
     * NotificationActivity leads to its parent rather than out of the app.
     */
    private fun createActivityPendingIntent(intent: Intent): PendingIntent {
        return TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
    //endregion

    //region Override methods

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // data is the message's string key-value map; a message without an origin key returns
        // early.
        val data = remoteMessage.data

        // Only messages that name an origin are handled
        if (data["origin"]?.uppercase().isNullOrEmpty()) {
            return
        } else {

            // If it has origin and origin is norvatra
            if (data["origin"]?.uppercase() == "NORVATRA") {
                // The origin check is case-insensitive. A missing or empty origin, or any origin
                // other than NORVATRA, drops the message.
                imageGuid = data["imageGuid"]
                centerName = data["centerName"]
                ecgId = data["ecgId"]
                this.message = data["message"]
                this.title = data["title"]
                isCritical = data["isCritical"]
                caseType = data["caseType"]
                // Logging runs before the display path, so the payload is recorded even if showing
                // it fails.
                logNotificationPayload()
                showNotificationActivity()
            }
        }
    }
    //endregion
}
