/*
 * Network helpers: a shared instance reports whether the active network is connected, and a static
 * method reads the mobile carrier's name.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.urbanairship.UALog;
import com.urbanairship.UAirship;

public class NetworkUtils {
    public static NetworkUtils instance = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return instance;
    }

    public boolean isNetworkConnected(Context context) {
        // If the connectivity service is missing, an error is logged and the method reports not
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network gives false, and so does a network that exists but is not
            // connected yet.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } else {
            UALog.e("Error fetching network info.");
        }
        return false;
    }

    /**
     * Returns null when the telephony service is absent or the lookup throws; a failure is logged
     * as a warning and not rethrown.
     */
    public static String getCarrierName() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    UAirship.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) return telephonyManager.getNetworkOperatorName();

        } catch (Exception e) {
            UALog.w("Unable to get network operator name", e);
        }

        return null;
    }
}
