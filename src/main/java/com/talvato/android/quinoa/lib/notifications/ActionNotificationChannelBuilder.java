/*
 * Supplies notification builders bound to one low-importance channel with sound, lights and
 * vibration turned off. Each create call first registers that channel with the system notification
 * manager, then returns a builder that already carries the channel id and the small icon, so
 * callers only add content.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.talvato.android.quinoa.lib.R;

import androidx.core.app.NotificationCompat;

/**
 * This is used to build and manage an informative notifications channel
 * it should be used for low priority notifications
 */
public class ActionNotificationChannelBuilder implements NotificationBuilderFactory {

    public static final String CHANNEL_ID = "com.talvato.android.quinoa.actions_channel";
    private static final String CHANNEL_NAME = "Sense360 Informative Notifications";

    private Context context;

    public ActionNotificationChannelBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds the channel at IMPORTANCE_LOW and hands it to the notification manager. The system
     * keeps one channel per id, so calling this on every create does not add a second channel.
     */
    private void createNotificationChannel(Context context, String channelId, String channelName) {
        NotificationManager notificationManager = getNotificationManager(context);

        NotificationChannel actionChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        actionChannel.setSound(null, null);
        actionChannel.enableLights(false);
        actionChannel.enableVibration(false);

        notificationManager.createNotificationChannel(actionChannel);
    }

    @Override
    public NotificationCompat.Builder create() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // The channel is registered on each call before the builder is returned, so it exists by
        // the time the notification is posted.
        createNotificationChannel(context, CHANNEL_ID, CHANNEL_NAME);
        builder.setSmallIcon(R.drawable.ic_actions_channel);

        return builder;
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
