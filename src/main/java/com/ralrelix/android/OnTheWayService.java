/*
 * Delivers pickup results and errors to an app-defined subclass as JobIntentService work. The
 * static enqueue methods find the concrete subclass, pack the pickup and an optional error code
 * into an Intent, and enqueue it under one fixed job ID. onHandleWork unpacks the Intent, converts
 * the internal pickup to a public Pickup, and calls onPickupError or onPickupReceived. After a
 * received pickup it either schedules a server sync or, for a closed pickup already in sync,
 * removes it from the local store.
 */
package com.ralrelix.android;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.work.ExistingWorkPolicy;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupSyncWorker;

import java.io.IOException;

import unnamed.AppComponent;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.ComponentResolver;
import unnamed.LogHolder;
import unnamed.PickupMapper;
import unnamed.PickupSyncManager;

public abstract class OnTheWayService extends JobIntentService {
    public static final LogHolder LOGGER = new LogHolder(OnTheWayService.class.getName());

    public static final AppLogger LOG = new AppLogger(OnTheWayService.class.getName());

    private static final String EXTRA_PICKUP = "extraPickup";
    private static final String EXTRA_PICKUP_ERROR = "extraPickupError";
    /**
     * One fixed ID for all work of this service, since JobIntentService expects a single job ID
     * per service class.
     */
    private static final int JOB_ID = -487225268;

    public static void enqueueWorkWithError(Context context, InternalPickup pickup, String errorCode) {
        enqueueWork(context, pickup, errorCode);
    }

    public static void enqueuePickup(Context context, InternalPickup pickup) {
        enqueueWork(context, pickup, null);
    }

    public static void enqueueWork(Context context, InternalPickup internalPickup, String errorCode) {

        // A null result leaves nowhere to deliver the work, so it is logged and dropped without
        // enqueuing anything.
        Class componentClass = ComponentResolver.findServiceClass(context, OnTheWayService.class);
        if (componentClass == null) {
            LOGGER.logger.error("Could not emit pickup error '{}'", new Object[]{errorCode});
            return;
        }

        Intent extra = new Intent(context, componentClass);
        // Extras are added only when non-null, so onHandleWork reads a missing extra back as null.
        if (internalPickup != null) {
            extra.putExtra(EXTRA_PICKUP, internalPickup);
        }
        if (errorCode != null) {
            extra.putExtra(EXTRA_PICKUP_ERROR, errorCode);
        }

        JobIntentService.enqueueWork(context, componentClass, JOB_ID, extra);
    }


    public abstract void onPickupReceived(Pickup pickup);

    public abstract void onPickupError(String errorCode, Pickup pickup);

    @Override
    public void onHandleWork(Intent intent) {
        AppContextHolder.init(getApplicationContext());
        InternalPickup internalPickup = intent.getParcelableExtra(EXTRA_PICKUP);
        String errorCode = intent.getStringExtra(EXTRA_PICKUP_ERROR);
        Pickup pickup = null;
        if (internalPickup != null) {
            pickup = PickupMapper.toPickup(internalPickup);
        }
        // An error code takes priority. onPickupError receives the pickup, which may be null, and
        // no sync or store removal follows.
        if (errorCode != null) {
            onPickupError(errorCode, pickup);
            return;
        }
        if (pickup != null) {
            onPickupReceived(pickup);
            PickupSyncManager pickupSyncManager = AppComponent.getInstance().getPickupComponent().getPickupSyncManager();
            // Unique work named by the pickup UUID with APPEND_OR_REPLACE chains a new sync after
            // any pending one for the same pickup. Returning here keeps an unsynced closed pickup
            // in the store.
            if (!internalPickup.isServerInSync()) {
                // Schedule a sync of this pickup with the server
                pickupSyncManager.workScheduler.enqueueUniqueWork(internalPickup.getPickupUuid(), ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PickupSyncWorker.buildRequest(internalPickup.getPickupUuid()));
                return;
            }
            if (internalPickup.isClosed()) {
                try {
                    // Only a pickup that is both in sync and closed is removed. A failed removal
                    // is swallowed, because the pickup has already reached onPickupReceived.
                    pickupSyncManager.pickupStore.remove(internalPickup.getPickupUuid());
                } catch (IOException e) {
                    // a failed removal is ignored
                }
            }
        }
    }
}
