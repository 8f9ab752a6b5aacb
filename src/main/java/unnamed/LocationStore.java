/*
 * Adding copies the list, so a pass over listeners uses a snapshot; duplicates are kept.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told of the device's locations.
 */
public final class LocationStore {
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
