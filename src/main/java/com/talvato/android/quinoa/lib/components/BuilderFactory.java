/*
 * Maps each sensor component type to a builder that turns a config section, app and context into a
 * running component. Polled components (battery level, activity) get a period that defaults to one
 * minute. Sensor listeners get a sampling rate and, for most of them, a TimeIntervalHelper whose
 * interval defaults to 0. Each build call reads the config again and makes a new timestamp
 * converter and interval helper, so no two components share state through them.
 */
package com.talvato.android.quinoa.lib.components;

import android.hardware.SensorManager;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.components.accelerometer.AccelerometerHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.components.activity.ActivityEventProducer;
import com.talvato.android.quinoa.lib.components.barometer.BarometerSensorEventProducer;
import com.talvato.android.quinoa.lib.components.battery.BatteryEventProducer;
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelQueryableComponent;
import com.talvato.android.quinoa.lib.components.geomagneticfield.GeomagneticFieldHighFrequencyEventProducer;
import com.talvato.android.quinoa.lib.components.gpsStatus.GpsStatusBuilder;
import com.talvato.android.quinoa.lib.components.gravity.GravityHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.components.gyroscope.GyroscopeHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.components.light.LightSensorEventProducer;
import com.talvato.android.quinoa.lib.components.linearacceleration.LinearAccelerationHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.components.orientation.OrientationHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.components.proximity.ProximitySensorEventProducer;
import com.talvato.android.quinoa.lib.components.rotationvector.RotationVectorHighFrequencySensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.helpers.TimeIntervalHelper;
import com.talvato.android.quinoa.lib.playservices.activity.ActivityClientHandler;

/**
 * The builder of each kind of sensor component. A component's config section may give "rateUs" (the sensor's
 * sampling period in microseconds) and "interval" (the least time between two events, or the polling period,
 * in milliseconds).
 */
public class BuilderFactory {
    /**
     * One minute, 1 * 60000 = 60000 ms, used when a polled component's config has no "interval".
     */
    private static final long DEFAULT_POLLING_INTERVAL_MS = TimeConstants.MINUTE.numMs(1);

    /**
     * @return The type's builder, or null when the SDK has none for it.
     */
    public IBuildSensorEventComponents getBuilder(SensorComponentTypes type) {
        // The lambdas read the config only when build runs, not when the builder is fetched. A
        // caller must check for the null result of the default branch before building.
        switch (type) {
            case GPS_STATUS:
                return new GpsStatusBuilder();
            case BATTERY_EVENT:
                // Battery broadcasts need no rate or interval, so this component ignores its
                // config section.
                return (config, appContext, quinoaContext) -> new BatteryEventProducer(appContext);
            case BATTERY:
                // Battery level is queried rather than pushed, so a FixedIntervalComponentQuerier
                // asks for it once per interval, which is every 60000 ms when there is no
                // "interval" key.
                return (config, appContext, quinoaContext) -> new FixedIntervalComponentQuerier(quinoaContext,
                        new BatteryLevelQueryableComponent(appContext), interval(config, DEFAULT_POLLING_INTERVAL_MS));
            case ACTIVITY:
                // Activity recognition polls on the same one-minute default, and the producer is
                // given the pulling action constant.
                return (config, appContext, quinoaContext) -> new ActivityEventProducer(quinoaContext, appContext,
                        new ActivityClientHandler(), interval(config, DEFAULT_POLLING_INTERVAL_MS),
                        ActivityEventProducer.ACTION_SENSOR_PULLING);
            case BAROMETER:
                // Barometer, light and proximity each get a TimeIntervalHelper fed by "interval",
                // which is 0 ms when the key is missing. For example, {"rateUs": 20000,
                // "interval": 500} gives rate 20000 and a 500 ms helper.
                return (config, appContext, quinoaContext) -> new BarometerSensorEventProducer(appContext, rate(config),
                        new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case LIGHT:
                return (config, appContext, quinoaContext) -> new LightSensorEventProducer(appContext, rate(config),
                        new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case PROXIMITY:
                return (config, appContext, quinoaContext) -> new ProximitySensorEventProducer(appContext, rate(config),
                        new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case ACCELEROMETER:
                // The accelerometer and gyroscope get no TimeIntervalHelper, so an "interval" key
                // in their config has no effect.
                return (config, appContext, quinoaContext) -> new AccelerometerHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter());
            case GYROSCOPE:
                return (config, appContext, quinoaContext) -> new GyroscopeHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter());
            case MAGNETIC_FIELD:
                // The other high-frequency sensors take a TimeIntervalHelper like the
                // single-reading ones, which also defaults to 0 ms.
                return (config, appContext, quinoaContext) -> new GeomagneticFieldHighFrequencyEventProducer(
                        appContext, rate(config), new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case GRAVITY:
                return (config, appContext, quinoaContext) -> new GravityHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case LINEAR_ACCELERATION:
                return (config, appContext, quinoaContext) -> new LinearAccelerationHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case ORIENTATION:
                return (config, appContext, quinoaContext) -> new OrientationHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            case ROTATION_VECTOR:
                return (config, appContext, quinoaContext) -> new RotationVectorHighFrequencySensorEventProducer(
                        appContext, rate(config), new SensorTimestampConverter(), new TimeIntervalHelper(interval(config, 0)));
            default:
                // Any type without a case, including types added later, ends up here.
                return null;
        }
    }

    /**
     * With no "rateUs" key, the platform's SENSOR_DELAY_NORMAL constant is passed instead.
     */
    private static int rate(ConfigSection config) {
        Long rateUs = config.getLongValue("rateUs");
        return rateUs == null ? SensorManager.SENSOR_DELAY_NORMAL : rateUs.intValue();
    }

    /**
     * A missing key gives the caller's default, and an explicit value, even 0, is used as it is.
     */
    private static long interval(ConfigSection config, long defaultMs) {
        Long interval = config.getLongValue("interval");
        return interval == null ? defaultMs : interval;
    }
}
