package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Date;

/**
 * This type represents receipt date and time.
 */
@Keep
public final class DateTime {

    /**
     * receipts timestamp as Date type
     */
    private Date dateTime; // optional
    /**
     * string representation of the receipt's date.
     */
    private StringType date; // optional
    /**
     * string representation of the receipt's time.
     */
    private StringType time; // optional

    /**
     * The receipts timestamp as a {@link Date} type.
     *
     * @param dateTime Date and time {@link Date}.
     */
    @NonNull
    public DateTime dateTime(Date dateTime) {
        // Setters change this instance and return it for chaining.
        this.dateTime = dateTime;
        return this;
    }

    /**
     * String representation of the receipt's date.
     *
     * @param date Date.
     */
    @NonNull
    public DateTime date(StringType date) {
        this.date = date;
        return this;
    }

    /**
     * String representation of the receipt's time.
     *
     * @param time Time.
     */
    @NonNull
    public DateTime time(StringType time) {
        this.time = time;
        return this;
    }

    /**
     * String representation of the receipt's date.
     */
    public StringType date() { return date; }

    /**
     * The receipts timestamp as a {@link Date} type.
     */
    public Date dateTime() { return dateTime; }

    /**
     * String representation of the receipt's time.
     */
    public StringType time() { return time; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // obj is null?
        if (obj == null)
            return false;

        // If classes don't match
        if (DateTime.class != obj.getClass())
            return false;

        DateTime another = (DateTime) obj;
        // Only dateTime takes part in equality. The date and time strings are ignored, so two
        // instances with a null dateTime are equal whatever strings they carry.
        if (dateTime != null)
            return dateTime.equals(another.dateTime);
        else if (another.dateTime == null)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: it depends only on dateTime and is 0 when that is null.
        return null != dateTime ? dateTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DateTime{" +
                "dateTime=" + dateTime +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
