/*
 * Turns place arrivals and departures into content delivery. When communication is enabled and the
 * feature is allowed, a place event is POSTed to a per-user content search URL. The results reach
 * ContentNotifier, which records a CONTENT_DELIVERED analytics event per communication, hands one
 * shared VisitData to every registered PresentationCallback, and then blocks in
 * CompletionTracker.awaitAll. deliverCommunication follows the same record, notify, then wait
 * pattern for one communication. ContentNotifier can also collect one notification builder per
 * communication from the callbacks. The analytics object and config.eventSource are shared by all
 * of these paths.
 */
package unnamed;

import android.app.Notification;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.location.services.a;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.sdk.k0.n;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.UserContextEventType;
import com.qsl.faar.protocol.analytics.AttributeType;
import com.qsl.faar.protocol.analytics.ClientEvent;
import com.qsl.faar.protocol.analytics.EventType;
import com.qsl.faar.protocol.content.ContentDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class PlaceContentDispatcher implements PlaceEventListener {
   public static final AppLogger log = new AppLogger(PlaceContentDispatcher.class.getName());
   public a placeEventSource;
   public ContentGateway gateway;
   public final PermissionSettings featureFlags;
   public final PersistenceStore settings;
   public final ClientStateDependencies config;
   /**
    * Used as an analytics recorder: it supplies the user analytics id, and its eventSink records
    * every event this class builds.
    */
   public ContentAnalytics analyticsFactory;
   public final PlaceContentDispatcher.ContentNotifier notifier;

   /**
    * The notifier is created before this is passed to placeEventSource.b; settings, featureFlags
    * and gateway are assigned after that call.
    */
   public PlaceContentDispatcher(a eventController, ClientStateDependencies managerConfig, ContentAnalytics analyticsFactory, PersistenceStore persistance, PermissionSettings featureFlags, ContentGateway gateway) {
      this.placeEventSource = eventController;
      this.config = managerConfig;
      this.analyticsFactory = analyticsFactory;
      this.notifier = new PlaceContentDispatcher.ContentNotifier();
      this.placeEventSource.b(this);
      this.settings = persistance;
      this.featureFlags = featureFlags;
      this.gateway = gateway;
   }

   /**
    * Packs the communications, place and arrival time into a VisitData. departureTimeMillis is
    * copied only for a DEPART_EVENT; for an arrival it keeps the VisitData default.
    */
   public static VisitData buildContext(PlaceContentDispatcher dispatcher, List communications, InternalPlaceEvent placeEvent) {
      VisitData visitData = new VisitData();
      visitData.communications = communications;
      visitData.place = placeEvent.getInternalPlace();
      visitData.arrivalTimeMillis = placeEvent.getArrivalTimeMillis();
      if (placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
         visitData.departureTimeMillis = placeEvent.getDepartureTimeMillis();
      }
      return visitData;
   }

   /**
    * Delivers one communication outside any place visit, and does nothing unless isReady. The
    * one-item list is marked delivered on config.eventSource before analytics or callbacks run.
    * The CompletionTracker is given a null place event because there is none.
    */
   public final void deliverCommunication(InternalCommunication communication) throws InterruptedException, TimeoutException {
      if (this.isReady()) {
         List<InternalCommunication> communications = new ArrayList<>();
         communications.add(communication);
         this.config.eventSource.markDelivered(communications);
         PlaceContentDispatcher.ContentNotifier callbacks = this.notifier;

         for (InternalCommunication delivered : communications) {
            ContentAnalytics analytics = this.analyticsFactory;
            ClientEvent deliveredEvent = new ClientEvent();
            deliveredEvent.setType(EventType.CONTENT.CONTENT_DELIVERED.name());
            HashMap<String, String> attributesMap = new HashMap<>();
            attributesMap.put(AttributeType.CONTENT.CONTENT_ID.name(), delivered.getIdentifier());
            attributesMap.put(AttributeType.USER_CONTEXT.USER_ANALYTICS_ID.name(), analytics.getUserAnalyticsId());
            // A communication whose type maps to anything other than PUSH or TIME, including null,
            // reaches continue before record: its event is built but never recorded. It is still
            // passed to the callbacks below.
            UserContextEventType triggerType = ContentAnalytics.toUserContextEventType(delivered.getType());
            // only push and time triggered content is reported here
            if (triggerType != UserContextEventType.PUSH && triggerType != UserContextEventType.TIME) {
               AppLogger analyticsLog = ContentAnalytics.log;
               delivered.getType();
               analyticsLog.getClass();
               continue;
            }
            attributesMap.put(AttributeType.CONTENT.TRIGGER_TYPE.name(), triggerType.name());
            deliveredEvent.setAttributes(attributesMap);
            ((ClientEventRecorder) analytics.eventSink).record(deliveredEvent);
         }

         CompletionTracker tracker = new CompletionTracker(this.config.eventSource, communications, null);
         // Each callback gets its own completion from the shared tracker.
         RegistryIterator iterator = (RegistryIterator) callbacks.iterator();

         while (iterator.hasNext()) {
            PresentationCallback presentationCallback = (PresentationCallback) iterator.current;
            // The iterator advances before the call, so a callback that throws does not stall
            // iteration; the exception is caught and the next callback still runs.
            iterator.advance();

            try {
               presentationCallback.onCommunicationsDelivered(communications, tracker.newCompletion());
            } catch (Exception e) {
               PlaceContentDispatcher.log.getClass();
            }
         }

         // Waiting comes after the loop, so every callback has received its completion before the
         // caller blocks.
         tracker.awaitAll();
      }
   }

   @Override
   public final void onStatusChanged(ServiceStatus status) {
   }

   @Override
   public final void onPlaceArrived(InternalPlaceEvent event) {
      // Arrivals and departures share one path; sendPlaceEventContent reads the event type itself.
      if (this.isReady()) {
         this.sendPlaceEventContent(event);
      }

   }

   @Override
   public final void onPlaceDeparted(InternalPlaceEvent event) {
      if (this.isReady()) {
         this.sendPlaceEventContent(event);
      }

   }

   @Override
   public final void onPlaceEventIgnored(InternalPlaceEvent event) {
   }

   /**
    * The persisted communication switch and the permission check must both be true; this gates
    * deliverCommunication and both place handlers.
    */
   public final boolean isReady() {
      return this.settings.isCommunicationEnabled() && this.featureFlags.isAllowed();
   }

   public final void sendPlaceEventContent(final InternalPlaceEvent placeEvent) {
      ClientStateDependencies dependencies = this.config;
      Callback2 callback = new Callback2() {
         @Override
         public final void onSuccess(Object data) {
            List communications = (List)data;

            try {
               PlaceContentDispatcher.log.getClass();
               PlaceContentDispatcher.this.notifier.deliverPlaceEvent(communications, placeEvent);
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
               AppLogger logger = PlaceContentDispatcher.log;
               placeEvent.getPlaceId();
               logger.getClass();
            }

         }

         @Override
         public final void onError(int errorCode, String errorMessage) {
            PlaceContentDispatcher.log.getClass();
         }
      };
      // The event type picks the communication type passed to ContentSearchCallback: ARRIVE_EVENT
      // gives PLACE_ENTRY, DEPART_EVENT gives PLACE_EXIT, and any other type leaves it null.
      InternalPlaceEvent.InternalPlaceEventType eventType = placeEvent.getEventType();
      AppLogger converterLog = CommunicationConverter.log;
      InternalCommunication.CommunicationType communicationFor = null;
      if (eventType == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT) {
         communicationFor = InternalCommunication.CommunicationType.PLACE_ENTRY;
      } else if (eventType == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT) {
         communicationFor = InternalCommunication.CommunicationType.PLACE_EXIT;
      }

      // The organization id comes from stateHolder's registration properties, while the user id
      // below comes from the persistence store checked next.
      OrganizationPlaceEvent requestData = PlaceEventMapper.toOrganizationPlaceEvent(placeEvent, dependencies.stateHolder.getRegistrationProperties().getOrganizationId());
      RestClient httpClient = new DefaultRestClient(dependencies.sdkConfig);
      // Boolean.FALSE prints as false, so the second segment is search?filter=false.
      String[] pathSegments = new String[]{"content", StringBuilders.of("search").append("?filter=" + Boolean.FALSE).toString()};
      DefaultUrlProvider urlProvider = (DefaultUrlProvider) dependencies.locationRepo;
      // Both checks run before any request: a missing persistence object raises
      // IllegalStateException, and an unregistered user or absent properties raise n.
      if (urlProvider.persistence == null) {
         throw new IllegalStateException("Persistance object not ready yet.");
      }
      if (!urlProvider.persistence.isRegistered() || urlProvider.persistence.getRegistrationProperties() == null) {
         throw new n();
      }

      RegistrationProperties properties = urlProvider.persistence.getRegistrationProperties();
      // <base url>rest/v4/user/<user id>/content/search?filter=false
      StringBuilder searchURL = new StringBuilder();
      PersistenceStore store = urlProvider.persistence;
      String baseUrl;
      // The base URL is read from preferences once and cached in store.searchBaseUrl, and a stored
      // preference is used in place of the default. Locking on the store makes the check and the
      // fill one step for callers that also lock it.
      synchronized (store) {
         if (store.searchBaseUrl == null) {
            store.searchBaseUrl = ((PreferenceStore) store.preferenceStore).preferences
                  .getString("Communicate_Search_Base_Url", "https://communicate.ralrelix.com/service/");
         }
         baseUrl = store.searchBaseUrl;
      }
      // baseUrl is joined directly to "rest", so it must end with a slash; the built-in default
      // does.
      searchURL.append(baseUrl);
      searchURL.append("rest");
      searchURL.append("/");
      searchURL.append("v4");
      searchURL.append("/");
      searchURL.append("user");
      searchURL.append("/");
      searchURL.append(properties.getUserId());
      urlProvider.appendPath(searchURL, pathSegments);
      // The response is requested as a ContentDescriptor array. ContentSearchCallback receives the
      // anonymous callback, whose onSuccess treats its data as a List of communications.
      httpClient.post(searchURL.toString(), requestData, ContentDescriptor[].class, new ContentSearchCallback(dependencies, communicationFor, placeEvent, callback));
   }

   /**
    * Callback registry that fans communications and place visits out to each registered
    * PresentationCallback. Every method catches exceptions per callback, so one failing callback
    * does not stop the rest.
    */
   public final class ContentNotifier extends CallbackRegistry {

      /**
       * Returns one CommunicationNotification per input communication, in input order. For each
       * communication it records CONTENT_NOTIFIED, then asks every callback for a builder through
       * that callback's own ResultCallback. If no callback supplies a builder, the entry still
       * appears with a null builder. batchTimeoutSeconds is passed to the callbacks unchanged.
       */
      public final List collectNotifications(List list, InternalPlaceEvent placeEvent, int batchTimeoutSeconds)
              throws InterruptedException {
         ArrayList notificationBuilderSelections = new ArrayList<>();
         VisitData visitData = null;
         // A null placeEvent leaves visitData null, which routes each callback to
         // buildNotification instead of buildPlaceNotification.
         if (placeEvent != null) {
            visitData = PlaceContentDispatcher.buildContext(PlaceContentDispatcher.this, list, placeEvent);
         }

         for (InternalCommunication communication : (List<InternalCommunication>) list) {
            ContentAnalytics analytics = PlaceContentDispatcher.this.analyticsFactory;
            ClientEvent notifiedEvent = analytics.createEvent(communication, EventType.CONTENT.CONTENT_NOTIFIED.name());
            ((ClientEventRecorder) analytics.eventSink).record(notifiedEvent);
            List<ResultCallback> callbackSelections = new ArrayList<>();
            RegistryIterator iterator = (RegistryIterator) this.iterator();

            while (iterator.hasNext()) {
               PresentationCallback clientHost = (PresentationCallback) iterator.current;
               iterator.advance();

               try {
                  if (visitData != null) {
                     PlaceContentDispatcher.log.getClass();
                     ResultCallback clientResult = new ResultCallback();
                     // The ResultCallback is added before the build call, so a callback that
                     // throws still leaves its entry to be polled below.
                     callbackSelections.add(clientResult);
                     clientHost.buildPlaceNotification(communication, visitData, batchTimeoutSeconds, clientResult);
                     continue;
                  }
                  PlaceContentDispatcher.log.getClass();
                  ResultCallback clientResult = new ResultCallback();
                  callbackSelections.add(clientResult);
                  clientHost.buildNotification(communication, batchTimeoutSeconds, clientResult);
               } catch (Exception e) {
                  PlaceContentDispatcher.log.getClass();
               }
            }

            // the first callback that supplied a builder wins
            Notification.Builder selectedNotification = null;
            // Example: if three callbacks yield null, builder A and builder B, the loop stops at A
            // and B is never read.
            for (ResultCallback resultCallback : callbackSelections) {
               selectedNotification = (Notification.Builder) resultCallback.get();
               if (selectedNotification != null) {
                  break;
               }
            }

            notificationBuilderSelections.add(new CommunicationNotification(communication, selectedNotification));
         }

         return notificationBuilderSelections;
      }

      /**
       * Records a CONTENT_DELIVERED event for every communication, using the event's coordinates
       * as strings, the place uuid as trigger id, PLACE as trigger type, and the visit id. It then
       * gives all callbacks the same VisitData and waits.
       */
      public final void deliverPlaceEvent(List entries, InternalPlaceEvent placeEvent) throws InterruptedException, TimeoutException {
         VisitData visitData = PlaceContentDispatcher.buildContext(PlaceContentDispatcher.this, entries, placeEvent);
         ContentAnalytics analytics = PlaceContentDispatcher.this.analyticsFactory;

         for (InternalCommunication communication : (List<InternalCommunication>) entries) {
            ClientEvent deliveredEvent = new ClientEvent();
            deliveredEvent.setType(EventType.CONTENT.CONTENT_DELIVERED.name());
            deliveredEvent.setLatitude(String.valueOf(placeEvent.getLatitude()));
            deliveredEvent.setLongitude(String.valueOf(placeEvent.getLongitude()));
            HashMap<String, String> attributesMap = new HashMap<>();
            attributesMap.put(AttributeType.CONTENT.CONTENT_ID.name(), communication.getIdentifier());
            attributesMap.put(AttributeType.CONTENT.TRIGGER_ID.name(), placeEvent.getInternalPlace().getUuid());
            attributesMap.put(AttributeType.CONTENT.TRIGGER_TYPE.name(), UserContextEventType.PLACE.name());
            attributesMap.put(AttributeType.CONTENT.PLACE_EVENT_TYPE.name(), placeEvent.getEventTypeAsString());
            attributesMap.put(AttributeType.V2_EVENTS.VISIT_ID.name(), placeEvent.getInternalPlace().getVisitID());
            attributesMap.put(AttributeType.USER_CONTEXT.USER_ANALYTICS_ID.name(), analytics.getUserAnalyticsId());
            deliveredEvent.setAttributes(attributesMap);
            ((ClientEventRecorder) analytics.eventSink).record(deliveredEvent);
         }

         // Unlike deliverCommunication, the tracker here is given the place event.
         CompletionTracker crowd = new CompletionTracker(PlaceContentDispatcher.this.config.eventSource, entries, placeEvent);
         RegistryIterator iterator = (RegistryIterator) this.iterator();

         while (iterator.hasNext()) {
            PresentationCallback eventService = (PresentationCallback) iterator.current;
            iterator.advance();

            try {
               // Only arrive and depart events reach a callback; for any other type, no completion
               // is created for that callback.
               if (placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
                  eventService.onPlaceArrival(visitData, crowd.newCompletion());
               } else if (placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
                  eventService.onPlaceDeparture(visitData, crowd.newCompletion());
               }
            } catch (Exception e) {
               PlaceContentDispatcher.log.getClass();
            }
         }

         crowd.awaitAll();
      }

      /**
       * Returns true when at least one callback is registered, even if every call threw, since
       * notified is set after the catch; an empty registry returns false.
       */
      public final boolean notifyCallbacks(List communications) {
         RegistryIterator iterator = (RegistryIterator) this.iterator();
         boolean notified = false;

         while (iterator.hasNext()) {
            PresentationCallback observer = (PresentationCallback) iterator.current;
            iterator.advance();

            try {
               PlaceContentDispatcher.log.getClass();
               observer.onCommunicationsAvailable(communications);
            } catch (Exception e) {
               PlaceContentDispatcher.log.getClass();
            }
            notified = true;
         }

         return notified;
      }
   }
}
