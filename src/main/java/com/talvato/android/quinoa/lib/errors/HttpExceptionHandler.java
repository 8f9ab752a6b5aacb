/*
 * Chooses the trace level by type: IOException and its subclasses, such as timeouts, log only
 * their message, while other exceptions are traced whole.
 */
package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;

/**
 * Traces a failed request: a network failure as a warning, anything else as an error.
 */
public class HttpExceptionHandler {
    public void handle(Tracer tracer, Exception e) {
        if (e instanceof IOException) {
            tracer.traceWarning("Network request failed: " + e.getMessage());
        } else {
            tracer.traceError(e);
        }
    }
}
