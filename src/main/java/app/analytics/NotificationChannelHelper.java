/*
 * Registers a high-importance notification channel with Android, optionally inside a channel
 * group. createDefaultChannel wraps the context in NotificationManagerCompat and calls
 * createChannel with a fixed id and name and no group.
 */
package app.analytics;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;

import androidx.core.app.NotificationManagerCompat;

import kotlin.Pair;

public final class NotificationChannelHelper {
    public static final NotificationChannelHelper INSTANCE = new NotificationChannelHelper();

    private NotificationChannelHelper() {
    }

    /**
     * The first value in groupData is the group id and the second is its display name. The group
     * is created before the channel names it, and a null pair leaves the channel ungrouped.
     */
    private final void createChannel(NotificationManagerCompat manager, String channelId, String channelName, Pair<String, String> groupData) {
        AudioAttributes audio = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
        // Recreating a channel with an existing id does not restore an importance that the user
        // has lowered.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        if (groupData != null) {
            String groupId = groupData.getFirst();
            String groupName = groupData.getSecond();
            NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
            manager.createNotificationChannelGroup(group);
            channel.setGroup(groupId);
        }
        manager.createNotificationChannel(channel);
    }

    public final void createDefaultChannel(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        createChannel(notificationManager, "atlas-notification", "Atlas Channel", null);
    }
}
