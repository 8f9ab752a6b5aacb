/*
 * One method that turns a component's config section, app and context into a startable component;
 * BuilderFactory returns these, mostly as lambdas.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builds a sensor component from its config section.
 */
public interface IBuildSensorEventComponents {
    IControlComponentSourceEventProducers build(ConfigSection config, AppContext appContext, QuinoaContext quinoaContext);
}
