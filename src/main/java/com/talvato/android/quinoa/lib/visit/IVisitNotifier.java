package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;

/**
 * Told of each visit that has ended and been recorded.
 */
public interface IVisitNotifier {
    void notifyDeparture(VisitEventData visit);
}
