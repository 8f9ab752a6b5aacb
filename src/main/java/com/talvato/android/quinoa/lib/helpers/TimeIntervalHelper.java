/*
 * Reports whether at least a fixed interval of wall-clock time has passed since the last time it
 * returned true, resetting its mark each time it does.
 */
package com.talvato.android.quinoa.lib.helpers;

public class TimeIntervalHelper
{
    private long lastTime;
    private long intervalInMillis;

    public TimeIntervalHelper(long intervalInMillis)
    {
        this.intervalInMillis = intervalInMillis;
    }

    public boolean hasPassed()
    {
        long currentTime = getCurrentTime();
        // lastTime starts at 0, so the first call passes for any realistic interval. With an
        // interval of 60000 and lastTime 1000, a call at 50000 returns false and keeps lastTime; a
        // call at 61000 returns true and sets lastTime to 61000.
        if (currentTime - lastTime >= intervalInMillis)
        {
            lastTime = currentTime;
            return true;
        }

        return false;
    }

    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    public long getIntervalInMillis()
    {
        return intervalInMillis;
    }

    public long getLastTime()
    {
        return lastTime;
    }

    public void setLastTime(long lastTime)
    {
        this.lastTime = lastTime;
    }

    @Override
    public String toString()
    {
        return "TimeIntervalHelper{" +
                "lastTime=" + lastTime +
                ", intervalInMillis=" + intervalInMillis +
                '}';
    }
}
