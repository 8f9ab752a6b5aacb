/*
 * Reads SDK extension versions through SdkExtensions, guarded by the device's API level. Each
 * extension has a nested singleton that wraps one getExtensionVersion call. The outer methods
 * decide whether the call may run and return 0 when it may not.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensionVersions {
    public static final SdkExtensionVersions INSTANCE = new SdkExtensionVersions();

    public static final class Api1000000Extensions {

        public static final Api1000000Extensions INSTANCE = new Api1000000Extensions();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }

    public static final class Api31Extensions {

        public static final Api31Extensions INSTANCE = new Api31Extensions();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(31);
        }
    }

    public final int getSdkExtensionVersion() {
        // Only on API 33 or higher. Below that, 0 is returned and SdkExtensions is never touched.
        if (Build.VERSION.SDK_INT >= 33) {
            return Api1000000Extensions.INSTANCE.getVersion();
        }
        return 0;
    }

    public final int getSdkExtensionVersionS() {
        // Matches exactly API 31 and 32. Any other level, including 33 and up, returns 0.
        boolean bl = Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32;
        if (bl) {
            return Api31Extensions.INSTANCE.getVersion();
        }
        return 0;
    }
}
