/*
 * Switches the camera torch from ambient light readings while the flash preference is AUTO. start
 * remembers the CameraManager and registers for the default light sensor; onSensorChanged turns
 * the torch on at 45 lux or below and off at 450 or above; stop unregisters and drops both
 * references.
 */
package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import app.camera.CameraManager;
import app.camera.FlashMode;

public final class AmbientLightSensor implements SensorEventListener {

    private final Context context;
    private Sensor lightSensor;
    private CameraManager lightListener;

    public AmbientLightSensor(Context context) {
        this.context = context;
    }

    public void start(CameraManager lightListener) {
        this.lightListener = lightListener;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Any other flash mode leaves lightSensor null, so stop then does nothing.
        if (FlashMode.AUTO == FlashMode.fromPreferences(sharedPrefs)) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            lightListener = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float ambientLightLux = sensorEvent.values[0];
        if (lightListener != null) {
            // Readings between the two thresholds change nothing, so the torch keeps its last
            // state instead of flickering around one cutoff; for example 200 lux after 30 lux
            // leaves it on.
            if (ambientLightLux <= 45.0f) {
                lightListener.setTorchEnabled(true);
            } else if (ambientLightLux >= 450.0f) {
                lightListener.setTorchEnabled(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
