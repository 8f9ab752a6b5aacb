/*
 * Static logging facade that forwards each call to one shared Logger, creating a DefaultLogger on
 * first use if none was set. Overloads that take a message skip forwarding when
 * StringUtils.isNullOrEmpty(msg) holds, while overloads taking only a Throwable always forward.
 * logger(Logger) swaps the target for all later calls.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.logging.DefaultLogger;
import com.microblink.core.internal.StringUtils;

import java.util.Objects;

@Keep
public final class Timberland {
    /**
     * Shared by every static method; volatile makes a replacement made on one thread visible to
     * calls on other threads.
     */
    public static volatile Logger logger;

    /**
     * Called at the start of every method, so a null here, including one written straight into the
     * public field, is replaced by a new DefaultLogger on the next call.
     */
    public static void ensureLogger() {
        if (logger == null) {
            logger = new DefaultLogger();
        }
    }

    /**
     * For example, d("") forwards nothing, while d("x=%d", 5) reaches the current logger
     * unchanged.
     */
    @Keep
    public static void d(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.d(msg, arguments);
        }
    }

    @Keep
    public static void e(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.e(msg, arguments);
        }
    }

    /**
     * The flag goes to whichever logger is current; a later logger(...) call installs an instance
     * that has not been given this flag.
     */
    @Keep
    public static void enable(boolean enable) {
        ensureLogger();
        logger.enable(enable);
    }

    @Keep
    public static void i(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.i(msg, arguments);
        }
    }

    @Keep
    public static void log(int priority, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.log(priority, msg, arguments);
        }
    }

    @Keep
    public static void v(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.v(msg, arguments);
        }
    }

    @Keep
    public static void w(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.w(msg, arguments);
        }
    }

    @Keep
    public static void wtf(@NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.wtf(msg, arguments);
        }
    }

    /**
     * The exception is dropped together with an empty message, so use the Throwable-only overload
     * to log it alone.
     */
    @Keep
    public static void d(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.d(exception, msg, arguments);
        }
    }

    @Keep
    public static void e(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.e(exception, msg, arguments);
        }
    }

    @Keep
    public static void i(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.i(exception, msg, arguments);
        }
    }

    @Keep
    public static void log(int priority, @NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.log(priority, exception, msg, arguments);
        }
    }

    @Keep
    public static void v(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.v(exception, msg, arguments);
        }
    }

    @Keep
    public static void w(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.w(exception, msg, arguments);
        }
    }

    @Keep
    public static void wtf(@NonNull Throwable exception, @NonNull String msg, Object... arguments) {
        ensureLogger();
        if (!(
                StringUtils.isNullOrEmpty(msg)
        )) {
            logger.wtf(exception, msg, arguments);
        }
    }

    /**
     * No message check here, so the exception is always forwarded.
     */
    @Keep
    public static void d(@NonNull Throwable exception) {
        ensureLogger();
        logger.d(exception);
    }

    @Keep
    public static void e(@NonNull Throwable exception) {
        ensureLogger();
        logger.e(exception);
    }

    @Keep
    public static void i(@NonNull Throwable exception) {
        ensureLogger();
        logger.i(exception);
    }

    @Keep
    public static void log(int priority, @NonNull Throwable exception) {
        ensureLogger();
        logger.log(priority, exception);
    }

    @Keep
    public static void v(@NonNull Throwable exception) {
        ensureLogger();
        logger.v(exception);
    }

    @Keep
    public static void w(@NonNull Throwable exception) {
        ensureLogger();
        logger.w(exception);
    }

    @Keep
    public static void wtf(@NonNull Throwable exception) {
        ensureLogger();
        logger.wtf(exception);
    }

    /**
     * Objects.requireNonNull throws NullPointerException for null, leaving the current logger in
     * place.
     */
    @Keep
    public static void logger(Logger logger) {
        Objects.requireNonNull(logger);
        Timberland.logger = logger;
    }
}
