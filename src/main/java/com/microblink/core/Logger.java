/*
 * Defines the logging contract used by the core package: a switch to turn logging on or off, and
 * one method family per level, v, d, i, w, e and wtf, plus a log family that takes the level as an
 * int. Every family has the same three shapes, a format string with arguments, a bare Throwable,
 * and a Throwable with a format string and arguments. NoOpLogger implements it by ignoring every
 * call, and Timberland keeps one implementation in a static field and forwards its static methods
 * to it. Every member is marked @Keep, so code shrinking keeps these method names intact for
 * implementations and callers.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * An implementation must supply all twenty-two methods, because none has a default body; adding a
 * method here breaks every implementing class until it adds a body too. The int priority taken by
 * the log overloads is not defined by this interface, so what each value means is up to the
 * implementation, and callers of the level-named methods never pass one.
 */
public abstract interface Logger {

    /**
     * Enables or disables logging.
     *
     * @param enable Is logging enabled?
     */
    @Keep
    public void enable(boolean enable);

    /**
     * Logs a verbose message
     *
     * @param msg       Message accepted as a format string
     * @param arguments Arguments to the format string
     */
    @Keep
    public void v(@NonNull String msg, Object... arguments);

    /**
     * Logs a verbose exception
     *
     * @param exception Exception to be logged
     */
    @Keep
    public void v(@NonNull Throwable exception);

    /**
     * Logs a verbose exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void v(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs a debug message.
     *
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void d(@NonNull String msg, Object... arguments);

    /**
     * Logs a debug exception.
     *
     * @param exception Exception to be logged.
     */
    @Keep
    public void d(@NonNull Throwable exception);

    /**
     * Logs a debug exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void d(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs an info message.
     *
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void i(@NonNull String msg, Object... arguments);

    /**
     * Logs an info exception.
     *
     * @param exception Exception to be logged.
     */
    @Keep
    public void i(@NonNull Throwable exception);

    /**
     * Logs an info exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void i(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs a warning message.
     *
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void w(@NonNull String msg, Object... arguments);

    /**
     * Logs a warning exception.
     *
     * @param exception Exception to be logged.
     */
    @Keep
    public void w(@NonNull Throwable exception);

    /**
     * Logs a warning exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void w(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs an error message.
     *
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void e(@NonNull String msg, Object... arguments);

    /**
     * Logs an error exception.
     *
     * @param exception Exception to be logged.
     */
    @Keep
    public void e(@NonNull Throwable exception);

    /**
     * Logs an error exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void e(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs an assert message.
     *
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void wtf(@NonNull String msg, Object... arguments);

    /**
     * Logs an assert exception.
     *
     * @param exception Exception to be logged.
     */
    @Keep
    public void wtf(@NonNull Throwable exception);

    /**
     * Logs an assert exception and a custom message.
     *
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void wtf(@NonNull Throwable exception, @NonNull String msg, Object... arguments);

    /**
     * Logs a message to the log.
     *
     * @param priority  Log level.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void log(int priority, @NonNull String msg, Object... arguments);

    /**
     * Logs an exception to the log.
     *
     * @param priority  Log level.
     * @param exception Exception to be logged.
     */
    @Keep
    public void log(int priority, @NonNull Throwable exception);

    /**
     * Logs an exception and a custom message to the log.
     *
     * @param priority  Log level.
     * @param exception Exception to be logged.
     * @param msg       Message accepted as a format string.
     * @param arguments Arguments to the format string.
     */
    @Keep
    public void log(int priority, @NonNull Throwable exception, @NonNull String msg, Object... arguments);
}
