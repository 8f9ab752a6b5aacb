// Stand-in for Airship's logger com.urbanairship.UALog (urbanairship-core, which no registry here serves):
// the calls the bundled code makes, handed on to android.util.Log under Airship's tag.
package com.urbanairship;

import android.util.Log;

/**
 * Logs every call unfiltered, unlike Airship's UALog, which drops messages below its log level.
 */
public final class UALog {
    private static final String TAG = "UALib";

    private UALog() {
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args), throwable(args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args), throwable(args));
    }

    private static String format(String message, Object[] args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    private static Throwable throwable(Object[] args) {
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }
}
