/*
 * Collects per-session scan statistics: a frame counter, an overall timer, and accumulated OCR
 * timings. Callers bracket the session with start and stop, wrap each OCR pass in startOcrTimer
 * then endOcrTimer, and call reset to begin afresh.
 */
package com.microblink.internal.services.summary;

import com.microblink.StatsResults;

public final class SummaryStats implements StatsTimer {

    private int frameCount;
    private StatsResults stats;
    private StatsResults ocrTimer;
    private long totalOcrTimings;
    private int ocrTimingCount;

    public SummaryStats() {
        reset();
    }

    public long averageOcrTime() {
        // Integer division: a total of 250 over 2 timings gives 125. No timings yields 0 instead
        // of dividing by zero.
        return ocrTimingCount != 0 ? totalOcrTimings / ocrTimingCount : 0;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    public void endOcrTimer() {
        // Without a prior start this only clears the field. After a real pass it adds that pass's
        // duration, then drops the timer so the next start builds a fresh one.
        if (ocrTimer != null) {
            ocrTimer.end();
            totalOcrTimings += ocrTimer.duration();
        }
        ocrTimer = null;

    }

    public int frameCount() {
        return frameCount;
    }


    public void incrementFrameCount() {
        frameCount++;
    }

    public void reset() {
        frameCount = 0;
        // Replaces the overall timer, so an earlier start no longer counts. The OCR timer field is
        // left untouched.
        stats = StatsResults.create();
        ocrTimingCount = 0;
        totalOcrTimings = 0L;
    }

    @Override
    public void start() {
        stats.start();
    }

    public void startOcrTimer() {
        // Reuses an unfinished timer, restarting it. The count still rises on every start, while
        // the total rises only on each end.
        if (ocrTimer == null) {
            ocrTimer = new StatsResults();
        }
        ocrTimingCount += 1;
        ocrTimer.start();
    }

    @Override
    public void stop() {
        stats.end();
    }

    @Override
    public String toString() {
        return "SummaryStats{" +
                "frameCount=" + frameCount +
                ", stats=" + stats +
                ", totalOcrTimings=" + totalOcrTimings +
                ", ocrTimingCount=" + ocrTimingCount +
                '}';
    }
}
