/*
 * One method, so a Java lambda can serve as a listener.
 */
package unnamed;

/**
 * Told the device's latest location.
 */
public interface Listener {
    void setLastLocation(Source2 location);
}
