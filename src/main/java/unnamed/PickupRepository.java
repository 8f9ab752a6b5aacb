/*
 * Stores pickups as JSON in a DataStore keyed by pickup UUID; reads and removals go straight to
 * the store, while writes go into a transaction that the caller gets from beginTransaction and
 * passes to updatePickup.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrelix.internal.orders.InternalPickup;

import java.io.IOException;

/**
 * The pickups kept on the device, by their UUID, with the state changes that wait for the server.
 */
public final class PickupRepository {
    private final DataStore store;
    private final Gson gson = new Gson();

    public PickupRepository(Context context) {
        store = new DataStore(context, "com.ralrelix.pickups");
    }

    public DataStore.Transaction beginTransaction() {
        return store.beginTransaction();
    }

    public InternalPickup getPickup(String pickupUuid) {
        String json = store.get(pickupUuid);
        // An unknown UUID reads as null, not as an empty pickup.
        return json == null ? null : gson.fromJson(json, InternalPickup.class);
    }

    public void updatePickup(DataStore.Transaction transaction, InternalPickup pickup) {
        transaction.put(pickup.getPickupUuid(), gson.toJson(pickup));
    }

    public void remove(String pickupUuid) throws IOException {
        store.remove(pickupUuid);
    }
}
