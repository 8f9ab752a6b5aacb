/*
 * Holds one static application context for the proximity SDK.
 */
package unnamed;

import android.content.Context;

/**
 * The application context of the proximity SDK, set by its entry points before they reach the
 * SDK's parts.
 */
public final class AppContextHolder {
    /**
     * The field is volatile so that a context set on one thread is seen by other threads.
     */
    public static volatile Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }
}
