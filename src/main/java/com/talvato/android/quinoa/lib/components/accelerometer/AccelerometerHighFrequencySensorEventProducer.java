/*
 * Streams accelerometer readings to registered callbacks. start registers this object as a
 * SensorEventListener through the context's SensorHelper, passing rateUs and a Handler on a lazily
 * created HandlerThread. Each onSensorChanged wraps the event with the timestamp converter and
 * gives every callback a new event data object stamped with the time it was received. stop
 * unregisters the listener and quits the thread, and a later start creates a new one.
 */
package com.talvato.android.quinoa.lib.components.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.components.SensorEventWrapper;
import com.talvato.android.quinoa.lib.components.SensorHelper;
import com.talvato.android.quinoa.lib.components.SensorTimestampConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccelerometerHighFrequencySensorEventProducer implements IControlComponentSourceEventProducers, SensorEventListener {

	/**
	 * Copy-on-write, so onSensorChanged iterates over a snapshot. Adding or removing a callback
	 * from another thread during dispatch does not throw ConcurrentModificationException.
	 */
	private final List<IRecordEventData> eventCallbacks = new CopyOnWriteArrayList<>();
	private final AppContext appContext;

	private Handler handler;

	private SensorTimestampConverter timestampConverter;
	private final int rateUs;
	private boolean isStarted;

	public AccelerometerHighFrequencySensorEventProducer(AppContext appContext, int rateUs, SensorTimestampConverter timestampConverter) {
		this.appContext = appContext;
		this.rateUs = rateUs;
		this.timestampConverter = timestampConverter;
	}
	
	/**
	 * Created once per start cycle. stopHandler nulls the field so the next start gets a new
	 * thread.
	 */
	private Handler getHandler() {
		if (handler == null) {
			HandlerThread handlerThread = new HandlerThread("Accelerometer");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}
		return handler;
	}

	private void stopHandler() {
		if (handler != null) {
			handler.getLooper().quit();
			handler = null;
		}
	}

	/**
	 * Accuracy changes are ignored; only readings are forwarded.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A wrapper and a data object are built for each callback, so no two callbacks share an
		// instance. With no callbacks, the reading is dropped without building anything.
		for (IRecordEventData callback : this.eventCallbacks) {
			SensorEventWrapper wrapper = SensorEventWrapper.createSensorEventWrapper(event, this.timestampConverter);
			callback.onEventOccurred(this, new AccelerometerHighFrequencySensorEventData(wrapper, System.currentTimeMillis()));
		}
	}

	@Override
	public void start(QuinoaContext context) {
		if (isStarted) {
			return;
		}
		
		isStarted = true;
		SensorHelper sensorHelper = context.getSensorHelper();
		sensorHelper.registerListener(this, sensorHelper.getAccelerometer(), rateUs, getHandler());
	}

	@Override
	public void stop(QuinoaContext context) {
		if (!isStarted) {
			return;
		}

		// isStarted is cleared first so a repeated stop returns early. The listener is then
		// unregistered before the thread is ended.
		isStarted = false;
		SensorHelper sensorHelper = context.getSensorHelper();
		sensorHelper.unregisterListener(this, sensorHelper.getAccelerometer());

		stopHandler();
	}

	@Override
	public void addCallback(IRecordEventData callback) {
		this.eventCallbacks.add(callback);
	}

	@Override
	public AppContext getAppContext() {
		return appContext;
	}

	@Override
	public String getName() {
		return "Accelerometer";
	}

	public int getSensorInterval() {
		return this.rateUs;
	}

	@Override
	public EventComponentStatuses getStatus() {
		return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
	}

	
	@Override
	public SensorComponentTypes getType() {
		return SensorComponentTypes.ACCELEROMETER;
	}

	@Override
	public void removeCallback(IRecordEventData callback) {
		this.eventCallbacks.remove(callback);
	}

	@Override
	public String toString() {
		return "AccelerometerHighFrequencySensorEventProducer{"
				+ "eventCallbacks=" + eventCallbacks
				+ ", appContext=" + appContext
				+ ", handler=" + handler
				+ ", timestampConverter=" + timestampConverter
				+ ", rateUs=" + rateUs
				+ ", isStarted=" + isStarted
				+ '}';
	}
}
