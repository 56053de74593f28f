/*
 * Sticky background service that listens to the step-counter sensor and turns each reading into
 * steps added to the stored daily total. Every reading is compared with the previous one kept in
 * preferences, the new reading replaces it, and the difference is added through StepUtils. The
 * service stops itself when the device has no step counter, and unregisters its listener when
 * destroyed.
 */
package com.teldania.sweat.step.dylan.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.minigame.bubble.StepUtils;
import lib.sdk.core.support.stats.prefs.AppPreferences;

/**
 * Counts the device's steps: reads the step-counter sensor (steps since boot) and adds each new
 * step to today's count, the value StepUtils reads ({@link StepUtils#allStepKey}).
 */
public class StepService extends Service implements SensorEventListener {

    /** The last counter reading seen, kept so steps are added once; -1 before the first one. */
    static final String lastCounterKey = "key_step_sensor_last";

    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            // No step counter on this device: nothing to count.
            stopSelf();
            return;
        }
        sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, so counting resumes.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        // The sensor gives a float total since boot; the cast truncates it to an int.
        int counter = (int) event.values[0];
        AppPreferences prefs = AppPreferences.getInstance();
        int last = prefs.getInt(lastCounterKey, -1);
        // Stored before any check, so the next reading always compares with this one, including
        // after the first reading or a restart.
        prefs.putInt(lastCounterKey, counter);
        if (last < 0) {
            // The first reading only sets the base.
            return;
        }
        // A smaller reading means the device restarted and the counter began again from 0.
        int added = counter >= last ? counter - last : counter;
        if (added > 0) {
            // getStepCount starts a new day at 0 first, so steps after midnight count for the new day.
            prefs.putInt(StepUtils.allStepKey, StepUtils.getStepCount() + added);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
