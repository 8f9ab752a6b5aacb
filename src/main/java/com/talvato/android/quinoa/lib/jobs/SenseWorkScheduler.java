/*
 * Turns SenseWorkRequest objects or prebuilt WorkManager requests into enqueue calls on the
 * WorkManager supplied by QuinoaContext, and cancels work by tag. Every public method traces, then
 * logs a WORKER_SCHEDULE or WORKER_CANCEL event through GeneralEventLogger, and only then calls
 * WorkManager. The one-time SenseWorkRequest overload builds a OneTimeWorkRequest and hands it to
 * the OneTimeWorkRequest overload. Periodic work is enqueued as unique work named after the worker
 * class's simple name, and the unique one-time methods use a caller-given name.
 */
package com.talvato.android.quinoa.lib.jobs;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

/**
 * Schedules work (periodic or one time work) with the WorkManager API
 * and logs each scheduling or cancelling event.
 */
public class SenseWorkScheduler {
    private final QuinoaContext quinoaContext;
    private final Tracer tracer;
    private GeneralEventLogger generalEventLogger;

    public SenseWorkScheduler(QuinoaContext quinoaContext, GeneralEventLogger generalEventLogger) {
        this.quinoaContext = quinoaContext;
        this.tracer = new Tracer(SenseWorkScheduler.class.getSimpleName());
        this.generalEventLogger = generalEventLogger;
    }

