/*
 * Listener called when a pickup becomes available and when a pickup is placed at a given place.
 */
package unnamed;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;

public interface PickupListener {
  public void onPickupAvailable(final InternalPickup internalPickup);
  public void onPickupPlaced(final InternalPickup internalPickup, final PickupPlace pickupPlace);
}
