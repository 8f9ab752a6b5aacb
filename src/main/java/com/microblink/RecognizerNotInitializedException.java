/*
 * Unchecked exception for a frame that arrives after the recognizer's receipt is gone.
 */
package com.microblink;

public final class RecognizerNotInitializedException extends RuntimeException {
    public RecognizerNotInitializedException(final String message) {
        super(message);
    }
}
