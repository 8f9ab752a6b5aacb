/*
 * Polls a queryable component on a fixed schedule and passes each result to every registered
 * callback. start sets isStarted, starts the inner component and posts a first message after
 * INITIAL_DELAY to a Handler on its own HandlerThread. Each handled message runs
 * queryInnerComponent, which queries, notifies the callbacks and posts the next message after
 * pollingInterval. stop clears the flag, stops the inner component and ends the thread, and a
 * later start creates a new one.
 */
package com.talvato.android.quinoa.lib.components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.IHaveEventData;

import java.util.ArrayList;
import java.util.List;

public class FixedIntervalComponentQuerier implements Handler.Callback, IControlComponentSourceEventProducers {

	/**
	 * This is the only message type posted, and releaseHandler removes it by this code to drop a
	 * pending poll.
	 */
	private static final int MESSAGE_WHAT = 1;	
	private static final long INITIAL_DELAY = TimeConstants.SECOND.numMs(1);

	private static final Tracer TRACER = new Tracer("FixedIntervalComponentQuerier");

	private final List<IRecordEventData> callbacks = new ArrayList<IRecordEventData>();
	private final IControlQueryableComponentSourceEventProducers sensorComponent;
	private final QuinoaContext quinoaContext;

	private long pollingInterval;
	private Handler handler;
	private boolean isStarted = false;
	
	public FixedIntervalComponentQuerier(QuinoaContext quinoaContext, IControlQueryableComponentSourceEventProducers sensorComponent, long pollingInterval) {
		this.quinoaContext = quinoaContext;
		this.sensorComponent = sensorComponent;
		this.pollingInterval = pollingInterval;
	}

	/**
	 * Drops any pending poll and quits the looper, which ends the HandlerThread. It then nulls the
	 * field so sendEventMessageDelayed creates a new thread on the next start.
	 */
	private void releaseHandler() {
		if (handler != null) {
			handler.removeMessages(MESSAGE_WHAT);
			if (handler.getLooper() != null) {
				handler.getLooper().quit();
			}
			handler = null;
		}
	}
	
	/**
	 * The next poll is posted only after the query and all callbacks return, so the period is
	 * pollingInterval plus the work time. For example, a 200 ms query with a 5000 ms interval
	 * starts about 5200 ms after the previous one. If query or a callback throws, the error is
	 * traced and nothing is rescheduled, so polling ends while getStatus still reports STARTED.
	 */
	public void queryInnerComponent(QuinoaContext context) {
		try {
			if (isStarted) {
				IHaveEventData eventData = sensorComponent.query(context);
				
				for (IRecordEventData callback : callbacks) {
					callback.onEventOccured(sensorComponent, eventData);
				}
				
				sendEventMessageDelayed(pollingInterval);
			}
		} catch (Exception e) {
			TRACER.traceError(e);
		}
	}
	
	/**
	 * The handler thread is created lazily and named after the inner component. The first call
	 * after construction or after releaseHandler starts a new looper.
	 */
	public void sendEventMessageDelayed(long delayInMillis) {
		if (handler == null) {
			HandlerThread handlerThread = new HandlerThread("FixedIntervalComponentQuerier-" + sensorComponent.getName());
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper(), this);
		}
		handler.sendEmptyMessageDelayed(MESSAGE_WHAT, delayInMillis);
	}
	
	@Override
	public void start(QuinoaContext context) {
		if (isStarted) {
			return;
		}

		TRACER.trace("Start");
		isStarted = true;

		sensorComponent.start(context);

		sendEventMessageDelayed(INITIAL_DELAY);
	}

	@Override
	public void stop(QuinoaContext context) {
		if (!isStarted) {
			return;
		}

		TRACER.trace("Stop");
		isStarted = false;
		
		sensorComponent.stop(context);

		releaseHandler();
	}

	@Override
	public void addCallback(IRecordEventData callback) {
		this.callbacks.add(callback);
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
	
	public IControlQueryableComponentSourceEventProducers getSensorComponent() {
		return sensorComponent;
	}
	
	@Override
	public EventComponentStatuses getStatus() {
		return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
	}

	@Override
	public SensorComponentTypes getType() {
		return sensorComponent.getType();
	}

	/**
	 * The message content is ignored, and returning true marks the message as handled.
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		queryInnerComponent(quinoaContext);
		return true;
	}
	
	@Override
	public void removeCallback(IRecordEventData callback) {
		this.callbacks.remove(callback);
	}

	@Override
	public String toString() {
		return "FixedIntervalComponentQuerier{" +
				"callbacks=" + callbacks +
				", sensorComponent=" + sensorComponent +
				", pollingInterval=" + pollingInterval +
				", quinoaContext=" + quinoaContext +
				", handler=" + handler +
				", isStarted=" + isStarted +
				'}';
	}
}
