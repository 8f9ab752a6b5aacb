/*
 * Copies an SDK pickup's id, place id, state and attributes into the app-facing Pickup through its
 * builder.
 */
package unnamed;

import com.ralrelix.android.Pickup;
import com.ralrelix.internal.orders.InternalPickup;

/**
 * Turns the SDK's pickup into the one that the app is handed.
 */
public final class PickupMapper {
    /**
     * A null pickup throws NullPointerException on the first getter.
     */
    public static Pickup toPickup(InternalPickup pickup) {
        return new Pickup.PickupBuilder()
                .setIdentifier(pickup.getPickupUuid())
                .setPlaceIdentifier(pickup.getPlaceUuid())
                .setState(pickup.getState())
                .setAttributes(pickup.getAttributes())
                .build();
    }
}
