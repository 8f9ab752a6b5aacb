package com.talvato.android.quinoa.lib;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base service for Jobs scheduled with JobScheduler
 */
public abstract class BaseJobService extends JobService {
    /**
     * Tracer tag is the runtime subclass's simple name, so each concrete job traces under its own
     * name.
     */
    public final Tracer tracer = new Tracer(getClass().getSimpleName());
    private SdkManager sdkManager;
    private String jobRunId;

    /**
     * Adds the run id to each lifecycle event so start, finish and error entries of one run can be
     * matched. Logging failures are swallowed and only written to logcat, so logging can never
     * break job handling.
     */
    private void logRecord(EventTypes eventType, String method, String runId, String error) {
        try {
            Map<String, String> extras = new HashMap<>();
            extras.put("job_type", "JobService");
            extras.put("job_run_id", runId);
            extras.put("error_message", error);

            getGeneralEventLogger().logNoLoc(eventType, this.getClass(), method, extras);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + ex.getMessage());
        }
    }

    /**
     * Returns a new random UUID string on every call.
     */
    public String generateJobId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Contains the specific implementation of the task of the Job.
     */
    public abstract void doWork(JobParameters params);

    /**
     * Executes the task of the Job.
     * Self rescheduling occurs before the work as needed.
     *
     * @param params Contains jobInfo data like extras
     */
    public void execute(JobParameters params) {
        // Runs on the thread started by onStartJob. Skip and failure paths call
        // jobFinished(params, false), so the system stops waiting and does not reschedule. The
        // normal path does not call jobFinished here. Because onStartJob returned true, the system
        // keeps the job active until doWork, or something it starts, calls jobFinished.
        try {
            QuinoaContext quinoaContext = getQuinoaContext();
            ServiceController serviceController = getServiceController(quinoaContext);
            // The "LogDeviceInfoAndCheckSdkState" extra lets this job run even when the SDK
            // reports it is not available.
            if (serviceController.serviceIsAvailableForRunning() || params.getExtras().containsKey("LogDeviceInfoAndCheckSdkState")) {
                // Rescheduling happens before doWork, so a doWork that throws still leaves the
                // next run scheduled.
                if (shouldUseLegacyJobSchedulerApi()) {
                    rescheduleSelf(params);
                }
                doWork(params);

                logRecord(EventTypes.SERVICE_FINISH, "execute", jobRunId, null);
            } else {
                logRecord(EventTypes.SERVICE_SKIP, "execute", jobRunId, null);
                jobFinished(params, false);
                tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
            }

        } catch (IncompatibleClassChangeError ex) {
            logRecord(EventTypes.SERVICE_ERROR, "execute", jobRunId, ex.getMessage());
            tracer.traceError(new Exception(ex));
            jobFinished(params, false);
        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "execute", jobRunId, ex.getMessage());
            tracer.traceError(ex);
            jobFinished(params, false);
        }
    }

    /**
     *  Get  SdkManager
     *
     * @return An SdkManager object
     */
    public SdkManager getSdkManager() {
        // Created on first call and reused for the rest of this service instance's life.
        if (this.sdkManager == null) {
            this.sdkManager = new SdkManager(getQuinoaContext());
        }
        return this.sdkManager;
    }

    /**
     * Checks if the job should reschedule itself through the legacy scheduling API.
     *
     * @return Always false
     */
    private boolean shouldUseLegacyJobSchedulerApi() {
        return false;
    }

    /**
     * Getter for the  SensorConfigSettings instance
     *
     * @return  SensorConfigSettings
     */
    public SensorConfigSettings loadConfig() {
        // Returns null while no config status result is available, so callers must handle null.
        ConfigSettingsStatusResult statusResult = ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
        if (statusResult != null) {
            return statusResult.getSensorConfigSettings();
        }
        return null;
    }

    /**
     * Log Interval
     *
     * @param eventType Event type to log
     * @param serviceName Name of the service to log
     * @param methodName Name of the method to log
     */
    public void logInterval(EventTypes eventType, String serviceName, String methodName) {
        // The interval is read before the new start time is saved, so the logged value is the time
        // since the previous start. Swapping the two calls would log an interval near zero.
        long serviceStartInterval = getSdkManager().getRealServiceStartInterval(serviceName);
        tracer.trace("Elapsed time since last " + serviceName + " service start: " + serviceStartInterval);
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, serviceName, methodName, "" + serviceStartInterval);
        getSdkManager().saveRealServiceStartTime(serviceName);
    }

    /**
     * Log the worker result with the isSuccessful status in the event log
     *
     * @param isSuccessful is the result is successful or not
     */
    public void logResultRecord( boolean isSuccessful) {
        try {
            Map<String, String> extras = new HashMap<>();
            extras.put("job_type", "JobService");
            extras.put("job_run_id", jobRunId);
            extras.put("error_message", null);
            extras.put("success", Boolean.toString(isSuccessful));

            getGeneralEventLogger().logNoLoc(EventTypes.SERVICE_RESULT, this.getClass(), "doWork", extras);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + ex.getMessage());
        }
    }

    /**
     * Get a GeneralEventLogger instance.
     *
     * By default the INSTANCE singleton is returned
     * @return the GeneralEventLogger instance
     */
    public GeneralEventLogger getGeneralEventLogger() {
        return GeneralEventLogger.INSTANCE;
    }

    /**
     * Each call builds a new QuinoaContext over the application context.
     */
    public QuinoaContext getQuinoaContext() {
        return new QuinoaContext(getApplicationContext());
    }

    public ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            initSense360();
        } catch (Exception ex) {
            // Init failures are only traced, so the service is still created.
            tracer.traceError(ex);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        tracer.trace("onStartJob");

        try {
            jobRunId = generateJobId(); //to correlate start and finish in event logs

            logRecord(EventTypes.SERVICE_START, "onStartJob", jobRunId, null);

            // onStartJob runs on the main thread, so the work is moved off it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(params);
                }
            }).start();

            //return true because execute() runs asynchronously
            return true;

        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onStartJob", jobRunId, ex.getMessage());
            tracer.traceError(ex);
            // Returning false tells the system no work is pending for this job.
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        tracer.trace("onStopJob");

        try {
            logRecord(EventTypes.SERVICE_DESTROY, "onStopJob", jobRunId, null);

            //stopWork decides whether the job should be rescheduled
            return stopWork(params);
        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onStopJob", jobRunId, ex.getMessage());
            tracer.traceError(ex);
            // Returning false here means the job is not rescheduled after a failed stop.
            return false;
        }
    }

    public abstract void rescheduleSelf(JobParameters params);

    /**
     * Get PeriodicServiceScheduler
     */
    public PeriodicServiceScheduler createPeriodicServiceScheduler() {
        return PeriodicServiceSchedulerBuilder.build(getQuinoaContext());
    }

    public void initSense360() {
        Sense360Internal.init(this.getApplicationContext());
    }

    /**
     * Contains the specific implementation for stopping the Job before it finishes.
     */
    public abstract boolean stopWork(JobParameters params);

    /**
     * Test hook to fix the run id that log records carry.
     */
    public void setJobRunIdForTesting(String runId) {
        jobRunId = runId;
    }

}
