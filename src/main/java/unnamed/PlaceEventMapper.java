/*
 * Static conversions for place events. It builds arrival and departure events from a place's entry
 * and exit times. It then turns either kind into an organization-level event that has a type
 * string and a single timestamp.
 */
package unnamed;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;

public abstract class PlaceEventMapper {

  public static InternalPlaceEvent createArrivalEvent(InternalPlace internalPlace) {
    InternalPlaceEvent placeEvent = new InternalPlaceEvent();
    // Arrival events carry only the entry time; the departure time, fence data and coordinates
    // stay unset.
    placeEvent.setArrivalTimeMillis(internalPlace.getEntryTimeMillis());
    placeEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT);
    placeEvent.setPlaceUuid(internalPlace.getUuid());
    placeEvent.setPlaceId(internalPlace.getId());
    placeEvent.setInternalPlace(internalPlace);
    return placeEvent;
  }

  public static InternalPlaceEvent createDepartureEvent(InternalPlace internalPlace, InternalPlaceEvent.InternalPlaceEventFenceType fenceType, String fenceId, double latitude, double longitude) {
    InternalPlaceEvent placeEvent = new InternalPlaceEvent();
    // Departure events keep the entry time as well as the exit time, plus the fence and the
    // position where the departure was detected.
    placeEvent.setArrivalTimeMillis(internalPlace.getEntryTimeMillis());
    placeEvent.setDepartureTimeMillis(internalPlace.getExitTimeMillis());
    placeEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
    placeEvent.setPlaceUuid(internalPlace.getUuid());
    placeEvent.setPlaceId(internalPlace.getId());
    placeEvent.setFenceType(fenceType);
    placeEvent.setFenceId(fenceId);
    placeEvent.setLatitude(latitude);
    placeEvent.setLongitude(longitude);
    placeEvent.setInternalPlace(internalPlace);
    return placeEvent;
  }

  public static OrganizationPlaceEvent toOrganizationPlaceEvent(InternalPlaceEvent internalPlaceEvent, Long organizationId) {
    OrganizationPlaceEvent event = new OrganizationPlaceEvent();
    // The organization id comes from the caller, not from the event.
    event.setOrganizationId(organizationId);
    event.setPlaceId(internalPlaceEvent.getPlaceId());
    event.setLatitude(internalPlaceEvent.getLatitude());
    event.setLongitude(internalPlaceEvent.getLongitude());
    // Only ARRIVE_EVENT maps to "AT" with the arrival time. Every other type, including
    // DEPART_EVENT, becomes "LEFT" with the departure time. So an arrival sends its entry time and
    // a departure sends its exit time.
    if(internalPlaceEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)){
      event.setType("AT");
      event.setTime(internalPlaceEvent.getArrivalTimeMillis());
    } else {
      event.setType("LEFT");
      event.setTime(internalPlaceEvent.getDepartureTimeMillis());
    }
    return event;
  }
}
