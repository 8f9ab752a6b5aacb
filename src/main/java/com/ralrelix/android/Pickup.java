/*
 * Immutable public view of a pickup that can be passed around as a Parcelable. It holds the
 * identifier, place identifier, state, last server request time and string attributes.
 * PickupBuilder fills in defaults, rejects a null identifier, place or state, and wraps the
 * attributes unmodifiable. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. equals and hashCode cover all five fields, and getTimeSinceLastDesync measures the
 * stored timestamp against the current clock.
 */
package com.ralrelix.android;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ralrelix.proguard.Keep;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Pickup implements Keep, Parcelable {

    private final String identifier;

    private final String placeIdentifier;

    private final PickupState state;

    /**
     * Subtracted from System.currentTimeMillis, so it must use the same millisecond time base; 0
     * means no request time is set.
     */
    private final long timeOfLastServerRequest;

    private final Map<String, String> attributes;

    /**
     * @param attributes extra data
     * @param identifier pick up identifier
     * @param placeUuid  place identifier connected with this pick up.
     * @param state      current pick up state
     * @param timeOfLastServerRequest time of the last server request in milliseconds, or 0
     */
    public Pickup(Map<String, String> attributes, String identifier, String placeUuid, PickupState state, long timeOfLastServerRequest) {
        // The map is stored as given; only PickupBuilder wraps it in an unmodifiable view.
        this.attributes = attributes;
        this.identifier = identifier;
        this.placeIdentifier = placeUuid;
        this.state = state;
        this.timeOfLastServerRequest = timeOfLastServerRequest;
    }

    public Pickup(Parcel in) {
        this.identifier = in.readString();
        this.placeIdentifier = in.readString();
        // The state was written with writeValue, so it is read back with readValue and the enum's
        // class loader; a null state survives the round trip.
        this.state = (PickupState) in.readValue(PickupState.class.getClassLoader());
        this.timeOfLastServerRequest = in.readLong();
        // Entry count written by writeToParcel, followed by that many key and value strings. The
        // rebuilt HashMap is mutable, unlike the map from the builder.
        int size = in.readInt();
        Map<String, String> tmpAttributes = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            tmpAttributes.put(key, value);
        }
        this.attributes = tmpAttributes;
    }

    public static final Creator<Pickup> CREATOR = new Creator<Pickup>() {
        @Override
        public Pickup createFromParcel(Parcel in) {
            return new Pickup(in);
        }

        @Override
        public Pickup[] newArray(int size) {
            return new Pickup[size];
        }
    };

    /**
     * Identifies a pick up.
     *
     * @return this pick up's identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the place identifier that this pick up is connected to.
     *
     * @return place identifier that this pick up is connected to.
     */
    public String getPlaceIdentifier() {
        return placeIdentifier;
    }

    /**
     * Returns the state of this pick up.
     *
     * @return state of pick up.
     */
    public PickupState getState() {
        return state;
    }

    /**
     * Returns the time in milliseconds since this pick up's last server request.
     * @return 0 if no server request time is set, and the amount of time in milliseconds since the last server request
     * otherwise.
     */
    public long getTimeSinceLastDesync() {
        // Example: a stored 1000 with the clock at 61000 gives 60000. An unset 0 gives 0 rather
        // than the whole current time.
        if(timeOfLastServerRequest == 0) {
            return 0;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            return currentTimeMillis - timeOfLastServerRequest;
        }
    }

    /**
     * Returns data attached to the pick up.
     *
     * @return pick up meta data.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pickup pickup = (Pickup) o;

        // The request time is compared too, so two copies of one pickup with different request
        // times are unequal.
        if (timeOfLastServerRequest != pickup.timeOfLastServerRequest) return false;
        if (attributes != null ? !attributes.equals(pickup.attributes) : pickup.attributes != null)
            return false;
        if (identifier != null ? !identifier.equals(pickup.identifier) : pickup.identifier != null)
            return false;
        if (placeIdentifier != null ? !placeIdentifier.equals(pickup.placeIdentifier) : pickup.placeIdentifier != null)
            return false;
        // Enum constants are singletons, so comparing by identity is enough.
        return state == pickup.state;
    }

    @Override
    public int hashCode() {
        int result = attributes != null ? attributes.hashCode() : 0;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (placeIdentifier != null ? placeIdentifier.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        // Folds the long's high 32 bits into the low 32, the same way Long.hashCode does.
        result = 31 * result + (int) (timeOfLastServerRequest ^ (timeOfLastServerRequest >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // The elapsed time is recomputed on each call, so the text changes as the clock advances.
        return "Pickup [identifier=" + identifier +
                ", placeIdentifier=" + placeIdentifier +
                ", state=" + state +
                ", timeSinceLastDesync=" + getTimeSinceLastDesync() +
                ", attributes=" + attributes +
                "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(placeIdentifier);
        // The order must match the Parcel constructor: identifier, place, state, time, entry
        // count, then key and value pairs.
        dest.writeValue(state);
        dest.writeLong(timeOfLastServerRequest);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static class PickupBuilder {
        /**
         * Defaults are empty attributes, OPEN state and time 0. The identifier and place have no
         * default, so build throws if they are left null.
         */
        public Map attributes = Collections.emptyMap();

        public String identifier;

        public String placeIdentifier;

        public PickupState state = PickupState.OPEN;

        public long timeOfLastServerRequest = 0;

        public PickupBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public PickupBuilder setPlaceIdentifier(String placeUuid) {
            this.placeIdentifier = placeUuid;
            return this;
        }

        public PickupBuilder setState(PickupState state) {
            this.state = state;
            return this;
        }

        /**
         * Takes a boxed Long that is unboxed into the primitive field.
         */
        public PickupBuilder setTimeOfLastServerRequest(Long timeOfLastServerRequest) {
            this.timeOfLastServerRequest = timeOfLastServerRequest;
            return this;
        }

        public PickupBuilder setAttributes(Map attributes) {
            this.attributes = attributes;
            return this;
        }

        public Pickup build() {
            Objects.requireNonNull(identifier);
            Objects.requireNonNull(placeIdentifier);
            Objects.requireNonNull(state);

            // The unmodifiable view still shows later changes made through the map that was passed
            // in.
            return new Pickup(
                    Collections.unmodifiableMap(attributes),
                    identifier,
                    placeIdentifier,
                    state,
                    timeOfLastServerRequest
            );
        }
    }

    /**
     * State of a pick up
     */
    public enum PickupState {
        OPEN,

        ON_THE_WAY,

        ARRIVED,

        AWAITING,

        ARRIVAL_CONFIRMED,

        CANCELLED,

        COMPLETED;

        /**
         * Returns a new array on each call, in declaration order, so callers may change it freely.
         */
        public static PickupState[] allStates() {
            return new PickupState[]{
                    OPEN,
                    ON_THE_WAY,
                    ARRIVED,
                    AWAITING,
                    ARRIVAL_CONFIRMED,
                    CANCELLED,
                    COMPLETED
            };
        }
    }
}
