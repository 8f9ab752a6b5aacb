package com.microblink;

/**
 * Something the recognizer found while a scan runs.
 */
public interface RecognizerResult {
}
