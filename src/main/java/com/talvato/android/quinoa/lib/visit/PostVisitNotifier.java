/*
 * Gates post-visit sensor pulling on the sensor config. VisitDetector calls notifyDeparture after
 * it has recorded the visit. This class forwards the visit to PostVisitSensorsController only when
 * ConfigProvider returns a config result.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;

/**
 * A departure starts the post-visit sensors, when the SDK's config gives sensors to collect.
 */
public class PostVisitNotifier implements IVisitNotifier {
    private static final Tracer TRACER = new Tracer(PostVisitNotifier.class.getSimpleName());

    private final PostVisitSensorsController postVisitSensorsController;
    private final ConfigProvider configProvider;

    public PostVisitNotifier(PostVisitSensorsController postVisitSensorsController, ConfigProvider configProvider) {
        this.postVisitSensorsController = postVisitSensorsController;
        this.configProvider = configProvider;
    }

    @Override
    public void notifyDeparture(VisitEventData visit) {
        // A null result means no config is at hand, so no sensors start for this departure. A
        // non-null result may still hold no sensor settings; SensorPullingManager.startPulling
        // checks for that again.
        if (configProvider.getConfigSettingsStatusResult() == null) {
            TRACER.trace("No sensor config, no post-visit sensors");
            return;
        }
        postVisitSensorsController.startSensors(visit);
    }
}
