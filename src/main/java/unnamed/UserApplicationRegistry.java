/*
 * Sets up a BaseRegistry for UserApplication objects under a fixed key string, using the given
 * context.
 */
package unnamed;

import android.content.Context;

import com.qsl.faar.protocol.UserApplication;

public final class UserApplicationRegistry extends BaseRegistry {

    public UserApplicationRegistry(Context ctx) {
        super(ctx, "com.qsl.faar.service.user.organization.UserApplication", UserApplication.class);
    }
}
