/*
 * Time utilities. They give the GMT offset of a calendar's time zone, wall-clock and
 * elapsed-realtime readings, and a check of whether a calendar's hour falls inside an hour window
 * that may wrap past midnight.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.SystemClock;

import com.talvato.android.quinoa.lib.TimeConstants;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeHelper
{
    private static final int MIN_MINUTE_VALUE = 0;
    private static final int MAX_MINUTE_VALUE = 59;
    private static final int MIN_HOUR_VALUE = 0;
    private static final int MAX_HOUR_VALUE = 23;

    public int getGmtOffsetInSeconds()
    {
        return getGmtOffsetInSeconds(new GregorianCalendar());
    }

    public int getGmtOffsetInSeconds(Calendar calendar)
    {
        // TimeZone.getOffset at the calendar's instant includes daylight saving time, so one zone
        // can give different results at different times of year.
        int offsetInMilliseconds = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
        return (int)TimeConstants.MILLISECOND.asSeconds(offsetInMilliseconds);
    }

    public long getCurrentTimeInMills()
    {
        return System.currentTimeMillis();
    }

    public long getElapsedRealtime()
    {
        return SystemClock.elapsedRealtime();
    }

    public boolean isWithinRestrictedTimeWindow(Calendar calendar, int startHour, int endHour)
    {

        // An hour outside 0 to 23 in either bound makes the check return false rather than throw.
        if (isRestrictedHourInvalid(startHour) || isRestrictedHourInvalid(endHour))
        {
            return false;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        boolean isWithinTimeWindow = false;

        // Both bounds are inclusive whole hours, so start 9 and end 17 accept 9:00 through 17:59.
        // When start is greater than end the window wraps past midnight: start 22 and end 6 accept
        // hour 23 and hour 6 but reject hour 7.
        if(startHour <= endHour)
        {
            if (hour >= startHour && minute >= MIN_MINUTE_VALUE
                    && hour <= endHour && minute <= MAX_MINUTE_VALUE)
            {
                isWithinTimeWindow = true;
            }
        }
        else
        {
            isWithinTimeWindow = hour >= startHour && minute >= MIN_MINUTE_VALUE
                    || hour <= endHour && minute <= MAX_MINUTE_VALUE;

        }

        return isWithinTimeWindow;
    }

    private boolean isRestrictedHourInvalid(int hour)
    {
        return (hour < MIN_HOUR_VALUE) || (hour > MAX_HOUR_VALUE);

    }
}
