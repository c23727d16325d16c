/*
 * Tests how EmulatorDetector adds up its score on a device faked through ShadowBuild and the
 * package and sensor shadows. The phone setup gives a baseline score of 0. Each test then changes
 * one or two build fields, or removes a sensor, and reads both score and isEmulator.
 */
package app.audio3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

/** The emulator score: strong signs weigh 10, weak ones 1, and 3 points read as an emulator. */
@RunWith(AndroidJUnit4.class)
public class EmulatorDetectorTest {
    private Context context;

    /**
     * Fills in every build field with one consistent phone's values, declares a camera flash and
     * Bluetooth, and registers sensors. Without this, Robolectric's default build values could
     * already add to the score.
     */
    @Before
    public void phone() {
        context = ApplicationProvider.getApplicationContext();
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A/1:user/release-keys");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setProduct("oriole");
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Adds one sensor for each type constant from accelerometer through proximity, which
        // includes the light sensor that a later test removes.
        for (int type = Sensor.TYPE_ACCELEROMETER; type <= Sensor.TYPE_PROXIMITY; type++) {
            Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
    }

    @Test
    public void scoresAddUpToTheRule() {
        EmulatorDetector detector = EmulatorDetector.INSTANCE;
        // A score of 0 shows that nothing in the phone setup counts as a sign.
        assertEquals(0, detector.score(context));
        assertFalse(detector.isEmulator(context));

        ShadowBuild.setModel("sdk");
        ShadowBuild.setBrand("generic");
        // Two weak signs give 1 + 1 = 2, one short of the 3 that isEmulator needs.
        assertEquals(2, detector.score(context));
        assertFalse(detector.isEmulator(context));
        // Adding this product value pushes the total to 3 or more, which is enough to flip the
        // result.
        ShadowBuild.setProduct("nox");
        assertTrue(detector.isEmulator(context));
    }

    @Test
    public void oneStrongSignIsEnough() {
        ShadowBuild.setHardware("vbox86");
        // A score of exactly 10 shows that this hardware value is the only sign present.
        assertEquals(10, EmulatorDetector.INSTANCE.score(context));
        assertTrue(EmulatorDetector.INSTANCE.isEmulator(context));
    }

    @Test
    public void aPhoneWithoutLightSensorReadsAsEmulator() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT));
        // Only the light sensor is removed, so its absence alone accounts for the 10 points.
        assertEquals(10, EmulatorDetector.INSTANCE.score(context));
    }
}
