/*
 * Unlike Play services' GcmNetworkManager, this stub can schedule or cancel no task.
 */
package com.google.android.gms.gcm;

import android.content.Context;

/**
 * Stand-in for Play services' GCM Network Manager (play-services-gcm, which no registry here serves): the task
 * scheduler of the app's context. Only what the SDK calls is here.
 */
public class GcmNetworkManager {
    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }
}
