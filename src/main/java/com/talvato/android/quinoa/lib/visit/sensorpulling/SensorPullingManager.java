/*
 * Runs one pulling session at a time. startPulling stops what the last session started and reads
 * the component map from the sensor config. It then builds and starts a component for each known
 * type, keeps them in components, and asks the controller to finish after PULLING_DURATION_MS.
 * stopPulling stops the components and forgets them. Both methods are synchronized on the manager,
 * so a start and a stop from different threads never interleave over the components list.
 */
package com.talvato.android.quinoa.lib.visit.sensorpulling;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.BuilderFactory;
import com.talvato.android.quinoa.lib.components.IBuildSensorEventComponents;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.visit.JobSchedulerSensorPullingController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pulls the sensors that the SDK's sensor config names for a while: builds each component, hands its events to
 * the recorder, starts it, and has the controller end the session.
 */
public class SensorPullingManager {
    /**
     * The session length handed to controller.scheduleFinish on every start that finds sensor
     * settings.
     */
    public static final long PULLING_DURATION_MS = TimeConstants.MINUTE.numMs(2);
    private static final Tracer TRACER = new Tracer(SensorPullingManager.class.getSimpleName());

    private final BuilderFactory builderFactory;
    private final ConfigProvider configProvider;
    private final JobSchedulerSensorPullingController controller;
    /**
     * Components of the current session only. stopPulling empties the list, and every start runs
     * stopPulling first, so components from an earlier session never keep running alongside new
     * ones.
     */
    private final List<IControlComponentSourceEventProducers> components = new ArrayList<>();

    public SensorPullingManager(BuilderFactory builderFactory, ConfigProvider configProvider,
                                JobSchedulerSensorPullingController controller) {
        this.builderFactory = builderFactory;
        this.configProvider = configProvider;
        this.controller = controller;
    }

    public synchronized void startPulling(QuinoaContext quinoaContext, IRecordEventData recorder) {
        // Stopping first makes startPulling a restart. A second departure during a session stops
        // the old components, even when the new config then holds no sensors.
        stopPulling(quinoaContext);
        ConfigSettingsStatusResult config = configProvider.getConfigSettingsStatusResult();
        SensorConfigSettings settings = config == null ? null : config.getSensorConfigSettings();
        // With no config, no sensor settings or no component map, the start ends here. Nothing is
        // started and no finish is scheduled, and the stop above has already cleared the old
        // components.
        if (settings == null || settings.getComponents() == null) {
            return;
        }
        AppContext appContext = new AppContext(quinoaContext.getAppId());
        // Each key names a component type, and its JSON object is that component's own config
        // section. For example, a map of three entries with one unknown key starts two components
        // and warns once.
        for (Map.Entry<String, JsonObject> entry : settings.getComponents().entrySet()) {
            SensorComponentTypes type = SensorComponentTypes.getByName(entry.getKey());
            // The builder is null when the name matches no SensorComponentTypes value or the
            // factory has no builder for the type. That entry is skipped with a warning, and the
            // other entries still start.
            IBuildSensorEventComponents builder = type == null ? null : builderFactory.getBuilder(type);
            if (builder == null) {
                TRACER.traceWarning("No sensor component for " + entry.getKey());
                continue;
            }
            // A RuntimeException from build, addCallback or start skips only that component. A
            // component is added to components only after start returns, so stopPulling never
            // stops one that failed to start.
            try {
                IControlComponentSourceEventProducers component =
                        builder.build(new ConfigSection(entry.getValue()), appContext, quinoaContext);
                // The recorder is attached before start, so it is listening before the component
                // can produce events.
                component.addCallback(recorder);
                component.start(quinoaContext);
                components.add(component);
            } catch (RuntimeException e) {
                TRACER.traceWarning("Sensor component " + entry.getKey() + " not started", e);
            }
        }
        // Scheduled even when every component failed or was skipped, so the controller still ends
        // the session.
        controller.scheduleFinish(PULLING_DURATION_MS);
    }

    public synchronized void stopPulling(QuinoaContext quinoaContext) {
        for (IControlComponentSourceEventProducers component : components) {
            component.stop(quinoaContext);
        }
        // Cleared after stopping, so a later stopPulling, such as the finish callback arriving
        // after a restart, finds nothing left to stop.
        components.clear();
    }
}
