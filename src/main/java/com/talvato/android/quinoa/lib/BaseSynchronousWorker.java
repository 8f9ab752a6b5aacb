package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.components.EventTypes;

/**
 * Base synchronous worker stub.
 *
 * The work is executed on the same thread that calls proceed(), and its result is set
 * as soon as work() returns.
 */
public abstract class BaseSynchronousWorker extends BaseAsynchronousWorker {

    public BaseSynchronousWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Do Synchronous work, work executed on the same thread as the proceed() call.
     *
     * @param quinoaWorkerParams available workManager parameters
     *
     * @return the result of the work (Failure / Success / Retry)
     */
    public abstract ListenableWorker.Result work(WorkerParameters quinoaWorkerParams);

    /**
     * Handles the execution of the work and adds the proper message handling for a Synchronous worker.
     */
    @Override
    public void proceed() {
        try {
            // A failed start event is only written to logcat, so it never prevents the work from
            // running.
            getGeneralEventLogger().logNoLoc(EventTypes.WORKER_START, this.getClass(), "proceed", this.getClass().getSimpleName());
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + ex.getMessage());
        }

        // work() runs on the calling thread. Anything it throws is not caught here and reaches the
        // caller of proceed().
        setResult(work(workerParameters));
    }
}
