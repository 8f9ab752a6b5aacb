/*
 * Gives pickup jobs run by WorkManager one way to report back: changed pickups and errors go to
 * the app through OnTheWayService with the application context, and outcomes map to WorkManager's
 * success, failure or retry. resultForException picks between telling the app and retrying from
 * the exception's status code.
 */
package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralrelix.android.OnTheWayService;
import com.ralrelix.sdk.exception.ProcessingException;

import unnamed.AppContextHolder;
import unnamed.AppLogger;

/**
 * A pickup job of the SDK: it hands the pickups it changed, and its errors, to the app through
 * OnTheWayService.
 */
public abstract class AbstractPickupWorker extends Worker {
    private static final AppLogger log = new AppLogger(AbstractPickupWorker.class.getName());

    public AbstractPickupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // A job may run in a freshly started process: the SDK's parts need the application context.
        AppContextHolder.init(context.getApplicationContext());
    }

    protected void emitPickup(InternalPickup pickup) {
        OnTheWayService.enqueuePickup(getApplicationContext(), pickup);
    }

    protected void emitError(InternalPickup pickup, String errorCode) {
        OnTheWayService.enqueueWorkWithError(getApplicationContext(), pickup, errorCode);
    }

    protected Result success(InternalPickup pickup) {
        return Result.success();
    }

    /**
     * Logs the message before failing so the reason shows in the log; the app is not told here.
     */
    protected Result failure(String message) {
        log.logger.error(message);
        return Result.failure();
    }

    /**
     * The server refused the change (a 4xx reply): the app is told and the job ends. Any other
     * failure, such as no connection or a server error, is tried again later.
     */
    protected Result resultForException(InternalPickup pickup, ProcessingException e) {
        // Example: a 404 tells the app and ends the job; a 500, or 600 when no request was made,
        // falls through to retry.
        if (e.code >= 400 && e.code < 500) {
            emitError(pickup, e.getMessage());
            return failure("Pickup " + pickup.getPickupUuid() + " refused by the server: " + e.code);
        }
        return Result.retry();
    }
}
