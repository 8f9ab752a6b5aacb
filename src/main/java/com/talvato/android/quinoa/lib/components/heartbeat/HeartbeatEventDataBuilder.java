/*
 * Builds a HEARTBEAT event stamped with the current time, whose details map holds the app id, the
 * app version and the SDK version name.
 */
package com.talvato.android.quinoa.lib.components.heartbeat;

import com.talvato.android.quinoa.lib.BuildConfig;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GenericEventData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the heartbeat event: the app and SDK versions that are alive now.
 */
public class HeartbeatEventDataBuilder {
    public GenericEventData build(QuinoaContext quinoaContext) {
        // Each call gets a new map, and HashMap keeps no key order, so the details have no fixed
        // order.
        Map<String, String> details = new HashMap<>();
        details.put("appId", quinoaContext.getAppId());
        details.put("appVersion", quinoaContext.getAppVersion());
        details.put("sdkVersion", BuildConfig.VERSION_NAME);
        return new GenericEventData(new Date(), EventTypes.HEARTBEAT, details);
    }
}
