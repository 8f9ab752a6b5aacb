/*
 * Validates the interval setting and the background location permission, then builds a
 * GpsStatusEventProducer gated by a TimeIntervalHelper; when permission is missing it records a
 * denial event before failing.
 */
package com.talvato.android.quinoa.lib.components.gpsStatus;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IBuildSensorEventComponents;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.UnableToBuildEventProducerException;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.helpers.TimeIntervalHelper;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a GPS Status event producer from its config section
 */
public class GpsStatusBuilder implements IBuildSensorEventComponents {

    @Override
    public IControlComponentSourceEventProducers build(ConfigSection config, AppContext appContext, QuinoaContext quinoaContext) {
        // A missing interval becomes 0 and a negative one throws, so for example -5 fails here
        // while an absent key yields a helper built with 0.
        Long rate = config.getLongValue("interval");
        if (rate == null) {
            rate = 0L;
        } else if (rate < 0) {
            throw new RuntimeException("interval must be greater than zero");
        }
        // The denial is logged first so it is recorded even though the exception then stops the
        // build.
        if (!getPermissionChecker().isBackgroundLocationGranted(quinoaContext.getContext())) {
            GpsStatusBuilder.logLocationDeniedEvent(GeneralEventLogger.INSTANCE, "location_permission_denied");
            throw new UnableToBuildEventProducerException("Location permission is required");
        }

        // The long interval is narrowed to int for the TimeIntervalHelper constructor.
        TimeIntervalHelper timeIntervalHelper = new TimeIntervalHelper(rate.intValue());
        return new GpsStatusEventProducer(appContext, quinoaContext, timeIntervalHelper);
    }

    /**
     * Returns a new checker on each call; being public and non-final, it lets a subclass supply a
     * different checker.
     */
    public PermissionChecker getPermissionChecker() {
        return new PermissionChecker(new PermissionUtils(), false);
    }

    /**
     * Packs the denial reason under the key reason, together with the current date, into a generic
     * event and passes it to the given logger.
     */
    public static void logLocationDeniedEvent(GeneralEventLogger logger, String denialType) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("reason", denialType);
        GenericEventData eventData = new GenericEventData(new Date(), EventTypes.LOCATION_PERMISSION_DENIED, metadata);
        logger.log(eventData, false);
    }

}
