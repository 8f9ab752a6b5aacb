package com.talvato.android.quinoa.lib.components;

/**
 * Kinds of sensor components, each flagged as high frequency or not. Seven constants pass true,
 * and the rest get false through the no-argument constructor.
 */
public enum SensorComponentTypes {
	GPS_STATUS(),
	BATTERY(),
	ACTIVITY(),
	BAROMETER(),
	DEVICE_INFO(),
	WIFI(),
	LOCATION_PASSIVE_PROVIDER(),
	BATTERY_EVENT(),
	FUSED_LOCATION(),
	ACCELEROMETER(true),
	LIGHT(),
	GYROSCOPE(true),
	PROXIMITY(),
	ORIENTATION(true),
	MAGNETIC_FIELD(true),
	LINEAR_ACCELERATION(true),
	GRAVITY(true),
	ROTATION_VECTOR(true),
	STEP_COUNTER(),
	SIGNIFICANT_MOTION(),
	CELL_CARRIER(),
	FOREGROUND_APPS();

	private boolean isHighFrequency;

	SensorComponentTypes() {
		this(false);
	}

	SensorComponentTypes(boolean isHighFrequency) {
		this.isHighFrequency = isHighFrequency;
	}
	
	public boolean isHighFrequency() {
		return this.isHighFrequency;
	}

	/**
	 * Matches the constant name exactly, including case. An unknown or null name returns null
	 * rather than throwing as valueOf would.
	 */
	public static SensorComponentTypes getByName(String name) {
		for (SensorComponentTypes componentType : SensorComponentTypes.values()) {
			if (componentType.name().equals(name)) {
				return componentType;
			}
		}

		return null;
	}
}
