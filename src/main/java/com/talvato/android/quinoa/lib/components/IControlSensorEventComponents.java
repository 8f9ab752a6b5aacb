/*
 * The lifecycle and identity every sensor component shares: start and stop each take the context,
 * and getStatus reports STARTED or STOPPED.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * What every sensor component has, whether it hands its events to callbacks or is queried for them.
 */
public interface IControlSensorEventComponents {
    void start(QuinoaContext context);

    void stop(QuinoaContext context);

    AppContext getAppContext();

    String getName();

    EventComponentStatuses getStatus();

    SensorComponentTypes getType();
}
