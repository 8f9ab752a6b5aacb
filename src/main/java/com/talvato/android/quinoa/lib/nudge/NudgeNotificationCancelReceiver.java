/*
 * Logs a PERMISSION_NUDGE_CANCELED event with this class as component and the intent's
 * NudgeSender.INTENT_ACTION extra as message; a missing extra is logged as the text null.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/**
 * The user dismissed the permission nudge: the event is logged.
 */
public class NudgeNotificationCancelReceiver extends BaseAsyncReceiver {
    public NudgeNotificationCancelReceiver() {
        super(NudgeNotificationCancelReceiver.class.getSimpleName());
    }

    @Override
    public void receiveAsync(Context context, Intent intent) {
        // The logger's false result, such as when it was never initialized, is ignored.
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.PERMISSION_NUDGE_CANCELED, getClass(), "receiveAsync",
                intent.getStringExtra(NudgeSender.INTENT_ACTION));
    }
}
