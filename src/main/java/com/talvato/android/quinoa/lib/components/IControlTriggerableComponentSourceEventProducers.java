/*
 * Extends the callback-based producer with trigger, so events reach the registered callbacks when
 * a caller fires it.
 */
package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * A sensor component that produces its events when triggered.
 */
public interface IControlTriggerableComponentSourceEventProducers extends IControlComponentSourceEventProducers {
    void trigger(QuinoaContext context);
}
