package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.events.BaseHighFrequencySensorEventData;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.helpers.CsvWriter;

/**
 * Event data whose CSV detail row holds only the event time, the correlation id and the parent
 * correlation id from the visit data part, written in that order.
 */
public class GenericHighFrequencyEventData extends BaseHighFrequencySensorEventData {

	public GenericHighFrequencyEventData(EventTypes eventType, long timestamp) {
		super(eventType, timestamp);
	}

	@Override
	public void writeDetails(CsvWriter writer, EventVisitDataPart visitDataPart) {
		writer.write(getEventTime());
		writer.write(visitDataPart.getCorrelationId());
		writer.write(visitDataPart.getParentCorrelationId());
	}
}
