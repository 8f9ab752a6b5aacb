/*
 * Moves a broadcast's work off the main thread: onReceive calls goAsync to keep the broadcast
 * open, starts a thread that sets up the SDK and runs receiveAsync, then finishes the pending
 * result.
 */
package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver whose work runs on its own thread while Android keeps the broadcast open.
 */
public abstract class BaseAsyncReceiver extends BroadcastReceiver {
    public final Tracer tracer;

    public BaseAsyncReceiver(String name) {
        tracer = new Tracer(name);
    }

    public abstract void receiveAsync(Context context, Intent intent);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent is logged and dropped before goAsync, so no pending result is left open.
        if (intent == null) {
            tracer.traceWarning("Intent is null. Skipping execution...");
            return;
        }
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                Sense360Internal.init(context);
                receiveAsync(context, intent);
            } catch (Exception e) {
                tracer.traceError(e);
            } finally {
                // In finally so the broadcast ends even when setup or receiveAsync throws.
                pendingResult.finish();
            }
        }).start();
    }
}
