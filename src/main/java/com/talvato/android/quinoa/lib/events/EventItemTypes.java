/*
 * Each constant carries a relative folder name ending in a slash; GeneralEventLogger and
 * PostVisitRecorderBuilder pass EVENTS to QuinoaContext.getEventDirectory.
 */
package com.talvato.android.quinoa.lib.events;

/**
 * The kinds of items that the SDK keeps on the device, each in its own folder.
 */
public enum EventItemTypes {
    EVENTS("events/");

    private final String localDirectory;

    EventItemTypes(String localDirectory) {
        this.localDirectory = localDirectory;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }
}
