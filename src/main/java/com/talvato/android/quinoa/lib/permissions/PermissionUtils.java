/*
 * Wraps the platform permission check for the current process in one call used by
 * PermissionChecker.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public boolean isPermissionGranted(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            // If the compat check throws for any reason, the permission is checked directly
            // against this process's pid and uid instead.
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
