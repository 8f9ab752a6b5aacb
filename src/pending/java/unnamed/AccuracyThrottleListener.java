/*
 * Checks the sink's accuracy and age each time the location changes, and tells the delayed sink to
 * wait when that fix is both accurate and recent. The idle callback does nothing, and every fix
 * counts as usable. setDelayedSink must be called before a qualifying change arrives, or
 * delayedSink is still null.
 */
package unnamed;

import java.util.List;

public final class AccuracyThrottleListener implements LocationListener {

    public static final AppLogger log = new AppLogger(AccuracyThrottleListener.class.getName());
    public final LocationSink sink;
    public DelayedSink delayedSink;

    public AccuracyThrottleListener(LocationSink sink) {
        this.sink = sink;
    }

    public final void setDelayedSink(DelayedSink delayedSink) {
        this.delayedSink = delayedSink;
    }

    @Override
    public final void onLocationChanged(LocationFix location) {
        // Both limits are strict: accuracy must be below 50 and age below 300000 ms, which is five
        // minutes.
        if (sink.getAccuracy() < 50 && sink.getAgeMillis() < 300000L) {
            sink.getAccuracy();
            log.getClass();
            DelayedSink target = this.delayedSink;
            // Example: a fix time of 1000 s and a sink age of 2000 ms give a delay of 1000000 -
            // 2000 = 998000.
            long delay = location.getTimeSeconds() * 1000L - sink.getAgeMillis();
            ((DelayedSinkImpl) target).delay(delay);
            return;
        }
        sink.getAccuracy();
        log.getClass();
    }

    @Override
    public final void onLocationIdle(LocationFix fix) {
    }

    @Override
    public final boolean isLocationUsable(LocationFix location, List<LocationFix> recentSpeedCandidates) {
        return true;
    }
}
