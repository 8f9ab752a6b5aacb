/*
 * Groups a scheduler, job data and a listener for a ticking job, with a logger, timer and
 * last-tick time; the constructor sets only service, jobData and listener, leaving the others at
 * their defaults.
 */
package unnamed;

import java.util.Timer;

public final class JobTickler {
    public static final AppLogger log = new AppLogger(JobTickler.class.getName());
    public final String tag;
    public long lastTickTime;
    public TaskScheduler jobScheduler;
    public TicklerListener listener;
    public Timer timer;
    public JobScheduler service;
    public Object jobData;

    public JobTickler(JobScheduler jobScheduler, Object jobData, TicklerListener listener) {
        this.tag = "JobTickler";
        this.service = jobScheduler;
        this.jobData = jobData;
        this.listener = listener;
    }

    public interface TicklerListener {}
}
