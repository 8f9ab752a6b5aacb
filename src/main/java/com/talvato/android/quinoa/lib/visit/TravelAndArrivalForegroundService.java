package com.talvato.android.quinoa.lib.visit;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The SDK's foreground service while the user travels to and arrives at a place; bound in this process, it hands
 * itself out through its local binder so that it can be promoted to the foreground.
 */
public class TravelAndArrivalForegroundService extends Service {
    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void forceForeground() {
    }

    public class LocalBinder extends Binder {
        public TravelAndArrivalForegroundService getService() {
            return TravelAndArrivalForegroundService.this;
        }
    }
}
