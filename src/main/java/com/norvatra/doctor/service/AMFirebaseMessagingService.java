/*
 * Receives Firebase Cloud Messaging data messages. It keeps only those whose origin is NORVATRA
 * and whose domain and username match an account in AccountRepository, and turns each into a case
 * notification. onMessageReceived maps notificationCategory to a CaseNotificationType, builds
 * localized title and text, and sets a per-account group key and summary id. It then calls
 * showCaseNotification, which posts the case notification and its group summary. When the message
 * is for the current account, local broadcasts tell listeners to refresh the list and, except for
 * reminders, the changed case. The groupKey and summaryNotificationId fields carry state from
 * onMessageReceived into showCaseNotification and persist between messages. onNewToken sends a
 * refreshed token to the server.
 */
package com.norvatra.doctor.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.activity.NotificationActivity;
import com.norvatra.doctor.bean.UserBeanKt;
import com.norvatra.doctor.receiver.NotificationReceiver;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.doctor.ui.caselist.CaseListActivity;

import app.account.Account;
import app.analytics.CaseNotificationType;
import app.analytics.NotificationChannelHelper;
import app.analytics.RestingEcgType;
import app.network.ApiClient;
import app.account.AccountRepository;
import kotlin.text.StringsKt;
import app.core.DateUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/*
This class perform the following tasks.
 - Perform Notification display
 - Listen for fcm messages.
 - add action buttons to notification
 - Add actions on notification
 */

