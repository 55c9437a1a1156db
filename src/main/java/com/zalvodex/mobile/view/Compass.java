/*
 * start registers for rotation-vector updates and stop drops them; each update becomes a rotation
 * matrix, then orientation angles, and the view is rotated by the negated azimuth.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A compass dial: between start() and stop() it turns so that its top points north. */
public class Compass extends AppCompatImageView implements SensorEventListener {
	private final SensorManager sensorManager;
	private final float[] rotation = new float[9];
	private final float[] orientation = new float[3];

	public Compass(Context context, AttributeSet attrs) {
		super(context, attrs);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		// Without this sensor nothing is registered and the dial stays still.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(rotation, event.values);
		SensorManager.getOrientation(rotation, orientation);
		// orientation[0] is the azimuth in radians; negating it turns the dial back by as much as
		// the device turned, so a device facing 90 degrees east rotates the dial by -90.
		setRotation(-(float) Math.toDegrees(orientation[0]));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
