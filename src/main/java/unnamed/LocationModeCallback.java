/*
 * Implementations must handle three values: true, false and null.
 */
package unnamed;

/**
 * Told when the device's location setting changes: whether location is on, or null when the
 * setting cannot be read.
 */
public interface LocationModeCallback {
    void onLocationModeChanged(Boolean enabled);
}
