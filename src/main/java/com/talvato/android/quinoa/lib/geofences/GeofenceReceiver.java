/*
 * Handles geofence transition broadcasts from the Google Play services location APIs. receive
 * turns the intent into a GeofencingEvent and, if the event carries an error, logs its error code;
 * otherwise it passes the event to handleTransition. handleTransition joins the request IDs of the
 * triggering geofences into one string and logs an enter, dwell or exit event with them. On exit
 * only, it also reports a departure to a VisitDetector. Each collaborator is reached through a
 * public getter, so a subclass can replace the event parser, the visit detector or the event
 * logger.
 */
package com.talvato.android.quinoa.lib.geofences;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

import java.util.ArrayList;
import java.util.List;

public class GeofenceReceiver extends BaseReceiver
{
    public GeofenceReceiver()
    {
        super("GeofenceReceiver");
    }

    @Override
    public void receive(Context context, Intent intent)
    {
        tracer.trace("received geofence intent");

        GeofencingEvent geofencingEvent = getGeofencingEventFromIntent(intent);

        // The error branch ends processing, so no transition is examined or logged and only the
        // numeric error code is recorded.
        if (geofencingEvent.hasError())
        {
            String errorMessage = "Error: " + geofencingEvent.getErrorCode();
            tracer.trace(errorMessage);
            logEvent(EventTypes.GEOFENCE_RECEIVE_ERROR, getClass(), "receive",
                    "Error code: " + geofencingEvent.getErrorCode());
        }
        else
        {
            handleTransition(geofencingEvent);
        }
    }

    public void handleTransition(GeofencingEvent geofencingEvent)
    {
        int transitionType = geofencingEvent.getGeofenceTransition();

        List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();
        List<String> ids = new ArrayList<>();
        // With no triggering geofences there is no ID to report, so only this trace is written,
        // even for an exit.
        if (geofenceList == null || geofenceList.isEmpty())
        {
            tracer.trace("received: getTriggeringGeofences() null or empty.");
            return;
        }

        String geofenceIds = "";
        // A single geofence gives its ID unchanged. Several IDs are joined with ", " and the
        // trailing separator is cut off, so IDs "home" and "work" build "home, work, " and then
        // become "home, work".
        if (geofenceList.size() == 1)
        {
            geofenceIds = geofenceList.get(0).getRequestId();
        }
        else if (geofenceList.size() > 1)
        {
            for (Geofence geofence : geofenceList)
            {
                ids.add(geofence.getRequestId());
                geofenceIds += geofence.getRequestId() + ", ";
            }
            geofenceIds = geofenceIds.substring(0, geofenceIds.length() - 2);
        }

        String prefixMessage = "Geofence ID: " + geofenceIds + " ";
        String finalMessage;

        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER)
        {
            finalMessage = prefixMessage + "received: ENTER";
            logEvent(EventTypes.GEOFENCE_TRIGGER_ENTER, getClass(), "receive", "ID: " + geofenceIds);
        }
        else if (transitionType == Geofence.GEOFENCE_TRANSITION_DWELL)
        {
            finalMessage = prefixMessage + "received: DWELL";
            logEvent(EventTypes.GEOFENCE_TRIGGER_DWELL, getClass(), "receive", "ID: " + geofenceIds);
        }
        else if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT)
        {
            finalMessage = prefixMessage + "received: EXIT";
            logEvent(EventTypes.GEOFENCE_TRIGGER_EXIT, getClass(), "receive", "ID: " + geofenceIds);
            triggerVisitDetectorDeparture(finalMessage);
            return;
        }
        else
        {
            finalMessage = prefixMessage + "received: Unrecognized event";
        }
        tracer.trace(finalMessage);
    }

    public void triggerVisitDetectorDeparture(String message)
    {
        // A new VisitDetector is built from the Quinoa context on every call. The event is logged
        // before the departure update, so it is already recorded if that update throws.
        VisitDetector visitDetector = getVisitDetector();
        getGeneralEventLogger().logNoLoc(EventTypes.GEOFENCE_VD_TRIGGER, getClass(), "triggerVisitDetectorDeparture", message);

        visitDetector.departureUpdate("geofence");
        tracer.trace(message);
    }

    public GeofencingEvent getGeofencingEventFromIntent(Intent intent)
    {
        return GeofencingEvent.fromIntent(intent);
    }

    public VisitDetector getVisitDetector()
    {
        return VisitDetectorBuilder.build(getQuinoaContext());
    }

    public GeneralEventLogger getGeneralEventLogger()
    {
        return GeneralEventLogger.INSTANCE;
    }

    public boolean logEvent(EventTypes eventType, Class<?> callingClass,
                            String methodName, String action)
    {
        return getGeneralEventLogger().logNoLoc(eventType, callingClass, methodName, action);
    }
}
