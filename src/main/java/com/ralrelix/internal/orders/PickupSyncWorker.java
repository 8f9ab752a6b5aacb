package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.ralrelix.android.Pickup;
import com.ralrelix.internal.protocol.LocationUpdate;
import com.ralrelix.internal.protocol.OrderRestResponse;
import com.ralrelix.internal.protocol.PickupRestRequest;
import com.ralrelix.sdk.exception.ProcessingException;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.AppLogger;
import unnamed.DataStore;
import unnamed.HttpClient;
import unnamed.LocationProvider;
import unnamed.LocationSettings;
import unnamed.PickupRepository;
import unnamed.SdkConfig;
import unnamed.Source2;
import unnamed.UrlBuilder;
import unnamed.UrlFormatter;

/*
 * This worker's purpose is to synchronize pickup state changes up to the
 * server. It relies on the pickup repository, which keeps a queue of pending
 * state changes. When created to synchronize a pickup, it runs through the
 * pending queue for its pickup, synchronizing them one by one and removing them
 * from the queue. If any change was synchronized, it emits the updated pickup.
 */
public class PickupSyncWorker extends AbstractPickupWorker {

    private static final AppLogger privateLogger = new AppLogger(PickupSyncWorker.class.getName());
    /**
     * Key under which buildRequest stores the pickup UUID and getPickupFromInputData reads it
     * back, so both sides must use the same string.
     */
    private static final String STRING_PICKUP_UUID = "STRING_PICKUP_UUID";


    private final HttpClient postWorker;
    private final UrlBuilder urlBuilder;
    private final PickupRepository pickupRepository = AppComponent.getInstance().getRepositoryProvider().getPickupRepository();
    private final LocationProvider currentLocationProvider;

