/*
 * Writes debug, warning and error lines to the Android log, tagged with a fixed prefix and then
 * the owner's name.
 */
package com.talvato.android.quinoa.lib;

import android.util.Log;

/**
 * The SDK's logger: traces to logcat under its owner's name, warnings and errors with their exception.
 */
public class Tracer {
    private static final String PREFIX = "Sense360.";
    private final String name;

    public Tracer(String name) {
        this.name = name;
    }

    public void trace(String message) {
        Log.d(PREFIX + name, message);
    }

    public void traceWarning(String message) {
        Log.w(PREFIX + name, message);
    }

    public void traceWarning(String message, Exception e) {
        Log.w(PREFIX + name, message, e);
    }

    /**
     * String.valueOf turns a null exception message into the text "null", so the log call always
     * gets a message, and the exception still follows for its stack trace.
     */
    public void traceError(Exception e) {
        Log.e(PREFIX + name, String.valueOf(e.getMessage()), e);
    }
}
