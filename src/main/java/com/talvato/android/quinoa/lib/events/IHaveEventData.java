package com.talvato.android.quinoa.lib.events;

/**
 * Marks an event that a sensor component produces.
 */
public interface IHaveEventData {
}
