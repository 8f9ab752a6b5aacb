/*
 * Unchecked exception for recognition failures that can carry a RecognizerResult; only the
 * message-and-results constructor sets it, so getResults returns null after any other constructor.
 */
package com.microblink;

import androidx.annotation.NonNull;

public class RecognizerException extends RuntimeException {

    static final long serialVersionUID = 1L;

    private RecognizerResult results;

    public RecognizerException() {
    }

    public RecognizerException(@NonNull String message) {
        super(message);
    }

    public RecognizerException(@NonNull String message, @NonNull RecognizerResult results) {
        super(message);
        this.results = results;
    }

    public RecognizerException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public RecognizerException(@NonNull Throwable cause) {
        super(cause);
    }

    public RecognizerResult getResults() {
        return results;
    }
}
