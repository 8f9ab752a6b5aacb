/*
 * Runs each start request of a started service on its own background HandlerThread, gated by the
 * SDK availability check. onCreate initializes the SDK, builds the QuinoaContext, starts the
 * thread, wraps its Looper in a ServiceHandler and then calls the subclass create hook. onStart
 * and onStartCommand record and log the start, then post the intent as a Message; handleMessage
 * checks availability and forwards it to startCommand. Because the looper handles one message at a
 * time, startCommand calls run in the order the starts arrived. Lifecycle callbacks log an event
 * and delegate to abstract hooks, catching and tracing their exceptions.
 */
package com.talvato.android.quinoa.lib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Base service for Services
 */
public abstract class BaseService extends Service {
    public Tracer tracer = new Tracer(getClass().getSimpleName());
    /**
     * Volatile so a handler or looper assigned on one thread is seen by the others; both stay null
     * if onCreate fails before they are built.
     */
    private volatile ServiceHandler serviceHandler;
    private volatile Looper serviceLooper;
    public QuinoaContext quinoaContext;
    /**
     * These hold the action and id of the most recent start only. logRecord attaches them to every
     * event, so later lifecycle logs such as onDestroy carry the last start's values.
     */
    private String intentAction;
    private int startId;

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            tracer.trace("handleMessage");
            try {
                ServiceController serviceController = getServiceController(quinoaContext);
                if (serviceController.serviceIsAvailableForRunning()) {
                    // arg1 carries the start flags and arg2 the startId, as packed by
                    // processOnStart.
                    startCommand((Intent) msg.obj, msg.arg1, msg.arg2);
                } else {
                    tracer.traceWarning("SDK is in stopped state but service was started. Stopping...");
                    // The no-argument stopSelf stops the whole service, not just this start
                    // request.
                    stopSelf();
                }
            } catch (Exception ex) {
                tracer.traceError(ex);
                stopSelf();
            }
        }
    }

    /**
     * Failures inside event logging are only written to logcat, so a broken logger never
     * interrupts a lifecycle callback.
     */
    private void logRecord(EventTypes eventType, String method, String errorMessage) {
        try {
            Map<String, String> extras = new HashMap<>();
            extras.put("service_type", "Service");
            extras.put("action", intentAction);
            extras.put("start_id", "" + startId);
            extras.put("error_message", errorMessage);

            getGeneralEventLogger().logNoLoc(eventType, this.getClass(), method, extras);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + ex.getMessage());
        }
    }

    public abstract void create();

    public QuinoaContext createQuinoaContext() {
        return new QuinoaContext(getApplicationContext());
    }

    public abstract void destroy();

    public GeneralEventLogger getGeneralEventLogger() {
        return GeneralEventLogger.INSTANCE;
    }

    public QuinoaContext getQuinoaContext() {
        return quinoaContext;
    }

    public ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    public Looper getServiceLooper() {
        return serviceLooper;
    }

    public Tracer getTracer() {
        return tracer;
    }

    public void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    public abstract void lowMemory();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            logRecord(EventTypes.SERVICE_CREATE, "onCreate", null);

            tracer.trace("onCreate");

            initSense360();

            quinoaContext = createQuinoaContext();

            HandlerThread thread = new HandlerThread("Service[" + getClass().getSimpleName() + "]");
            thread.start();

            // getLooper blocks until the new thread has prepared its looper, so the handler can be
            // built right away.
            serviceLooper = thread.getLooper();
            serviceHandler = new ServiceHandler(serviceLooper);

            // The subclass hook runs last, after quinoaContext and the handler exist; if any
            // earlier step throws, create is skipped.
            create();

        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onCreate", ex.getMessage());
            tracer.traceError(ex);
        }
    }

    @Override
    public void onDestroy() {
        tracer.trace("onDestroy");

        try {
            logRecord(EventTypes.SERVICE_DESTROY, "onDestroy", null);

            if (serviceLooper != null) {
                // Quitting drops messages still queued, so pending start requests never reach
                // startCommand once the service is destroyed.
                serviceLooper.quit();
            }

            destroy();
        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onDestroy", ex.getMessage());
            tracer.traceError(ex);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        try {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onLowMemory", null);

            tracer.trace("onLowMemory");
            lowMemory();
        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onLowMemory", ex.getMessage());
            tracer.traceError(ex);
        } finally {
            super.onLowMemory();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        tracer.trace("onStart");

        this.startId = startId;
        this.intentAction = intent != null ? intent.getAction() : "";

        logRecord(EventTypes.SERVICE_START, "onStart", null);

        // This older callback carries no flags, so 0 is passed in their place.
        processOnStart(intent, 0, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        tracer.trace("onStartCommand");

        this.startId = startId;
        this.intentAction = intent != null ? intent.getAction() : "";

        logRecord(EventTypes.SERVICE_START, "onStartCommand", null);

        processOnStart(intent, flags, startId);

        // Not sticky: if the process is killed, the system does not recreate the service unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        try {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onTrimMemory", null);

            tracer.trace("onTrimMemory: " + level);
            trimMemory(level);
        } catch (Exception ex) {
            logRecord(EventTypes.SERVICE_ERROR, "onTrimMemory", ex.getMessage());
            tracer.traceError(ex);
        } finally {
            super.onTrimMemory(level);
        }
    }

    public void processOnStart(Intent intent, int flags, int startId) {
        // This happens when onCreate threw before the handler was built. Stopping with this
        // startId ends the service only if it is the most recent start.
        if (serviceHandler == null) {
            tracer.traceWarning("Service handler was not created. Stopping...");
            stopSelf(startId);
            return;
        }
        Message message = serviceHandler.obtainMessage();
        message.arg1 = flags;
        message.arg2 = startId;
        message.obj = intent;
        serviceHandler.sendMessage(message);
    }

    public abstract void startCommand(Intent intent, int flags, int startId);

    public void setServiceLooper(Looper serviceLooper) { this.serviceLooper = serviceLooper; }

    public abstract void trimMemory(int level);
}
