/*
 * Implements the SDK's Logger over android.util.Log. Every level method forwards to one of three
 * log methods with the matching Log priority, and those methods write only while enabled is true.
 * When both a throwable and a message are given, the message goes out first and the stack trace
 * follows as a second entry.
 */
package com.microblink.core.logging;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.Logger;

/**
 * Writes to Android's log under the tag BlinkReceipt once enabled; disabled, it drops everything.
 */
@Keep
public final class DefaultLogger implements Logger {
    private static final String TAG = "BlinkReceipt";
    /**
     * volatile, so enable called on one thread is seen by logging threads without locking. It
     * starts false, so nothing is written until enable(true).
     */
    private volatile boolean enabled;

    @Override
    public void enable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void log(int priority, @NonNull String msg, Object... arguments) {
        // Formats only when arguments were passed, so "100% done" with no arguments prints as it
        // is. With arguments, msg must be a valid format string; for example ("%d items", 3) logs
        // "3 items".
        if (enabled) Log.println(priority, TAG, arguments.length == 0 ? msg : String.format(msg, arguments));
    }

    @Override
    public void log(int priority, @NonNull Throwable exception) {
        // The stack trace text from Log.getStackTraceString is written as one entry at the same
        // priority and under the same tag.
        if (enabled) Log.println(priority, TAG, Log.getStackTraceString(exception));
    }

    @Override
    public void log(int priority, @NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        // Two separate entries, each checking enabled on its own, so enable toggled between them
        // lets only one of them through.
        log(priority, msg, arguments);
        log(priority, exception);
    }

    /**
     * The level methods only fix a priority: v is VERBOSE, d DEBUG, i INFO, w WARN, e ERROR and
     * wtf ASSERT. Unlike Log.wtf, wtf here just prints at ASSERT and never ends the process.
     */
    @Override public void v(@NonNull String msg, Object... arguments) { log(Log.VERBOSE, msg, arguments); }
    @Override public void v(@NonNull Throwable exception) { log(Log.VERBOSE, exception); }
    @Override public void v(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.VERBOSE, exception, msg, arguments); }
    @Override public void d(@NonNull String msg, Object... arguments) { log(Log.DEBUG, msg, arguments); }
    @Override public void d(@NonNull Throwable exception) { log(Log.DEBUG, exception); }
    @Override public void d(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.DEBUG, exception, msg, arguments); }
    @Override public void i(@NonNull String msg, Object... arguments) { log(Log.INFO, msg, arguments); }
    @Override public void i(@NonNull Throwable exception) { log(Log.INFO, exception); }
    @Override public void i(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.INFO, exception, msg, arguments); }
    @Override public void w(@NonNull String msg, Object... arguments) { log(Log.WARN, msg, arguments); }
    @Override public void w(@NonNull Throwable exception) { log(Log.WARN, exception); }
    @Override public void w(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.WARN, exception, msg, arguments); }
    @Override public void e(@NonNull String msg, Object... arguments) { log(Log.ERROR, msg, arguments); }
    @Override public void e(@NonNull Throwable exception) { log(Log.ERROR, exception); }
    @Override public void e(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.ERROR, exception, msg, arguments); }
    @Override public void wtf(@NonNull String msg, Object... arguments) { log(Log.ASSERT, msg, arguments); }
    @Override public void wtf(@NonNull Throwable exception) { log(Log.ASSERT, exception); }
    @Override public void wtf(@NonNull Throwable exception, @NonNull String msg, Object... arguments) { log(Log.ASSERT, exception, msg, arguments); }
}
