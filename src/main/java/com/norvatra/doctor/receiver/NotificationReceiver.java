/*
 * Handles the two actions from alert notifications: SHOW_FULL_SCREEN opens NotificationActivity
 * with the case details copied from the incoming intent, and IGNORE cancels the notification. Both
 * first restore the volume through AlertSoundController. Any other or missing action does nothing,
 * and any failure, including a checked one from sending the PendingIntent, is rethrown unchanged
 * through sneakyThrow.
 */
package com.norvatra.doctor.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.norvatra.doctor.activity.NotificationActivity;

import app.core.AlertSoundController;

public final class NotificationReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         Integer notificationId;
         if (intent != null) {
            // A missing extra yields 0, so IGNORE on an intent without NOTIFICATION_ID cancels the
            // notification with id 0.
            notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
         } else {
            notificationId = null;
         }

         String action;
         if (intent != null) {
            action = intent.getAction();
         } else {
            action = null;
         }

         if (action != null) {
            // Dispatch compares the string's hash first and then confirms with equals, so a
            // different action with a colliding hash still matches neither branch.
            int hashCode = action.hashCode();
            if (hashCode != -2137067054) {
               if (hashCode == -438041126 && action.equals("SHOW_FULL_SCREEN")) {
                  AlertSoundController.INSTANCE.restoreVolume();
                  String ecgId = intent.getStringExtra("NOTIF_ECG_ID");
                  String centerName = intent.getStringExtra("NOTIF_CENTER_NAME");
                  String critical = intent.getStringExtra("critical");
                  String caseType = intent.getStringExtra("CASE_TYPE");
                  if (context != null) {
                     Intent activityIntent = new Intent(context, NotificationActivity.class);
                     activityIntent.putExtra("NOTIF_CENTER_NAME", centerName);
                     activityIntent.putExtra("NOTIF_ECG_ID", ecgId);
                     activityIntent.putExtra("NOTIFICATION_ID", notificationId);
                     activityIntent.putExtra("critical", critical);
                     activityIntent.putExtra("CASE_TYPE", caseType);
                     TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                     // Adding the parent stack puts the activity's declared parent activities
                     // beneath it for back navigation.
                     stackBuilder.addNextIntentWithParentStack(activityIntent);
                     PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, 201326592);
                     if (pendingIntent != null) {
                        pendingIntent.send();
                     }
                  }
               }
            } else if (action.equals("IGNORE")) {
               AlertSoundController.INSTANCE.restoreVolume();
               if (context != null) {
                  NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                  // notificationId cannot be null here, since a non-null action implies a non-null
                  // intent, and that branch always assigned it.
                  Intrinsics.checkNotNull(notificationId);
                  notificationManager.cancel(null, notificationId);
               }
            }
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions such as PendingIntent.CanceledException without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
