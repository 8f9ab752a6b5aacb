/*
 * Implements Logger by doing nothing in every method, so plugging it into Timberland through
 * Timberland.logger silences all output. It holds no state, so one instance can be shared freely,
 * and because nothing is formatted, argument arrays and exceptions are never read.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class NoOpLogger implements Logger {

    /**
     * The flag is ignored, so calling enable(true) does not turn output on for this logger.
     */
    @Override
    public void enable(boolean enable) {
        /* no-op */
    }

    /**
     * The format string is never applied to the arguments, so a mismatched format cannot raise an
     * exception here.
     */
    @Override
    public void v(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void v(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void v(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void d(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void d(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void d(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void i(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void i(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void i(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void w(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void w(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void w(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void e(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void e(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void e(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void wtf(@NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void wtf(@NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void wtf(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    /**
     * Priority is ignored as well; no value passed to any log overload produces output.
     */
    @Override
    public void log(int priority, @NonNull String msg, Object... arguments) {
        /* no-op */
    }

    @Override
    public void log(int priority, @NonNull Throwable exception) {
        /* no-op */
    }

    @Override
    public void log(int priority, @NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        /* no-op */
    }
}
