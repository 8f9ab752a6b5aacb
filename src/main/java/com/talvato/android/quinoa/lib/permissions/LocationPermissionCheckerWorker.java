/*
 * WorkManager worker that runs one location-permission check per execution. Each run builds an
 * SdkManager from the worker's QuinoaContext, a PermissionChecker and a
 * LocationPermissionCheckerTask, calls doJob, and reports success.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;

/**
 * This class extends the BaseSynchronousWorker and is used to check and respond to changes in the location permission granted by the user.
 */
public class LocationPermissionCheckerWorker extends BaseSynchronousWorker {
    public static final String TAG = LocationPermissionCheckerWorker.class.getSimpleName();

    public LocationPermissionCheckerWorker(
            Context context,
            WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    /**
     * Builds fresh collaborators on each call, so no state carries between runs.
     */
    public LocationPermissionCheckerTask getLocationPermissionCheckerTask() {
        QuinoaContext quinoaContext = getQuinoaContext();
        SdkManager sdkManager = new SdkManager(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), false);
        return new LocationPermissionCheckerTask(quinoaContext, sdkManager, permissionChecker);
    }

    @Override
    public ListenableWorker.Result work(WorkerParameters workParams) {
        LocationPermissionCheckerTask job = getLocationPermissionCheckerTask();
        job.doJob();
        // Success is returned whenever doJob returns, whether or not the SDK was started, so
        // missing permissions never make WorkManager retry.
        return ListenableWorker.Result.success();
    }
}