public final class AMFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Id of the group summary notification; each recognised category resets it from the account
     * index and category index, and otherwise it keeps its previous value.
     */
    private int summaryNotificationId = 6;
    /**
     * Group shared by the case notification and its summary; onMessageReceived sets it to a
     * category prefix plus the account key, so each account and category forms its own bundle.
     */
    private String groupKey = "NotificationGroupIdOthers";
    /**
     * Channel used by both the case and summary builders.
     */
    private String channelId = "atlas-notification";

    /**
     * The request code is the current time truncated to int, so pending intents made at different
     * moments don't overwrite each other under FLAG_UPDATE_CURRENT.
     */
    private final PendingIntent getBroadcastPendingIntent(Intent broadcastIntent) {
        PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(
                this,
                (int) System.currentTimeMillis(),
                broadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
        return broadcastPendingIntent;
    }

    // tell local listeners that a case was updated
    private final void sendCaseUpdateBroadcast(String caseId, CaseNotificationType notificationType) {
        // Nothing is sent for a missing or unknown category, so listeners always receive a
        // non-null type.
        if (notificationType != null) {
            Intent updateCase = new Intent("ACTION_CASE_UPDATE");
            updateCase.putExtra("NOTIF_ECG_ID", caseId);
            updateCase.putExtra("NOTIF_CASE_UPDATE_TYPE", notificationType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(updateCase);
        }
    }

    /**
     * Asks local listeners to reload their list; the intent carries no extras.
     */
    private final void sendListUpdateBroadcast() {
        Intent listManager = new Intent("ACTION_UPDATE_LIST_FOR_NEW_NOTIFICATION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(listManager);
    }

    /**
     * Builds the target's parent back stack so Back from the opened screen returns through its
     * declared parents; uses the same time-based request code as the broadcast helper.
     */
    private final PendingIntent getActivityPendingIntent(Intent activityIntent) {
        TaskStackBuilder receiverTaskStackBuilder = TaskStackBuilder.create(this);
        receiverTaskStackBuilder.addNextIntentWithParentStack(activityIntent);
        return receiverTaskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }

    // summary notification id: the account's index followed by the category index
    private final int notificationIdFor(int categoryId, String accountKey) {
        // String concatenation, not addition: account index 2 and category 3 give "23", parsed to
        // 23, while index 12 and category 3 give 123.
        String base = "" + AccountRepository.getInstance().getAccountIndex(accountKey) + categoryId;
       return  Integer.parseInt(base);
    }

    /**
     * Appending the account key keeps bundles of different accounts apart, e.g.
     * "NotificationGroupIdCaseReminder" with key K gives "NotificationGroupIdCaseReminderK".
     */
    private final String buildGroupKey(String base, String accountKey) {
        return base +accountKey;
    }

    private final String formatDomainSuffix(String domainId) {
        // The domain appears only when the repository holds more than one account and a domain is
        // known: "east" gives " in EAST"; otherwise nothing is appended to the title.
        if (AccountRepository.getInstance().size()>1 && domainId!=null) {
            String upper = domainId.toUpperCase(Locale.ROOT);
            return " in " + upper;
        } else {
            return "";
        }
    }

    private final void showCaseNotification(String accountKey, CaseNotificationType caseNotificationType, String ecgId, String caseType, String tvNotificationSubject, String tvNotificationMessage, String type, String centerName, String critical) {
        // Time-based id, so each case notification is posted separately instead of replacing the
        // last one; the same id goes to the IGNORE receiver and to case details.
        int notificationId = (int) System.currentTimeMillis();
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // IGNORE is delivered as a broadcast to NotificationReceiver, so pressing it opens no
        // screen.
        final Intent ignorePendingIntent = new Intent(this, NotificationReceiver.class);
        ignorePendingIntent.putExtra("NOTIFICATION_ID", notificationId);
        ignorePendingIntent.setAction("IGNORE");

        // Opens the case with its id, type and account key; reused for the tap action, the
        // DIAGNOSE button and, copied, the full-screen alert.
        final Intent diagnosePendingIntent = new Intent(this, CaseDetailsActivity.class);
        diagnosePendingIntent.putExtra("ECG_ID", ecgId);
        diagnosePendingIntent.putExtra("CASE_TYPE", caseType);
        diagnosePendingIntent.putExtra("NOTIFICATION_ID", notificationId);
        diagnosePendingIntent.putExtra("notification_user", accountKey);

        final Intent caseListPendingIntent = new Intent(this, CaseListActivity.class);
        caseListPendingIntent.putExtra("notification_user", accountKey);

        // Posting under summaryNotificationId replaces the previous summary for the same account
        // and category; tapping it opens that account's case list.
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)//high priority
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)//dismiss notification when tapped
                .setColor(ContextCompat.getColor(this, R.color.button_text_color))
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setContentIntent(getActivityPendingIntent(caseListPendingIntent));

        // Resting ECG cases get the ECG icon, everything else the standard status icon;
        // BigTextStyle lets long messages expand.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(Objects.equals(type, RestingEcgType.RESTING.getValue()) ? R.drawable.ic_ecg_vector : R.drawable.ic_stat_notification)
                .setContentText(tvNotificationMessage)
                .setContentTitle(tvNotificationSubject)
                .setPriority(NotificationCompat.PRIORITY_MAX)//high priority
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setColor(ContextCompat.getColor(this, R.color.button_text_color))
                .setContentIntent(getActivityPendingIntent(diagnosePendingIntent))//same as tapping the DIAGNOSE action
                .setAllowSystemGeneratedContextualActions(false)
                .setAutoCancel(true)//dismiss notification when tapped
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(tvNotificationMessage))
                .setGroup(groupKey);

        // Arrival and assignment get IGNORE and DIAGNOSE buttons; reminders carry a case count, so
        // tapping opens the list instead of one case; other categories keep tap-to-diagnose.
        if (caseNotificationType != null) {
            switch (caseNotificationType) {
                case CASE_ASSIGNED:
                case CASE_ARRIVAL:
                    notificationBuilder.addAction(R.drawable.ic_close_dialog, "IGNORE", getBroadcastPendingIntent(ignorePendingIntent));
                    notificationBuilder.addAction(R.drawable.ic_create_black_24dp, "DIAGNOSE", getActivityPendingIntent(diagnosePendingIntent));
                    break;

                case CASE_REMINDER:
                    notificationBuilder.setContentIntent(getActivityPendingIntent(caseListPendingIntent));
                    break;
            }
        }
        // A critical case also gets the full-screen alert, which plays until diagnose or ignore.
        if (Boolean.parseBoolean(critical)) {
            // parseBoolean is true only for "true" in any letter case, so a missing isCritical
            // means no alert; the copy keeps every diagnose extra and only changes the target
            // activity.
            final Intent alertIntent = new Intent(diagnosePendingIntent).setClass(this, NotificationActivity.class);
            alertIntent.putExtra("NOTIF_ECG_ID", ecgId);
            alertIntent.putExtra("NOTIF_CENTER_NAME", centerName);
            alertIntent.putExtra("critical", critical);
            notificationBuilder.setFullScreenIntent(getActivityPendingIntent(alertIntent), true);
        }
        notificationBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notificationBuilder.build());
        notificationManager.notify(summaryNotificationId, summaryBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only the data payload is read.
        Map<String, String> data = remoteMessage.getData();
        Log.d("Notification", data.toString());

        // Messages whose origin is absent or not NORVATRA are dropped without any notification.
        final String origin;
        // Origin is upper-cased before comparing, so "norvatra" and "Norvatra" both pass.
        if (data.get("origin") != null) {
            Locale locale = Locale.getDefault();
            origin = data.get("origin").toUpperCase(locale);
        } else {
            origin = null;
        }
        String str = "";
        if (Objects.equals(origin, "NORVATRA")) {
            final String username = data.get("username");
            final String domainId = data.get("domainId");

            Map<String, Account> userBeans = AccountRepository.getInstance().getAccounts();
            // Key built from domain and username in the same form as the repository map; a message
            // for an account not held there is dropped.
            String accountKey = UserBeanKt.accountKey(domainId, username);
            CaseNotificationType caseNotificationType;
            if (userBeans.containsKey(accountKey)) {
                String categoryValue = data.get("notificationCategory");
                if (categoryValue != null) {
                    CaseNotificationType[] caseNotificationTypeArr = CaseNotificationType.values();
                    int length = caseNotificationTypeArr.length;
                    int i = 0;
                    caseNotificationType = null;
                    // Linear scan matching the enum constant name exactly; an unknown category
                    // leaves the type null, which later skips the category switch, the action
                    // buttons and the case update broadcast.
                    while (i < length) {
                        CaseNotificationType caseType = caseNotificationTypeArr[i];
                        i++;
                        if (Objects.equals(caseType.name(), categoryValue)) {
                            caseNotificationType = caseType;
                        }
                    }
                } else {
                    caseNotificationType = null;
                }
                String ecgId = data.get("caseId");
                String tvNotificationMessage = data.get("message");
                String tvNotificationSubject = data.get("title");
                String caseType = data.get("caseType");
                CharSequence caseUserName = data.get("patientId");
                boolean z = true;
                // A null or empty patient id is shown as "-".
                if (caseUserName != null && caseUserName.length() != 0) {
                    z = false;
                }
                if (z) {
                    caseUserName = "-";
                }
                String dateTime = data.get("dateTime");
                // Converts the UTC timestamp to a local 12-hour time such as "03:45 PM"; without
                // dateTime the message placeholder receives null.
                String timeOfEvent = dateTime != null ? DateUtils.INSTANCE.formatUtcToLocal(dateTime, "hh:mm aa") : null;
                 String numberOfCases = data.get("numberOfCases");
                // Only "RESTING" case types put a label into the message; all others insert str,
                // which stays empty.
                String type = (Objects.equals(caseType, RestingEcgType.RESTING.name())) ? RestingEcgType.RESTING.getValue() : str;
                String suffix = formatDomainSuffix(domainId);

                int index = 0;
                // Each category sets localized text, its own group prefix and an index 0–5 that
                // becomes the last digit of the summary id; with a null type the payload's raw
                // title and message are shown, and the previous group and summary id are reused.
                if (caseNotificationType != null) {
                    switch (caseNotificationType) {
                        case CASE_ASSIGNED:
                            index = 1;
                            tvNotificationMessage = getString(R.string.notification_case_assigned_message, type,caseUserName,timeOfEvent, domainId);
                            tvNotificationSubject = getString(R.string.notification_case_assigned_title)+suffix;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseAssigned", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                        case CASE_ARRIVAL:
                            tvNotificationMessage = getString(R.string.notification_case_arrival_message, type,caseUserName, domainId);
                            tvNotificationSubject = getString(R.string.notification_case_arrival_title)+suffix;
                            index = 0;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseArrival", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                        case CASE_UNASSIGNED:
                            index = 2;
                            tvNotificationMessage = getString(R.string.notification_case_unassigned_message, type,caseUserName,timeOfEvent, domainId);
                            tvNotificationSubject = getString(R.string.notification_case_unassigned_title)+suffix;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseUnAssigned", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                        case CASE_SKIPPED:
                            tvNotificationMessage = getString(R.string.notification_case_skipped_message, type,caseUserName,timeOfEvent, domainId);
                            tvNotificationSubject = getString(R.string.notification_case_skipped_title)+suffix;
                            index = 4;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseSkipped", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                        case CASE_TIMEDOUT:
                            index = 5;
                            tvNotificationMessage = getString(R.string.notification_case_timedout_message, type,caseUserName,timeOfEvent, domainId);
                            tvNotificationSubject = getString(R.string.notification_case_timedout_title)+suffix;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseTimedout", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                        case CASE_REMINDER:
                            index = 3;
                            // Reminders report the number of cases instead of a patient and time.
                            tvNotificationMessage = getString(R.string.notification_case_reminder_message, String.valueOf(numberOfCases), domainId);
                            tvNotificationSubject = getString(R.string.notification_case_reminder_title)+suffix;
                            this.groupKey = buildGroupKey("NotificationGroupIdCaseReminder", accountKey);
                            this.summaryNotificationId = notificationIdFor(index, accountKey);
                            break;
                    }
                }
                /*
                 make sure the default notification channel exists
                 */
                NotificationChannelHelper channel = NotificationChannelHelper.INSTANCE;
                channel.createDefaultChannel(this);
 /*
                 Fetch current user from account repository and check whether the notification is coming on the current user or not . if it is for current user then
                 refresh the case list
                 */
                Account account = AccountRepository.getInstance().getCurrentAccount();
                if (account!=null) {
                    String accounKey = UserBeanKt.accountKey(account.getUserData());
                    if (Objects.equals(accountKey, accounKey)) {
                        // Sent before the notification is posted, and only for the current
                        // account; other accounts' notifications appear without refreshing the
                        // visible list.
                        sendListUpdateBroadcast();
                    }
                }

                // Posted for every matching account, current or not.
                showCaseNotification(accountKey, caseNotificationType, ecgId, caseType, tvNotificationSubject, tvNotificationMessage, type, data.get("centerName"), data.get("isCritical"));
                if (caseNotificationType != CaseNotificationType.CASE_REMINDER) {
                    /*
                 for the current account, tell listeners which case changed. Case reminders carry no case id
                 */
                    Account currentAccount = AccountRepository.getInstance().getCurrentAccount();
                    if (currentAccount!=null) {
                        String currentUser = UserBeanKt.accountKey(currentAccount.getUserData());
                            String currentNotificationUser =accountKey;
                            // A message without caseId still shows a notification but sends no
                            // case update.
                            if (Objects.equals(currentUser, currentNotificationUser) && ecgId != null) {
                                sendCaseUpdateBroadcast(ecgId, caseNotificationType);
                            }

                    }
                }
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is only synced when the current account has a non-blank access token.
        // Otherwise the new token is not sent.
        String accountId = AccountRepository.getInstance().getAccessToken();
        if (accountId != null) {
            String id = StringsKt.isBlank(accountId) ? null : accountId;
            if (id != null) {
                // Asynchronous Retrofit call with the access token, the new FCM token and the OS
                // string; SyncFcmCallback only prints its outcome.
                new ApiClient().getApi().syncFcmId(id, token, getString(R.string.OS)).enqueue(new SyncFcmCallback());
            }
        }
    }
}
