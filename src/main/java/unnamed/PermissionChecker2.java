/*
 * Checks, against the stored context, whether either location permission is granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may read the device's location (fine or coarse).
 */
public final class PermissionChecker2 {
    public final Context context;

    public PermissionChecker2(Context context) {
        this.context = context;
    }

    public boolean hasPermission() {
        // Either grant is enough; coarse is checked only when fine is denied, e.g. a coarse-only
        // grant still returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
