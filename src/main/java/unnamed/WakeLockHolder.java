/*
 * Wraps one wake lock, created from the device's PowerManager under the given tag, with an untimed
 * acquire and a matching release.
 */
package unnamed;

import android.os.PowerManager;

public final class WakeLockHolder {
    public static final AppLogger LOG = new AppLogger(WakeLockHolder.class.getName());
    public final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(DeviceInfo deviceInfo, String tag) {
        // 1 is a partial wake lock
        this.wakeLock = deviceInfo.getPowerManager().newWakeLock(1, tag);
    }

    public final void acquireLock() {
        this.wakeLock.acquire();
    }

    public final void releaseLock() {
        this.wakeLock.release();
    }
}
