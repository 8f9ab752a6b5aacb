/*
 * Unchecked exception with a message, for when a sensor component can't be built.
 */
package com.talvato.android.quinoa.lib.components;

public class UnableToBuildEventProducerException extends RuntimeException {
    public UnableToBuildEventProducerException(String message) {
        super(message);
    }
}
