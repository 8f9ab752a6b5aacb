/*
 * A single method, with no result or failure reported back.
 */
package com.microblink;

/**
 * Work that can be stopped before it is done.
 */
public interface Cancelable {
    void cancel();
}
