/*
 * Adds a pull-style query to the common controls; the caller decides when to read and passes its
 * context.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.IHaveEventData;

/**
 * A sensor component that reads its event when asked.
 */
public interface IControlQueryableComponentSourceEventProducers extends IControlSensorEventComponents {
    IHaveEventData query(QuinoaContext context);
}
