/*
 * Contract for objects that hand out a ready NotificationCompat.Builder, such as
 * ActionNotificationChannelBuilder.
 */
package com.talvato.android.quinoa.lib.notifications;

import androidx.core.app.NotificationCompat;

public interface NotificationBuilderFactory {
    NotificationCompat.Builder create();
}
