/*
 * An unchecked exception whose public final code field lets callers branch on status ranges, such
 * as 400 to 499.
 */
package com.ralrelix.sdk.exception;

/**
 * A request to the SDK's server that did not succeed: the server's message and the HTTP status
 * code, or 600 when the request could not be made.
 */
public class ProcessingException extends RuntimeException {
    public final int code;

    public ProcessingException(String message, int code) {
        super(message);
        this.code = code;
    }
}