    /**
     * Builds the event parameters. The period and delay entries are added only when positive and
     * are stored as decimal strings unchanged. One-time callers pass 0 as the period, so their
     * maps never contain "workPeriod".
     */
    private Map<String, String> buildMap(WorkRequest workRequest, long fromSeconds, long toSeconds) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("workId", workRequest.getStringId());
        parameters.put("workName", getWorkerName(workRequest));
        if (fromSeconds > 0) {
            parameters.put("workPeriod", "" + fromSeconds);
        }
        if (toSeconds > 0) {
            parameters.put("initialDelay", "" + toSeconds);
        }
        return parameters;
    }

    /**
     * Keeps the text after the last dot of the worker's class name, so "a.b.SyncWorker" becomes
     * "SyncWorker", and a name with no dot is kept whole. Any exception is traced and yields an
     * empty name, so logging still goes ahead.
     */
    private String getWorkerName(WorkRequest workRequest) {
        String name = "";
        try {
            String[] parts = workRequest.getWorkSpec().workerClassName.split("\\.");
            name = parts[parts.length - 1];
        } catch (Exception e) {
            tracer.traceError(e);
        }
        return name;
    }

    /**
     * Cancels every work item carrying this tag. The SenseWorkRequest paths add the tag to every
     * request they build.
     */
    public void cancelWorkByTag(String tag) {
        tracer.trace("Canceling all work by tag: " + tag);
        generalEventLogger.logNoLoc(EventTypes.WORKER_CANCEL, this.getClass().getSimpleName(), "cancelWorkByTag", tag);
        quinoaContext.getWorkManager().cancelAllWorkByTag(tag);
    }

    /**
     * The unique name and conflict policy come from the wrapper. The event is logged under the
     * method name "scheduleOneTimeWork", the same as the other one-time paths.
     */
    public void scheduleOneTimeUniqueWork(SenseOnetimeUniqueWorkRequest request ){
        tracer.trace("Scheduling one time unique work " + request.getWorkRequest().getWorkSpec().workerClassName + " with WorkManager API.");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, this.getClass(), "scheduleOneTimeWork", buildMap(request.getWorkRequest(), 0, request.getWorkRequest().getWorkSpec().initialDelay));
        quinoaContext.getWorkManager().enqueueUniqueWork(request.getName(), request.getExistingWorkPolicy(), request.getWorkRequest());
    }

    /**
     * The interval and the replace flag are ignored here. The built request goes through the
     * OneTimeWorkRequest overload for tracing, logging and a plain, non-unique enqueue.
     */
    public void scheduleOneTimeWork(SenseWorkRequest senseWorkRequest) {
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest
                .Builder(senseWorkRequest.getWorkerClass())
                .setConstraints(senseWorkRequest.getConstraints())
                .setInputData(senseWorkRequest.getData())
                .addTag(senseWorkRequest.getTag());

        // A zero or negative delay leaves the builder's default untouched.
        if (senseWorkRequest.getInitialDelaySec() > 0) {
            builder.setInitialDelay(senseWorkRequest.getInitialDelaySec(), TimeUnit.SECONDS);
        }

        scheduleOneTimeWork(builder.build());
    }

    public void schedulePeriodicWork(SenseWorkRequest senseWorkRequest) {
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest
                .Builder(senseWorkRequest.getWorkerClass(), senseWorkRequest.getIntervalSecs(), TimeUnit.SECONDS)
                .setConstraints(senseWorkRequest.getConstraints())
                .setInputData(senseWorkRequest.getData())
                .addTag(senseWorkRequest.getTag());

        if (senseWorkRequest.getInitialDelaySec() > 0) {
            builder.setInitialDelay(senseWorkRequest.getInitialDelaySec(), TimeUnit.SECONDS);
        }

        final PeriodicWorkRequest workRequest = builder.build();

        // The interval is shown in milliseconds for the trace only; for example, 900 s prints as
        // 900000ms.
        tracer.trace("Scheduling work " + senseWorkRequest.getWorkerClass().getName() + " with WorkManager API with interval " + TimeUnit.MILLISECONDS.convert(senseWorkRequest.getIntervalSecs(), TimeUnit.SECONDS) + "ms");

        // REPLACE swaps out existing periodic work with the same unique name. KEEP leaves the
        // existing work and discards this request.
        final ExistingPeriodicWorkPolicy workPolicy = senseWorkRequest.isReplaceCurrent() ?
                ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP;

        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, getClass(), "schedulePeriodicWork", buildMap(workRequest, senseWorkRequest.getIntervalSecs(), workRequest.getWorkSpec().initialDelay));
        // The unique name is the worker class's simple name, not the tag, so two requests for the
        // same worker class with different tags compete for one slot.
        quinoaContext.getWorkManager().enqueueUniquePeriodicWork(senseWorkRequest.getWorkerClass().getSimpleName(), workPolicy, workRequest);
    }

    /**
     * Plain enqueue with no uniqueness, so each call adds another work item even if the same
     * worker is already queued.
     */
    public void scheduleOneTimeWork(OneTimeWorkRequest oneTimeWorkRequest) {
        tracer.trace("Scheduling one time work " + oneTimeWorkRequest.getWorkSpec().workerClassName + " with WorkManager API. ");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, getClass(), "scheduleOneTimeWork", buildMap(oneTimeWorkRequest, 0, oneTimeWorkRequest.getWorkSpec().initialDelay));
        quinoaContext.getWorkManager().enqueue(oneTimeWorkRequest);
    }

    /**
     * The tag argument is used as the unique work name passed to enqueueUniqueWork; it is not
     * added to the request as a WorkManager tag.
     */
    public void scheduleOneTimeUniqueWork(OneTimeWorkRequest oneTimeWorkRequest, ExistingWorkPolicy existingWorkPolicy, String tag){
        tracer.trace("Scheduling one time unique work " + oneTimeWorkRequest.getWorkSpec().workerClassName + " with WorkManager API.");
        generalEventLogger.logNoLoc(EventTypes.WORKER_SCHEDULE, getClass(), "scheduleOneTimeWork", buildMap(oneTimeWorkRequest, 0, oneTimeWorkRequest.getWorkSpec().initialDelay));
        quinoaContext.getWorkManager().enqueueUniqueWork(tag, existingWorkPolicy, oneTimeWorkRequest);
    }
}
