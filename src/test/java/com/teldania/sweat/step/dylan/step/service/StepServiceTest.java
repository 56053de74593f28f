/*
 * Checks that StepService turns step-counter readings into the count that StepUtils reports. The
 * test adds a step-counter sensor to the shadow SensorManager, sets up the service, then sends raw
 * readings as the platform would and reads StepUtils after each one. The readings trace a first
 * value, a rise, and a counter that starts again from zero.
 */
package com.teldania.sweat.step.dylan.step.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import app.minigame.bubble.StepUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    private SensorManager sensorManager;

    /**
     * The value stands for steps counted since boot and is delivered to every listener registered
     * with the manager.
     */
    private void counterReads(float stepsSinceBoot) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {stepsSinceBoot}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void stepCounterEventsRaiseTheCountStepUtilsReads() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before setupService, so it already exists when the service is
        // created.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Robolectric.setupService(StepService.class);

        counterReads(1000);
        // The first reading only sets the base: 1000 gives 0 steps.
        assertEquals(0, StepUtils.getStepCount());
        counterReads(1040);
        // 1040 − 1000 = 40 steps.
        assertEquals(40, StepUtils.getStepCount());
        // After a restart the counter begins again from 0: its reading is all new steps.
        counterReads(15);
        // The 15 new steps are added to the 40 counted before: 40 + 15 = 55.
        assertEquals(55, StepUtils.getStepCount());
    }
}
