/*
 * WorkManager worker that performs one heartbeat per run. work first checks that configuration can
 * be loaded. It then builds a HeartbeatLogger backed by the shared event logger and config
 * provider, and wraps it in a HeartbeatTask with a fresh ScheduledServiceManager. The task's
 * boolean outcome becomes the worker's Result.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

public class HeartbeatWorker extends BaseSynchronousWorker
{
    /**
     * Simple class name of the worker. HeartbeatTask also uses it as the key for stored execution
     * times.
     */
    public static final String TAG = HeartbeatWorker.class.getSimpleName();

    public HeartbeatWorker(Context context, WorkerParameters params)
    {
        super(context, params);
    }

    @Override
    public Result work(WorkerParameters params)
    {
        QuinoaContext quinoaContext = getQuinoaContext();
        // Without configuration the heartbeat is skipped but reported as success, so a missing
        // config does not count as a failed run.
        if (loadConfig() == null)
        {
            tracer.trace("No config found heartbeat work skipped.");
            return Result.success();
        }

        HeartbeatLogger heartbeatLogger = getHeartbeatLogger(quinoaContext);
        HeartbeatTask task = getHeartbeatTask(quinoaContext, heartbeatLogger);

        if (task.doJob())
        {
            return Result.success();
        }
        else
        {
            return Result.failure();
        }
    }

    public HeartbeatLogger getHeartbeatLogger(QuinoaContext quinoaContext)
    {
        return HeartbeatLogger.build(GeneralEventLogger.INSTANCE, quinoaContext,
                ConfigProvider.INSTANCE, new HeartbeatEventDataBuilder());
    }

    public HeartbeatTask getHeartbeatTask(QuinoaContext quinoaContext, HeartbeatLogger heartbeatLogger)
    {
        TimeHelper timeHelper = new TimeHelper();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        return new HeartbeatTask(heartbeatLogger, scheduledServiceManager);
    }
}
