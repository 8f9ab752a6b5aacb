/*
 * One yes-or-no check that ServiceControllerBuilder answers from the SDK's started state.
 */
package com.talvato.android.quinoa.lib;

/**
 * Whether the SDK's handlers may do their work now.
 */
public interface ServiceController {
    boolean serviceIsAvailableForRunning();
}
