/*
 * Departure handler that uses the foreground service instead of pulling sensors here. It packs the
 * visit into an intent aimed at TravelAndArrivalForegroundService through VisitIntentMarshaller
 * and starts that service as a foreground service. The service reads the visit back out in
 * startCommand.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;

/**
 * With the foreground service enabled, a departure starts the travel-and-arrival service in the foreground.
 */
public class PostVisitTravelAndArrivalForegroundNotifier implements IVisitNotifier {
    private final QuinoaContext quinoaContext;
    private final VisitIntentMarshaller visitIntentMarshaller;

    public PostVisitTravelAndArrivalForegroundNotifier(QuinoaContext quinoaContext,
                                                       VisitIntentMarshaller visitIntentMarshaller) {
        this.quinoaContext = quinoaContext;
        this.visitIntentMarshaller = visitIntentMarshaller;
    }

    @Override
    public void notifyDeparture(VisitEventData visit) {
        quinoaContext.startForegroundService(visitIntentMarshaller.marshal(visit));
    }
}