    public PickupSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        SdkConfig config = AppComponent.getInstance().getConfigProvider().getConfig();
        postWorker = new HttpClient(config);
        urlBuilder = AppComponent.getInstance().getUrlBuilder();
        currentLocationProvider = LocationSettings.getInstance().getLocationProvider();
    }

    /**
     * The job runs only with a network connection. Retries are set to back off exponentially from
     * a 15-second base.
     */
    public static OneTimeWorkRequest buildRequest(@NonNull String pickupUuid) {
        Data input = new Data.Builder()
                .putString(STRING_PICKUP_UUID, pickupUuid)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        return new OneTimeWorkRequest.Builder(PickupSyncWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .setInputData(input)
                .setConstraints(constraints)
                .build();
    }

    /**
     * Removes the head of the persisted pickup's pending state queue, as well as
     * the head of the in-memory pickup's queue, and persists the result.
     *
     * @param updatedPickup pickup object in memory
     * @param stateChange state change expected at the head of the queue
     */
    private void dequeueChangeAndPersist(InternalPickup updatedPickup, InternalPickup.PendingStateChange stateChange) {
        // Starts as null so the catch block rolls back only if beginTransaction succeeded.
        DataStore.Transaction transaction = null;
        try {
            // The pickup is read again from the db and the state is dequeued there,
            // so that state changes stored after this job started are kept.
            transaction = pickupRepository.beginTransaction();
            InternalPickup pickupFromRepo = pickupRepository.getPickup(updatedPickup.getPickupUuid());
            InternalPickup.PendingStateChange pendingStateChange = pickupFromRepo.peekPendingStateChange();
            // The stored queue is already empty, so only the in-memory head is removed and
            // nothing is written.
            if (pendingStateChange == null) {
                updatedPickup.dequeuePendingStateChange();
                transaction.rollback();
                return;
            }
            pickupFromRepo.dequeuePendingStateChange();
            // we dequeue from local pickup as well, since we use it for notifications
            updatedPickup.dequeuePendingStateChange();
            // The db copy is written, not updatedPickup, so changes queued after this job read the
            // pickup are kept.
            pickupRepository.updatePickup(transaction, pickupFromRepo);
            transaction.commit();
        }
        catch(Exception e) {
            // Any failure ends here after the rollback, and is passed on to the caller.
            if (transaction != null) {
                transaction.rollback();
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Return URL endpoint for the given state
     *
     * @param state state to return endpoint for
     * @param pickupUuid UUID of current pickup
     * @return URL endpoint
     */
    private String endPointForState(Pickup.PickupState state, String pickupUuid) {
        // States share endpoints: OPEN and ON_THE_WAY post to onTheWay, COMPLETED and CANCELLED
        // post to close, and AWAITING and ARRIVAL_CONFIRMED post to awaiting. Any other state
        // gives an empty path.
        switch(state) {
            case OPEN:
                return String.format("v1/pickups/%s/onTheWay", pickupUuid);
            case ON_THE_WAY:
                return String.format("v1/pickups/%s/onTheWay", pickupUuid);
            case ARRIVED:
                return String.format("v1/pickups/%s/arrived", pickupUuid);
            case COMPLETED:
                return String.format("v1/pickups/%s/close", pickupUuid);
            case CANCELLED:
                return String.format("v1/pickups/%s/close", pickupUuid);
            case AWAITING:
                return String.format("v1/pickups/%s/awaiting", pickupUuid);
            case ARRIVAL_CONFIRMED:
                return String.format("v1/pickups/%s/awaiting", pickupUuid);
            default:
                return "";
        }
    }
    /**
     * Attempts to fetch the input pickup from the data. If not present, or if present and no longer
     * in the db, return null. Otherwise, return a copy of the pickup from the db.
     *
     * @return pickup represented in the worker's input data
     */
    private InternalPickup getPickupFromInputData() {
        String pickupUuid = getInputData().getString(STRING_PICKUP_UUID);
        // A missing UUID and a pickup deleted from the db both make doWork fail.
        if (pickupUuid == null) {
            return null;
        }
        // Create a new copy of the pickup to return since it will be modified
        // while the worker executes.
        InternalPickup pickupInDb = pickupRepository.getPickup(pickupUuid);
        if (pickupInDb == null) {
            return null;
        }
        return new InternalPickup(pickupInDb);
    }

    /**
     * Returns a request object representing the state change to apply as well
     * as the current location of the device.
     *
     * @return request representation
     */
    private PickupRestRequest getRequestObject(InternalPickup pickup, InternalPickup.PendingStateChange pendingState) {
        PickupRestRequest restRequest = new PickupRestRequest();
        PickupRestRequest.Pickup pickupObject = new PickupRestRequest.Pickup();

        // Set the new state along with the pickup's other fields.
        pickupObject.setPlaceUuid(pickup.getPlaceUuid());
        pickupObject.setAttributes(pickup.getAttributes());
        pickupObject.setState(pendingState.getPendingState());
        restRequest.setPickup(pickupObject);

        // This is based on the current state. syncPickupStateChange overwrites the flag from the
        // pending state before posting.
        if (pickup.getState() == Pickup.PickupState.AWAITING) {
            restRequest.setAwaitingItem(true);
        }

        // Location is optional. With no current fix, the request is sent without one.
        Source2 currentLocation = currentLocationProvider.getSource();
        if (currentLocation != null) {
            LocationUpdate locationUpdate = new LocationUpdate();
            locationUpdate.setHorizontalAccuracy(currentLocation.horizontalAccuracy);
            locationUpdate.setLatitude(currentLocation.latitude);
            locationUpdate.setLongitude(currentLocation.longitude);
            locationUpdate.setTimestamp(currentLocation.timestamp);
            // The offset is in milliseconds from UTC at this moment, daylight saving included. For
            // example, UTC+2 gives 7200000.
            locationUpdate.setTimezoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            restRequest.setCurrentLocation(locationUpdate);
        }
        return restRequest;
    }

    private void syncPickupStateChange(InternalPickup pickup, InternalPickup.PendingStateChange stateChange) {
        PickupRestRequest request = getRequestObject(pickup, stateChange);
        // The endpoint is chosen by the pending state, not by the pickup's current state.
        String url = ((UrlFormatter) urlBuilder).buildUrl(new String[]{endPointForState(stateChange.getPendingState(), pickup.getPickupUuid())});
        // The awaiting flag follows the pending state, not the current one.
        request.setAwaitingItem(stateChange.getPendingState() == Pickup.PickupState.AWAITING || stateChange.getPendingState() == Pickup.PickupState.ARRIVAL_CONFIRMED);
        // Posting comes before dequeuing. If the post throws, the change stays queued in the db
        // for a later run.
        postWorker.post(url, request, OrderRestResponse.class);
        // This also removes the head of the in-memory queue, which is what lets the loop in doWork
        // move on.
        dequeueChangeAndPersist(pickup, stateChange);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        boolean hasSynchronizedChanges = false;
        InternalPickup pickup = getPickupFromInputData();
        if (pickup == null) {
            String errorMsg = "No input pickup found in job " + getId();
            emitError(null, "Unable to sync pickup to server");
            return failure(errorMsg);
        }
        try {
            // Changes are sent strictly in queue order, one post per change.
            InternalPickup.PendingStateChange stateChange = pickup.peekPendingStateChange();
            while (stateChange != null) {
                syncPickupStateChange(pickup, stateChange);
                hasSynchronizedChanges = true;
                stateChange = pickup.peekPendingStateChange();
            }
        }
        catch (ProcessingException e) {
            return resultForException(pickup, e);
        }
        catch (Exception e) {
            return ListenableWorker.Result.retry();
        }
        finally {
            if (hasSynchronizedChanges) {
                // If we've synchronized any updates to the pickup, we will emit the
                // updated pickup. A failure might have occurred after at least one
                // synchronization attempt, and we want to emit that even for failures.
                emitPickup(pickup);
            }
        }
        return success(pickup);
    }
}
