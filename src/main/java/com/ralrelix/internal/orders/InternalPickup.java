/*
 * Keeps a pickup's identity, attributes and current state together with a queue of state changes
 * still to be told to the server. A caller reads the head with peekPendingStateChange, sends it,
 * then removes it with dequeuePendingStateChange, so the queue is first in, first out and the
 * pickup is in sync once it is empty. It is Parcelable so it can travel between components,
 * carrying each state by its enum name. The copy constructor duplicates both the attributes map
 * and the queue list.
 */
package com.ralrelix.internal.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelix.android.Pickup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A pickup as the SDK keeps it: its state and the state changes that still wait to be told to the
 * server, oldest first. A new pickup's state waits to be told.
 */
public class InternalPickup implements Parcelable {
    private final String pickupUuid;
    private final String placeUuid;
    private final HashMap<String, String> attributes;
    private final Pickup.PickupState state;
    private final ArrayList<PendingStateChange> pendingStateChanges;

    public InternalPickup(String pickupUuid, String placeUuid, Map<String, String> attributes, Pickup.PickupState state) {
        this.pickupUuid = pickupUuid;
        this.placeUuid = placeUuid;
        // Copies the caller's map so later changes to it don't reach this pickup; a null map
        // throws here.
        this.attributes = new HashMap<>(attributes);
        this.state = state;
        this.pendingStateChanges = new ArrayList<>();
        // So isServerInSync() is false for a fresh pickup until this first change is dequeued.
        pendingStateChanges.add(new PendingStateChange(state));
    }

    public InternalPickup(InternalPickup other) {
        pickupUuid = other.pickupUuid;
        placeUuid = other.placeUuid;
        attributes = new HashMap<>(other.attributes);
        state = other.state;
        // A new list holding the same immutable PendingStateChange objects, so dequeuing on one
        // copy leaves the other's queue as it was.
        pendingStateChanges = new ArrayList<>(other.pendingStateChanges);
    }

    /**
     * Reads in exactly the order writeToParcel writes: both uuids, the attributes map, the state
     * name, the count, then one name per pending change.
     */
    protected InternalPickup(Parcel in) {
        pickupUuid = in.readString();
        placeUuid = in.readString();
        attributes = new HashMap<>();
        in.readMap(attributes, String.class.getClassLoader());
        // valueOf throws when the name matches no PickupState constant, so writer and reader must
        // share the same enum.
        state = Pickup.PickupState.valueOf(in.readString());
        pendingStateChanges = new ArrayList<>();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            pendingStateChanges.add(new PendingStateChange(Pickup.PickupState.valueOf(in.readString())));
        }
    }

    public static final Creator<InternalPickup> CREATOR = new Creator<InternalPickup>() {
        @Override
        public InternalPickup createFromParcel(Parcel in) {
            return new InternalPickup(in);
        }

        @Override
        public InternalPickup[] newArray(int size) {
            return new InternalPickup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickupUuid);
        dest.writeString(placeUuid);
        dest.writeMap(attributes);
        dest.writeString(state.name());
        // The count goes first so the reader knows how many names follow.
        dest.writeInt(pendingStateChanges.size());
        for (PendingStateChange change : pendingStateChanges) {
            dest.writeString(change.pendingState.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPickupUuid() {
        return pickupUuid;
    }

    public String getPlaceUuid() {
        return placeUuid;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Pickup.PickupState getState() {
        return state;
    }

    /** In sync when no state change waits to be told to the server. */
    public boolean isServerInSync() {
        return pendingStateChanges.isEmpty();
    }

    public boolean isClosed() {
        // Only COMPLETED or CANCELLED count as closed; every other state is open.
        return state == Pickup.PickupState.COMPLETED || state == Pickup.PickupState.CANCELLED;
    }

    public PendingStateChange peekPendingStateChange() {
        // Returns the oldest pending change without removing it, or null when in sync.
        return pendingStateChanges.isEmpty() ? null : pendingStateChanges.get(0);
    }

    public void dequeuePendingStateChange() {
        // Dequeuing an empty queue does nothing, so a repeated call after a send cannot throw.
        if (!pendingStateChanges.isEmpty()) {
            pendingStateChanges.remove(0);
        }
    }

    /** A state that the pickup took and that the server has not been told yet. */
    public static class PendingStateChange {
        private final Pickup.PickupState pendingState;

        public PendingStateChange(Pickup.PickupState pendingState) {
            this.pendingState = pendingState;
        }

        public Pickup.PickupState getPendingState() {
            return pendingState;
        }
    }
}
