/*
 * Reads the current battery level on demand instead of listening for changes. Each query fetches
 * the latest battery-changed intent by registering a null receiver with that action's filter, then
 * converts its extras to a percentage. start and stop do nothing, and getStatus always reports
 * STARTED.
 */
package com.talvato.android.quinoa.lib.components.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.IControlQueryableComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.events.IHaveEventData;

import java.util.Date;

public class BatteryLevelQueryableComponent implements IControlQueryableComponentSourceEventProducers {

    private static final float ONE_HUNDRED_PERCENT = 100.0f;

    private AppContext appContext;

    public BatteryLevelQueryableComponent(AppContext appContext) {
        this.appContext = appContext;
    }

    private float getBatteryLevel(QuinoaContext context) {
        // No receiver object is kept; only the returned intent is read.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Gives a percentage from 0 to 100, unlike the 0 to 1 fraction used by
        // BatteryEventProducer; for example, level 45 and scale 100 give 45.0. If either extra is
        // missing, its -1 default makes the result -1f.
        return level == -1 || scale == -1 ? -1f : (((float)level / (float)scale) * ONE_HUNDRED_PERCENT);
    }

    @Override
    public IHaveEventData query(QuinoaContext context) {
        float batteryLevel = getBatteryLevel(context);
        // Each call builds a new event stamped with the current date.
        return new BatteryLevelSensorEventData(new Date(), batteryLevel);
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    @Override
    public String getName() {
        return "Battery";
    }

    @Override
    public EventComponentStatuses getStatus() {
        return EventComponentStatuses.STARTED;
    }

    @Override
    public SensorComponentTypes getType() {
        return SensorComponentTypes.BATTERY;
    }

    @Override
    public void start(QuinoaContext context) {
        // Nothing to set up to query
    }

    @Override
    public void stop(QuinoaContext context) {
        // Nothing to remove, not continuously listening
    }

    @Override
    public String toString() {
        return "BatteryLevelQueryableComponent{" +
                "appContext=" + appContext +
                '}';
    }
}
