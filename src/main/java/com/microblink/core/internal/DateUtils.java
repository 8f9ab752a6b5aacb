package com.microblink.core.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.logcat.LogcatManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Keep
public final class DateUtils {

    //format yyyy-MM-dd
    public static final String ERECEIPT_SHORT_DATE_FORMATTER = "yyyy-MM-dd";
    //format yyyy-MM-dd HH:mm
    public static final String ERECEIPT_SHORT_DATE_WITH_TIME_FORMATTER = "yyyy-MM-dd HH:mm";

    /**
     * This equals 24 * 60 * 60 * 1000.
     */
    public static final long DAY_IN_MILLISECONDS = 86400000L;
    //format dd-MM-yyyy'T'HH:mm:ssZZZ
    public static final String LONG_DATE_TIME_FORMATTER = "dd-MM-yyyy'T'HH:mm:ssZZZ";
    //format MMM dd, yyyy HH:mm:ss a
    public static final String SHORT_MONTH_DATE_WITH_TIME_FORMATTER = "MMM dd, yyyy HH:mm:ss a";
    //format MMM dd, yyyy
    public static final String SHORT_MONTH_DATE_FORMATTER = "MMM dd, yyyy";
    //format hh:mm:ss aa
    public static final SimpleDateFormat SCAN_RESULTS_TIME_FORMATTER =
            new SimpleDateFormat("hh:mm:ss aa", Locale.US);
    //format MM/dd/yyyy
    public static final SimpleDateFormat SCAN_RESULTS_DATE_FORMATTER =
            new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public static final String HTTP_HEADER_DATE_FORMATTER = "EEE, dd MMM yyyy HH:mm:ss zzz";
    //format MM/dd/yyyy
    public static final String SHORT_DATE_FORMATTER = "MM/dd/yyyy";
    private static final SimpleDateFormat SHORT_DATE_FORMAT =
            new SimpleDateFormat(SHORT_DATE_FORMATTER, Locale.US);
    //format HH:mm
    private static final SimpleDateFormat SHORT_TIME_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Order matters. The first pattern that parses wins, and parse accepts a match on a prefix of
     * the input. A pattern with a time must therefore come before its date-only form, or the
     * date-only form matches first and the time is lost. A time-only match gives a Date on the
     * epoch day.
     */
    private static final SimpleDateFormat[] supportedFormats = new SimpleDateFormat[]{
            //format MM-dd-yyyy HH:mm
            strictFormat("MM-dd-yyyy HH:mm"),
            //format MM/dd/yyyy HH:mm
            new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US),
            SHORT_DATE_FORMAT,
            SCAN_RESULTS_TIME_FORMATTER,
            SHORT_TIME_FORMAT,
            //format dd-MM-yyyy'T'HH:mm:ssZZZ
            new SimpleDateFormat(LONG_DATE_TIME_FORMATTER, Locale.US),
            //format MMM dd, yyyy HH:mm:ss a
            new SimpleDateFormat(SHORT_MONTH_DATE_WITH_TIME_FORMATTER, Locale.US),
            //format MMM dd, yyyy
            new SimpleDateFormat(SHORT_MONTH_DATE_FORMATTER, Locale.US),
            SCAN_RESULTS_DATE_FORMATTER,
            //format yyyy-MM-dd HH:mm
            new SimpleDateFormat(ERECEIPT_SHORT_DATE_WITH_TIME_FORMATTER, Locale.US),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ zzz", Locale.US),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ", Locale.US),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss ZZZZ zzz", Locale.US),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss ZZZZ", Locale.US)
    };

    private DateUtils() {
    }

    private static SimpleDateFormat strictFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format;
    }

    /**
     * The date and time are joined with a space, so the pattern gets " HH:mm" only when a time is
     * present.
     */
    public static Date datePlusTime(String date, String time) {
        final String format;
        if (!StringUtils.isNullOrEmpty(time)) {
            format = SHORT_DATE_FORMATTER + " HH:mm";
        } else {
            format = SHORT_DATE_FORMATTER;
        }
        return datePlusTime(date, time, format);
    }

    /**
     * This returns the first successful parse, or null when no pattern matches. Misses are
     * expected, so they are logged only at debug level.
     */
    public static Date parseDateTime(@NonNull String value) {
        for (SimpleDateFormat format : supportedFormats) {
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (Exception e) {
                LogcatManager.event().debug(e::toString);
            }
        }
        return null;
    }

    /**
     * A time with an empty date returns null instead of parsing the time alone. All failures are
     * caught, so this method never throws.
     */
    public static Date datePlusTime(String date, String time, @NonNull String format) {
        try {
            if (!StringUtils.isNullOrEmpty(time)) {
                String source = !StringUtils.isNullOrEmpty(date) ? date.concat(" ").concat(time) : null;
                if (!StringUtils.isNullOrEmpty(source)) {
                    return parseDateTime(source, format);
                }
                return null;
            }
            if (!StringUtils.isNullOrEmpty(date)) {
                return parseDateTime(date, format);
            }
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    public static Date parseDateTime(@NonNull String value, @NonNull String format) {
        try {
            // A new formatter is built per call for the caller's pattern. An invalid pattern
            // throws, is logged, and gives null.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat(format, Locale.US);
            Date date = dateTimeFormat.parse(value);
            if (date != null) {
                return date;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Converts milliseconds to seconds.
     *
     * @param ms given time in milliseconds.
     * @return time converted to seconds.
     */
    public static long convertMsToSec(long ms) {
        // The result is truncated toward zero, so 1999 ms gives 1 s.
        return TimeUnit.SECONDS.convert(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Creates a {@link DateTime} based on the two passed data sources.
     *
     * @param dateData      date data source.
     * @param dateAccuracy  accuracy of the date data.
     * @param timeData      time data source.
     * @param timeAccuracy  accuracy of the time data.
     * @return {@link DateTime}
     */
    public static DateTime dateTimeFromSources(String dateData, float dateAccuracy,
                                               String timeData, float timeAccuracy) {

        // This returns null when both sources are empty or unparseable. A parsed time is still set
        // when the date is rejected, which leaves a DateTime with a time only.
        DateTime accountDateTime = null;
        if (!StringUtils.isNullOrEmpty(dateData)) {
            try {
                Date date = parseDateTime(dateData);
                // Only dates strictly before now are kept. A future date is discarded.
                if (date != null && date.before(DateUtils.now())) {
                    String shortDate = shortDate(date);
                    accountDateTime = new DateTime()
                            .dateTime(date)
                            .date(!StringUtils.isNullOrEmpty(shortDate)
                                    ? TypeValueUtils.valueOf(shortDate, dateAccuracy) : null);
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }

        if (!StringUtils.isNullOrEmpty(timeData)) {
            try {
                Date date = parseDateTime(timeData);
                if (date != null) {
                    if (accountDateTime == null) {
                        accountDateTime = new DateTime();
                    }
                    // Only the HH:mm part of the parsed Date is kept, so a timeData holding a full
                    // date-time contributes just its clock time.
                    String time = shortTime(date);
                    if (!StringUtils.isNullOrEmpty(time)) {
                        accountDateTime.time(TypeValueUtils.valueOf(time, timeAccuracy));
                    }
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        return accountDateTime;
    }

    /**
     * Converts passed {@link Date} to a string using passed formatter.
     *
     * @param formatter date formatter to use for string conversion.
     * @param date      is {@link Date} to convert.
     * @return String in date format.
     */
    public static String dateToString(@NonNull String formatter, @NonNull Date date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatter, Locale.US);
            return dateFormat.format(date);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Returns length of time span between passed date and now in days.
     *
     * @return {@link Integer} representing time span between passed date and now in days.
     */
    public static int daysFromNow(@NonNull Date date) {
        // The result is positive for past dates and negative for future ones, truncated toward
        // zero. For example, 36 hours gives 1.
        long time = nowInMilliseconds() - date.getTime();
        return (int) TimeUnit.DAYS.convert(time, TimeUnit.MILLISECONDS);
    }

    /**
     * @return {@link Date} object from current moment.
     */
    @NonNull
    public static Date now() {
        return new Date();
    }

    /**
     * @return current time in milliseconds.
     */
    public static long nowInMilliseconds() {
        return System.currentTimeMillis();
    }

    /**
     * Returns short date string representing passed {@link Date}.
     *
     * @param date is {@link Date} to be converted to short date {@link String}
     * @return {@link String} representing short date as MM/dd/yyyy.
     */
    public static String shortDate(@NonNull Date date) {
        try {
            // This reuses the shared MM/dd/yyyy formatter and returns null if formatting throws.
            return SHORT_DATE_FORMAT.format(date);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Returns short time {@link String} representing passed {@link Date}.
     *
     * @param date is {@link Date} to be converted to short time {@link String}
     * @return {@link String} representing short time as HH:mm.
     */
    public static String shortTime(@NonNull Date date) {
        try {
            return SHORT_TIME_FORMAT.format(date);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }
}
