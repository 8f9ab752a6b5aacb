/*
 * Logs PERMISSION_NUDGE_CLICKED the same way the cancel receiver logs its event, then opens this
 * app's details screen in system settings.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/**
 * A tap on the permission nudge: records it and opens the app's settings, where the permissions are granted.
 */
public class NudgeNotificationClickReceiver extends BaseAsyncReceiver {
    public NudgeNotificationClickReceiver() {
        super(NudgeNotificationClickReceiver.class.getSimpleName());
    }

    @Override
    public void receiveAsync(Context context, Intent intent) {
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.PERMISSION_NUDGE_CLICKED, getClass(), "receiveAsync",
                intent.getStringExtra(NudgeSender.INTENT_ACTION));
        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one; the package: URI picks this app's own page.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
