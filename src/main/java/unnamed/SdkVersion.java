/*
 * Wraps one comparison of the running platform's SDK_INT against the Android 12 version code.
 */
package unnamed;

import android.os.Build;

/**
 * The Android versions that the proximity SDK tells apart.
 */
public final class SdkVersion {
    /** Android 12 (API 31) or later. */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
