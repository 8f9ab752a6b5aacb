/*
 * Compares the running app's package name with a given string, ignoring case, and reports any
 * failure as no match.
 */
package com.microblink.security.internal;

import android.content.Context;

import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class PackageNames {
    public static boolean isPackageMatch(Context context, String str) {
        try {
            String packageName = getPackageName(Objects.requireNonNull(context));
            // getPackageName returns "" when the context call throws, so the emptiness check makes
            // that case false instead of letting it match an empty str.
            if (!StringUtils.isNullOrEmpty(packageName) && packageName.equalsIgnoreCase(str)) {
                return true;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Throwable e) {
            LogcatManager.event().debug(() -> e.toString());
            return "";
        }
    }
}
