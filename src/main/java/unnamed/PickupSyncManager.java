/*
 * Holds the WorkManager and the pickup repository together for callers that need both; it has no
 * behaviour of its own.
 */
package unnamed;

import androidx.work.WorkManager;

/**
 * Where the pickups' sync jobs are scheduled and the pickups are kept.
 */
public final class PickupSyncManager {
    public final WorkManager workScheduler;
    public final PickupRepository pickupStore;

    public PickupSyncManager(WorkManager workScheduler, PickupRepository pickupStore) {
        this.workScheduler = workScheduler;
        this.pickupStore = pickupStore;
    }
}
