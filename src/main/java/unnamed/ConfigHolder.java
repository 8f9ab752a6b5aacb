/*
 * Carries one handler for the SDK's receivers to share, set once at construction and never
 * replaced.
 */
package unnamed;

import android.os.Handler;

/**
 * The proximity SDK's settings for its receivers: the handler that their broadcasts run on.
 */
public final class ConfigHolder {
    public final Handler handler;

    public ConfigHolder(Handler handler) {
        this.handler = handler;
    }
}
