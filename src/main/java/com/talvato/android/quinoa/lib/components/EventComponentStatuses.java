/*
 * A sensor component's run state, as reported by getStatus.
 */
package com.talvato.android.quinoa.lib.components;

public enum EventComponentStatuses {
    STARTED,
    STOPPED
}
