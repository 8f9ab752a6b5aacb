/*
 * Holds what is sent for one pickup state change: the nested Pickup with place uuid, attributes
 * and new state, whether an item is awaited, and the current location. Every field is filled
 * through setters and none is read back here.
 */
package com.ralrelix.internal.protocol;

import com.ralrelix.android.Pickup.PickupState;

import java.util.Map;

/**
 * The body of a pickup's state change sent to the server.
 */
public class PickupRestRequest {
    private Pickup pickup;
    private boolean awaitingItem;
    private LocationUpdate currentLocation;

    public void setPickup(Pickup pickup) {
        this.pickup = pickup;
    }

    public void setAwaitingItem(boolean awaitingItem) {
        this.awaitingItem = awaitingItem;
    }

    public void setCurrentLocation(LocationUpdate currentLocation) {
        this.currentLocation = currentLocation;
    }

    public static class Pickup {
        private String placeUuid;
        private Map<String, String> attributes;
        private PickupState state;

        public void setPlaceUuid(String placeUuid) {
            this.placeUuid = placeUuid;
        }

        /**
         * Keeps the caller's map itself rather than a copy, so later changes to that map show in
         * the request.
         */
        public void setAttributes(Map<String, String> attributes) {
            this.attributes = attributes;
        }

        public void setState(PickupState state) {
            this.state = state;
        }
    }
}
