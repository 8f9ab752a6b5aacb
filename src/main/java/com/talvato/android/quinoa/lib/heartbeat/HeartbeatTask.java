/*
 * Runs one heartbeat attempt and records its timing with the ScheduledServiceManager, keyed by the
 * worker's tag.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

public class HeartbeatTask
{
    private final HeartbeatLogger heartbeatLogger;
    private final ScheduledServiceManager scheduledServiceManager;

    public HeartbeatTask(HeartbeatLogger heartbeatLogger, ScheduledServiceManager scheduledServiceManager)
    {
        this.heartbeatLogger = heartbeatLogger;
        this.scheduledServiceManager = scheduledServiceManager;
    }

    public boolean doJob()
    {
        boolean success = heartbeatLogger.logHeartbeat();
        // The last execution time is saved on every run. The success time is saved only when a
        // heartbeat was actually logged.
        scheduledServiceManager.saveLastExecutionTime(HeartbeatWorker.TAG);
        if (success)
        {
            scheduledServiceManager.saveLastSuccessExecutionTime(HeartbeatWorker.TAG);
        }

        return success;
    }
}
