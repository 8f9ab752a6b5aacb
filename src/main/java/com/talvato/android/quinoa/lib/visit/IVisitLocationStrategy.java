package com.talvato.android.quinoa.lib.visit;

/**
 * How the visit detector gets the device's locations.
 */
public interface IVisitLocationStrategy {
}
