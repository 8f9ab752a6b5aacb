/*
 * Background job that releases delayed place events once their scheduled time has passed. execute
 * first removes every due event from the store. It then hands to the place-event service only
 * those events whose place still reports the triggering transmitter. Due events that are no longer
 * at the beacon are dropped, because they have already left the store. getNextScheduledTime tells
 * the scheduler when the earliest stored event falls due.
 */
package unnamed;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.location.services.a;
import com.ralrelix.internal.place.DelayPlaceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DelayedPlaceEventJob extends Job {

  public static final Logger2 LOG = new Logger2(DelayedPlaceEventJob.class.getName());

  public DelayedEventStore store;
  public PlaceEventDispatcher placeEventHandler;

  public DelayedPlaceEventJob(JobContext jobContext, JobScheduler jobScheduler, DelayedEventStore store, PlaceEventDispatcher placeEventHandler) {
    // Registered under the name "DELAYED_PLACE_EVENT_JOB", with 5000 ms passed to the Job base
    // class.
    super(jobContext, jobScheduler, "DELAYED_PLACE_EVENT_JOB", 5000L);
    this.store = store;
    this.placeEventHandler = placeEventHandler;
  }

  @Override
  public final void execute() throws IOException {
    List<DelayPlaceEvent> expiredEvents = new ArrayList<DelayPlaceEvent>();

    Iterator<DelayPlaceEvent> iterator = store.iterator();
    while(iterator.hasNext()) {
      DelayPlaceEvent delayPlaceEvent = iterator.next();
      // An event is due when its time is at or before now, so an event scheduled for exactly now
      // fires in this run.
      if (delayPlaceEvent.getScheduledTime() <= Clock.now()) {
        expiredEvents.add(delayPlaceEvent);
        store.remove(delayPlaceEvent.getId());
      }
    }

    if (expiredEvents.size() > 0) {
      // Only events whose place still sees the triggering beacon are delivered
      List<DelayPlaceEvent> stillAtBeacon = new ArrayList<DelayPlaceEvent>();
      for (DelayPlaceEvent event : expiredEvents) {
        if (event.getPlaceEvent().getInternalPlace().isCurrentlyAtBeacon(event.getTransmitterIdentifier())) {
          stillAtBeacon.add(event);
        }
      }
      if (!stillAtBeacon.isEmpty()) {
        a placeEventService = placeEventHandler.placeEventService;
        for (DelayPlaceEvent event : stillAtBeacon) {
          InternalPlaceEvent placeEvent = event.getPlaceEvent();
          if (placeEvent.getInternalPlace().isCurrentlyAtBeacon(event.getTransmitterIdentifier())) {
            placeEventService.b.i(placeEvent, placeEvent.getInternalPlace());
          }
        }
      }
    }
  }

  @Override
  public final long getPeriod() {
    return 0;
  }
  
  @Override
  public final long getNextScheduledTime()
  {
	  // Starts from half of Long.MAX_VALUE, which is returned when the store is empty. Any stored
	  // event lowers it to the earliest scheduled time; for example, events at 1000 and 400 give
	  // 400.
	  long time = Long.MAX_VALUE >> 1; // /2
	  try
	  {
		  Iterator<DelayPlaceEvent> iterator = store.iterator();
		  while(iterator.hasNext())
		  {
			time = Math.min(time, iterator.next().getScheduledTime());
		  }
	  }
	  catch (IOException e)
	  {
		  // the earliest time read before the failure is used
	  }
      return time; 
  }
}
