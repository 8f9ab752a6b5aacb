/*
 * Connects the place-content dispatcher to notification presenters supplied by the app. register
 * wraps each presenter in a NotificationHandler that listens on the dispatcher. Each request from
 * the dispatcher becomes a Message with a type code and payload, posted to the handler's queue.
 * There, handleMessage calls the presenter and reports the outcome through the request's
 * ResultCallback. A lazily created singleton supplies the dispatcher, client state and place
 * store, and enable and isEnabled work on the persisted communicate flag.
 */
package unnamed;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

import com.ralrelix.android.Communication;
import com.ralrelix.android.Place;
import com.ralrelix.android.Push;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.communication.InternalCommunication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationCommunicationManager {
    /**
     * Stays null until the first getInstance call creates it.
     */
    public static NotificationCommunicationManager instance = null;
    public PlaceContentDispatcher dispatcher;
    public ClientStateDependencies settings;
    public PlaceStore configStore;
    /**
     * Keys are held weakly, so an entry disappears once its presenter is no longer strongly
     * referenced elsewhere; the handler values do not hold the presenter strongly.
     */
    public Map handlers = new WeakHashMap();

    /**
     * Pairs a result callback with the request's arguments. first is a shortcut to args[0], so at
     * least one argument is required, or construction throws ArrayIndexOutOfBoundsException.
     */
    public abstract static class CallbackPayload {
        public final ResultCallback callback;
        public final Object[] args;
        public final Object first;

        public CallbackPayload(ResultCallback resultCallback, Object... objArr) {
            this.callback = resultCallback;
            this.args = objArr;
            this.first = objArr[0];
        }
    }

    public static final class CollectionPayload extends CallbackPayload {
        public CollectionPayload(ResultCallback resultCallback, Collection collection) {
            // The collection is wrapped in a one-element array, so first is the collection itself.
            super(resultCallback, new Collection[]{collection});
        }
    }

    public static final class VisitPayload extends CallbackPayload {
        public VisitPayload(ResultCallback resultCallback, VisitData visitData) {
            super(resultCallback, new VisitData[]{visitData});
        }
    }

    public static final class CommunicationPayload extends CallbackPayload {
        public CommunicationPayload(ResultCallback resultCallback, InternalCommunication internalCommunication, int i) {
            // Arguments are stored as [communication, int]; the int is boxed to Integer and
            // unboxed from args[1] in case 5.
            super(resultCallback, internalCommunication, i);
        }
    }

    public static final class PresentationPayload extends CallbackPayload {
        public PresentationPayload(ResultCallback resultCallback, InternalCommunication internalCommunication, VisitData visitData, int i) {
            // Stored as [communication, visit, int] and read back by position in case 4.
            super(resultCallback, internalCommunication, visitData, i);
        }
    }

    public final class NotificationHandler extends Handler implements PresentationCallback {
        /**
         * Held weakly so the handler does not keep a presenter alive; once the presenter is
         * collected, incoming messages are dropped.
         */
        public final WeakReference<NotificationPresenter> presenter;

        /**
         * The implicit Handler() constructor binds to the Looper of the thread that calls
         * register, so every request runs later on that thread rather than inside the caller.
         */
        public NotificationHandler(NotificationPresenter notificationPresenter) {
            this.presenter = new WeakReference<>(notificationPresenter);
        }

        @Override
        public final void requestCommunicationsPresentation(Collection collection, ResultCallback resultCallback) {
            // Codes 0 to 5 in these request methods choose the branch in handleMessage; each
            // payload carries the callback that will get the result.
            Message obtain = Message.obtain();
            obtain.what = 0;
            obtain.obj = new CollectionPayload(resultCallback, collection);
            sendMessage(obtain);
        }

        @Override
        public final void requestArrivalPresentation(VisitData visitData, ResultCallback resultCallback) {
            Message obtain = Message.obtain();
            obtain.what = 1;
            obtain.obj = new VisitPayload(resultCallback, visitData);
            sendMessage(obtain);
        }

        @Override
        public final void requestDeparturePresentation(VisitData visitData, ResultCallback resultCallback) {
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.obj = new VisitPayload(resultCallback, visitData);
            sendMessage(obtain);
        }

        @Override
        public final void sendNotificationClicked(List list) {
            Message obtain = Message.obtain();
            obtain.what = 3;
            // The raw list is sent with no payload wrapper and no callback.
            obtain.obj = list;
            sendMessage(obtain);
        }

        @Override
        public final void requestNotificationBuild(InternalCommunication internalCommunication, VisitData visitData, int i, ResultCallback resultCallback) {
            Message obtain = Message.obtain();
            obtain.what = 4;
            obtain.obj = new PresentationPayload(resultCallback, internalCommunication, visitData, i);
            sendMessage(obtain);
        }

        @Override
        public final void requestPushBuild(InternalCommunication internalCommunication, int i, ResultCallback resultCallback) {
            Message obtain = Message.obtain();
            obtain.what = 5;
            obtain.obj = new CommunicationPayload(resultCallback, internalCommunication, i);
            sendMessage(obtain);
        }

        // Keeps the internal communications whose identifiers appear among the presented ones
        public final Collection matchCommunications(Collection<InternalCommunication> collection, Collection<Communication> collection2) {
            // For each presented communication, the first internal one with an equal identifier is
            // kept, so the result follows the order the presenter returned. Presented items with
            // no match are skipped, and a null presenter result gives an empty list.
            List arrayList = new ArrayList();
            if (collection2 != null) {
                for (Communication communication : collection2) {
                    Iterator<InternalCommunication> it = collection.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            InternalCommunication next = it.next();
                            if (next.getIdentifier().equals(communication.getIdentifier())) {
                                arrayList.add(next);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            return arrayList;
        }

        @Override
        public final void handleMessage(Message message) {
            // If the presenter has been collected, the message is discarded and its callback is
            // never called.
            final NotificationPresenter notificationPresenter = presenter.get();
            if (notificationPresenter != null) {
                switch (message.what) {
                    case 0:
                        CollectionPayload collectionPayload = (CollectionPayload) message.obj;
                        // The loop body always returns on its first pass. The push type comes from
                        // the first communication only, but the whole collection is presented; for
                        // example, two communications whose first is INSTANT_PUSH get one Push
                        // marked INSTANT. An empty collection skips the loop, and the callback
                        // gets that empty collection back.
                        for (InternalCommunication type : (Collection<InternalCommunication>) collectionPayload.first) {
                            Push createPush = createPush(type.getType());
                            Collection presentNotificationForCommunications = notificationPresenter.presentNotificationForCommunications(CommunicationConverter.toCommunications(((Collection[]) collectionPayload.args)[0]), createPush);
                            collectionPayload.callback.onResult(matchCommunications((Collection) collectionPayload.first, presentNotificationForCommunications));
                            return;
                        }
                        collectionPayload.callback.onResult((Collection) collectionPayload.first);
                        return;
                    case 1:
                        // The visit's communications are presented with a Visit built from the
                        // visit data; the callback gets the internal communications matching what
                        // the presenter returned.
                        VisitPayload visitPayload = (VisitPayload) message.obj;
                        Visit visit = createVisit((VisitData) visitPayload.first);
                        Collection presentNotificationForCommunications2 = notificationPresenter.presentNotificationForCommunications(CommunicationConverter.toCommunications(((VisitData) visitPayload.first).communications), visit);
                        visitPayload.callback.onResult(matchCommunications(((VisitData) visitPayload.first).communications, presentNotificationForCommunications2));
                        return;
                    case 2:
                        // Handled exactly like the arrival case apart from the message code.
                        VisitPayload visitPayload2 = (VisitPayload) message.obj;
                        final Visit createVisit = createVisit((VisitData) visitPayload2.first);
                        Collection presentNotificationForCommunications3 = notificationPresenter.presentNotificationForCommunications(CommunicationConverter.toCommunications(((VisitData) visitPayload2.first).communications), createVisit);
                        visitPayload2.callback.onResult(matchCommunications(((VisitData) visitPayload2.first).communications, presentNotificationForCommunications3));
                        return;
                    case 3:
                        List list = (List) message.obj;
                        // A null list reaches the break and leaves handleMessage without doing
                        // anything.
                        if (list != null) {
                            notificationPresenter.onNotificationClicked(CommunicationConverter.toCommunications(list));
                            return;
                        }
                        break;
                    case 4:
                        PresentationPayload presentationPayload = (PresentationPayload) message.obj;
                        // A null payload falls through to break, and no callback is called.
                        if (presentationPayload != null) {
                            InternalCommunication internalCommunication = (InternalCommunication) presentationPayload.args[0];
                            Visit createVisit2 = createVisit((VisitData) presentationPayload.args[1]);
                            // args[2] holds the boxed int passed to requestNotificationBuild; the
                            // builder the presenter returns goes straight to the callback.
                            Notification.Builder prepareCommunicationForDisplay = notificationPresenter.prepareCommunicationForDisplay(CommunicationConverter.toCommunication(internalCommunication), createVisit2, ((Integer) presentationPayload.args[2]).intValue());
                            presentationPayload.callback.onResult(prepareCommunicationForDisplay);
                            return;
                        }
                        break;
                    case 5:
                        CommunicationPayload communicationPayload = (CommunicationPayload) message.obj;
                        if (communicationPayload != null) {
                            InternalCommunication internalCommunication2 = (InternalCommunication) communicationPayload.args[0];
                            // Unlike case 4 there is no visit here: a Push carrying the
                            // communication's type serves as the context.
                            Notification.Builder prepareCommunicationForDisplay2 = notificationPresenter.prepareCommunicationForDisplay(CommunicationConverter.toCommunication(internalCommunication2), createPush(internalCommunication2.getType()), ((Integer) communicationPayload.args[1]).intValue());
                            communicationPayload.callback.onResult(prepareCommunicationForDisplay2);
                            return;
                        }
                        break;
                }
            }
        }

        /**
         * The push type is written by reflection into the "pushType" field. Types other than
         * INSTANT_PUSH and TIME_TRIGGERED leave the field as a new Push has it.
         */
        public final Push createPush(InternalCommunication.CommunicationType communicationType) {
            ReflectionHelper reflectionHelper = com.ralrelix.internal.communication.a.a;
            Push push = new Push();
            if (communicationType == InternalCommunication.CommunicationType.INSTANT_PUSH) {
                com.ralrelix.internal.communication.a.a.setField(push, "pushType", Push.a.INSTANT);
            } else if (communicationType == InternalCommunication.CommunicationType.TIME_TRIGGERED) {
                com.ralrelix.internal.communication.a.a.setField(push, "pushType", Push.a.TIME_TRIGGERED);
            }
            return push;
        }

        public final Visit createVisit(VisitData visitData) {
            // Fields are written by reflection, and a null arrival or departure time is stored as
            // 0. For example, arrivalTime 1500 with departureTime null gives 1500 and 0.
            Place place = PlaceConverter.toPlace(visitData.placeVisit);
            Long l = visitData.arrivalTime;
            Long l2 = visitData.departureTime;
            String visitID = visitData.placeVisit.getVisitID();
            ReflectionHelper reflectionHelper = ModelFactory.reflection;
            Visit visit = new Visit();
            ReflectionHelper reflectionHelper2 = ModelFactory.reflection;
            reflectionHelper2.setField(visit, "place", place);
            long j = 0;
            reflectionHelper2.setField(visit, "arrivalTimeInMillis", Long.valueOf(l != null ? l.longValue() : 0));
            if (l2 != null) {
                j = l2.longValue();
            }
            reflectionHelper2.setField(visit, "departureTimeInMillis", Long.valueOf(j));
            reflectionHelper2.setField(visit, "visitID", visitID);
            return visit;
        }
    }

    public NotificationCommunicationManager(PlaceContentDispatcher placeContentDispatcher, ClientStateDependencies clientStateDependencies, PlaceStore placeStore) {
        this.dispatcher = placeContentDispatcher;
        this.settings = clientStateDependencies;
        this.configStore = placeStore;
    }

    /**
     * Builds the single instance on first use from the service locator and app component. The
     * class lock means concurrent first callers create only one instance.
     */
    public static synchronized NotificationCommunicationManager getInstance() {
        NotificationCommunicationManager notificationCommunicationManager;
        synchronized (NotificationCommunicationManager.class) {
            if (instance == null) {
                instance = new NotificationCommunicationManager(
                    ServiceLocator.getInstance().placeContentDispatcher,
                    ServiceLocator.getInstance().clientStateDependencies,
                    AppComponent.getInstance().placeStore
                );
            }
            notificationCommunicationManager = instance;
        }
        return notificationCommunicationManager;
    }

    public void register(NotificationPresenter notificationPresenter) {
        // Each call makes a new handler and adds it to the dispatcher's notifier as a listener.
        NotificationHandler notificationHandler = new NotificationHandler(notificationPresenter);
        this.handlers.put(notificationPresenter, notificationHandler);
        this.dispatcher.notifier.addListener(notificationHandler);
    }

    public boolean isEnabled() {
        // Reads the flag from the same state holder that enable writes to.
        return this.settings.stateHolder.isCommunicateEnabled();
    }

    public void enable() {
        ClientStateDependencies clientStateDependencies = this.settings;
        // Locks the dependencies first and the holder second. cachedValue is cleared before
        // "Communicate_Enabled" is set to true, so a value cached earlier does not outlive the
        // write.
        synchronized (clientStateDependencies) {
            ConfigHolder configHolder = clientStateDependencies.stateHolder;
            synchronized (configHolder) {
                configHolder.cachedValue = null;
                PreferenceStore2 preferenceStore2 = (PreferenceStore2) configHolder.store;
                Boolean bool = Boolean.TRUE;
                preferenceStore2.put("Communicate_Enabled", bool);
            }
        }
    }
}
