/*
 * Gates every broadcast behind SDK initialization and an availability check before handing it to
 * the subclass's receive method. onReceive first initializes the SDK with the broadcast's context.
 * It then builds a fresh QuinoaContext from the application context into the public quinoaContext
 * field and asks a ServiceController whether running is allowed. Only then does it call receive,
 * and only with a non-null intent. Any exception along the way is traced and swallowed, so a
 * failing broadcast never propagates out of onReceive.
 */
package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseReceiver extends BroadcastReceiver {
    public final Tracer tracer;
    public QuinoaContext quinoaContext;

    public abstract void receive(Context context, Intent intent);

    public BaseReceiver(String name) {
        tracer = new Tracer(name);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            initSense360(context);

            quinoaContext = createQuinoaContext(context);
            ServiceController serviceController = getServiceController(quinoaContext);

            if (serviceController.serviceIsAvailableForRunning()) {
                if (intent != null) {
                    receive(context, intent);
                } else {
                    tracer.traceWarning("Intent is null. Skipping execution...");
                }
            } else {
                tracer.traceWarning("SDK is not available to run. Skipping execution...");
            }
        } catch (Exception ex) {
            tracer.traceError(ex);
        }
    }

    public QuinoaContext createQuinoaContext(Context context) {
        return new QuinoaContext(context.getApplicationContext());
    }

    /**
     * Returns null until the first onReceive or a setQuinoaContext call has filled the field.
     */
    public QuinoaContext getQuinoaContext() {
        return quinoaContext;
    }

    public ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    public void initSense360(Context context) {
        Sense360Internal.init(context);
    }

    public void setQuinoaContext(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}
