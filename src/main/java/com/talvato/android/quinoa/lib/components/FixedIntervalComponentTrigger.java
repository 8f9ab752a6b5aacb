/*
 * Drives a triggerable component on a fixed schedule. start starts the inner component and posts a
 * first message after INITIAL_DELAY to a Handler on its own HandlerThread, and each handled
 * message calls trigger and posts the next message after pollingInterval. The class produces no
 * event data itself: callbacks and status are passed through to the inner component, which reports
 * its own events. stop clears isStarted, stops the inner component and ends the thread.
 */
package com.talvato.android.quinoa.lib.components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;

public class FixedIntervalComponentTrigger implements Handler.Callback, IControlComponentSourceEventProducers {

	private static final int TRIGGER_COMPONENT_MSG = 1;	
	private static final long INITIAL_DELAY = TimeConstants.SECOND.numMs(1);

	private static final Tracer TRACER = new Tracer("FixedIntervalComponentTrigger");
	
	private final IControlTriggerableComponentSourceEventProducers sensorComponent;
	private final QuinoaContext quinoaContext;
	private boolean isStarted = false;
	private Handler handler;
	private long pollingInterval;

	public FixedIntervalComponentTrigger(QuinoaContext quinoaContext, IControlTriggerableComponentSourceEventProducers sensorComponent, long pollingInterval) {
		this.sensorComponent = sensorComponent;
		this.pollingInterval = pollingInterval;
		this.quinoaContext = quinoaContext;
	}

	private void releaseHandler() {
		if (handler != null) {
			handler.removeMessages(TRIGGER_COMPONENT_MSG);
			if (handler.getLooper() != null) {
				handler.getLooper().quit();
			}
			handler = null;
		}
	}

	/**
	 * The handler thread is created lazily and named after the inner component, so the first call
	 * after start or after releaseHandler starts a new looper.
	 */
	public void sendTriggerMessageDelayed(long delayInMillis) {
		if (handler == null) {
			HandlerThread handlerThread = new HandlerThread("FixedIntervalComponentTrigger-" + sensorComponent.getName());
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper(), this);
		}
		handler.sendEmptyMessageDelayed(TRIGGER_COMPONENT_MSG, delayInMillis);
	}

	@Override
	public void start(QuinoaContext context) {
		if (isStarted) {
			return;
		}
		isStarted = true;
		sensorComponent.start(context);

		sendTriggerMessageDelayed(INITIAL_DELAY);
	}

	@Override
	public void stop(QuinoaContext context) {
		if (!isStarted) {
			return;
		}

		isStarted = false;

		sensorComponent.stop(context);
		
		releaseHandler();
	}

	/**
	 * Runs on the handler thread. The next trigger is posted after this one returns, so the period
	 * is pollingInterval plus the trigger's run time. An exception is traced and ends the
	 * rescheduling cycle.
	 */
	public void triggerInnerComponent(QuinoaContext context) {
		try {
			if (isStarted) {
				sensorComponent.trigger(context);

				sendTriggerMessageDelayed(pollingInterval);
			}
		} catch (Exception e) {
			TRACER.traceError(e);
		}
	}

	@Override
	public void addCallback(IRecordEventData callback) {
		sensorComponent.addCallback(callback);
	}

	@Override
	public AppContext getAppContext() {
		return sensorComponent.getAppContext();
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public String getName() {
		return sensorComponent.getName();
	}

	public long getPollingInterval() {
		return pollingInterval;
	}
	
	public IControlComponentSourceEventProducers getSensorEventProducer() {
		return sensorComponent;
	}

	/**
	 * Reports the inner component's status rather than isStarted, so it can differ from this
	 * wrapper's own flag.
	 */
	@Override
	public EventComponentStatuses getStatus() {
		return sensorComponent.getStatus();
	}

	@Override
	public SensorComponentTypes getType() {
		return sensorComponent.getType();
	}

	/**
	 * The message content is ignored, and returning true marks the message as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		triggerInnerComponent(quinoaContext);
		return true;
	}

	@Override
	public void removeCallback(IRecordEventData callback) {
		sensorComponent.removeCallback(callback);
	}

	@Override
	public String toString() {
		return "FixedIntervalComponentTrigger{" +
				"quinoaContext=" + quinoaContext +
				", sensorComponent=" + sensorComponent +
				", isStarted=" + isStarted +
				", handler=" + handler +
				", pollingInterval=" + pollingInterval +
				'}';
	}
}
