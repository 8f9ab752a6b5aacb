/*
 * Listens for five broadcasts while started (power connected, power disconnected, battery changed,
 * battery low and battery okay) and translates each into battery events for registered callbacks.
 * start creates a fresh inner BatteryChangedReceiver and registers it for those actions, and stop
 * unregisters it. For every broadcast the receiver computes the charge fraction once. It then
 * checks the action, the status extra and the plugged extra in turn, so one broadcast can yield
 * several events or none. Each event is built with the current date at the moment it is submitted.
 */
package com.talvato.android.quinoa.lib.components.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.talvato.android.quinoa.lib.BaseReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatteryEventProducer implements IControlComponentSourceEventProducers {

    private static final Tracer TRACER = new Tracer(BatteryEventProducer.class.getSimpleName());
    /**
     * Sentinel returned by getLevelFromIntent when the scale extra is missing or not positive.
     */
    private static final float UNKNOWN_BATTERY_LEVEL = -1.0f;

    private final List<IRecordEventData> callbacks = new ArrayList<>();
    /**
     * Replaced with a new receiver on every start; stop unregisters the instance that the latest
     * start registered.
     */
    public BatteryChangedReceiver batteryChangedReceiver;
    private boolean isStarted = false;
    private AppContext appContext;

    public BatteryEventProducer(AppContext appContext) {
        this.appContext = appContext;
    }

    private void registerBatteryChangedReceiver(QuinoaContext context) {
        IntentFilter batteryFilter = new IntentFilter();

        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);

        batteryChangedReceiver = new BatteryChangedReceiver();
        context.registerReceiver(batteryChangedReceiver, batteryFilter);
    }

    /**
     * Builds one event data object and hands that same instance to every callback in list order.
     */
    private void submitBatteryEventItem(BatteryEventType eventType, float batteryLevel) {
        BatterySensorEventData batterySensorEventData = new BatterySensorEventData(new Date(), eventType, batteryLevel);
        for (IRecordEventData eventCallback : callbacks) {
            eventCallback.onEventOccured(this, batterySensorEventData);
        }
    }

    /**
     * Returns the charge as a fraction from 0 to 1 rather than a percentage; for example, level 45
     * and scale 100 give 0.45. When the scale extra is absent it defaults to -1, which fails the
     * positive check and yields UNKNOWN_BATTERY_LEVEL.
     */
    public float getLevelFromIntent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryLevel = scale > 0 ? ((float)level / (float)scale) : UNKNOWN_BATTERY_LEVEL;
        return batteryLevel;
    }

    @Override
    public void start(QuinoaContext context) {
        if (isStarted) {
            return;
        }
        TRACER.trace("start");
        isStarted = true;

        registerBatteryChangedReceiver(context);
    }

    @Override
    public void stop(QuinoaContext context) {
        if (!isStarted) {
            return;
        }
        TRACER.trace("stop");
        isStarted = false;
        context.unregisterReceiver(batteryChangedReceiver);
    }

    @Override
    public void addCallback(IRecordEventData eventCallback) {
        callbacks.add(eventCallback);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Battery Events";
    }

    @Override
    public EventComponentStatuses getStatus() {
        return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.BATTERY_EVENT;
    }

    @Override
    public void removeCallback(IRecordEventData eventCallback) {
        callbacks.remove(eventCallback);
    }

    @Override
    public String toString() {
        return "BatteryEventProducer{" +
                "appContext=" + appContext +
                ", callbacks=" + callbacks +
                ", batteryChangedReceiver=" + batteryChangedReceiver +
                ", isStarted=" + isStarted +
                '}';
    }

    public class BatteryChangedReceiver extends BaseReceiver {

        public BatteryChangedReceiver() {
            super(BatteryChangedReceiver.class.getSimpleName());
        }

        /**
         * Only the low and okay actions produce an event here. Every other action, including
         * battery changed and power connect or disconnect, reaches the default branch and is
         * traced as a warning, while the status and plugged checks still run.
         */
        private void processActionName(Intent intent, float batteryLevel) {
            switch(intent.getAction()) {
                case Intent.ACTION_BATTERY_LOW:
                    submitBatteryEventItem(BatteryEventType.ACTION_BATTERY_LOW, batteryLevel);
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    submitBatteryEventItem(BatteryEventType.ACTION_BATTERY_OKAY, batteryLevel);
                    break;
                default:
                    tracer.traceWarning("Unknown intent action: " + intent.getAction());
                    break;
            }
        }

        private void processBatteryPlugged(Intent intent, float batteryLevel) {
            // EXTRA_PLUGGED is a bit mask, so each flag is tested separately. A value with both
            // the AC and USB bits set submits two events, and a missing extra defaults to 0 and
            // submits none.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            if ((plugged & BatteryManager.BATTERY_PLUGGED_AC) > 0) {
                submitBatteryEventItem(BatteryEventType.BATTERY_PLUGGED_AC, batteryLevel);
            }
            if ((plugged & BatteryManager.BATTERY_PLUGGED_USB) > 0) {
                submitBatteryEventItem(BatteryEventType.BATTERY_PLUGGED_USB, batteryLevel);
            }
        }

        private void processBatteryStatus(Intent intent, float batteryLevel) {
            // A missing status extra defaults to -1, which matches no constant and is traced as a
            // warning instead of producing an event.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    submitBatteryEventItem(BatteryEventType.BATTERY_STATUS_CHARGING, batteryLevel);
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    submitBatteryEventItem(BatteryEventType.BATTERY_STATUS_DISCHARGING, batteryLevel);
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    submitBatteryEventItem(BatteryEventType.BATTERY_STATUS_FULL, batteryLevel);
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    submitBatteryEventItem(BatteryEventType.BATTERY_STATUS_NOT_CHARGING, batteryLevel);
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    submitBatteryEventItem(BatteryEventType.BATTERY_STATUS_UNKNOWN, batteryLevel);
                    break;
                default:
                    tracer.traceWarning("Unknown battery status: " + status);
                    break;
            }
        }

        /**
         * The three checks run in this fixed order and share one level, so callbacks see the
         * action event first, then the status event, then any plugged events. For example, a
         * battery low broadcast with status discharging and USB power gives ACTION_BATTERY_LOW,
         * BATTERY_STATUS_DISCHARGING and BATTERY_PLUGGED_USB, in that order.
         */
        public void processIntent(Intent intent) {
            // Get the event data
            float batteryLevel = getLevelFromIntent(intent);

            processActionName(intent, batteryLevel);
            processBatteryStatus(intent, batteryLevel);
            processBatteryPlugged(intent, batteryLevel);
        }

        @Override
        public void receive(Context context, Intent intent) {
            // Any exception from processing or from a callback is traced here so it does not leave
            // receive. Events already submitted for this broadcast stay delivered, and the
            // remaining checks are skipped.
            try {
                processIntent(intent);
            } catch (Exception e) {
                tracer.traceError(e);
            }
        }
    }
}
