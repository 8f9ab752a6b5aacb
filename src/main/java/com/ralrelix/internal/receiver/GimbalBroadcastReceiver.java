/*
 * A base receiver that registers itself for its own filter on the context it was given, with
 * onReceive running on the thread of config.handler. register and unregister must be paired on
 * that context, since Android throws when unregistering a receiver that is not registered.
 */
package com.ralrelix.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import unnamed.ConfigHolder;

/**
 * A receiver of the proximity SDK that registers itself for its filter's broadcasts, which run on
 * the handler of the SDK's settings.
 */
public abstract class GimbalBroadcastReceiver extends BroadcastReceiver {
    public final ConfigHolder config;
    public final Context context;
    public final IntentFilter filter;

    public GimbalBroadcastReceiver(ConfigHolder config, Context context, IntentFilter filter) {
        this.config = config;
        this.context = context;
        this.filter = filter;
    }

    public final void register() {
        context.registerReceiver(this, filter, null, config.handler);
    }

    public final void unregister() {
        context.unregisterReceiver(this);
    }
}
