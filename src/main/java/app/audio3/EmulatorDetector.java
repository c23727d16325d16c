package app.audio3;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Tells whether the app runs on an emulator from the device's build names and features. Each check
 * scores its sign: the hardware name, a missing camera flash and a missing light sensor weigh 10,
 * every other sign (brand, device, fingerprint, manufacturer, model, product names, no bluetooth,
 * seven sensors or fewer) 1; a total of 3 or more reads as an emulator.
 */
public final class EmulatorDetector {
    public static final EmulatorDetector INSTANCE = new EmulatorDetector();
    public static final int EMULATOR_SCORE = 3;

    private EmulatorDetector() {
    }

    public int score(Context context) {
        List<Function0<?>> checks = Arrays.asList(new EmulatorBrandCheck(this), new EmulatorDeviceCheck(this),
                new EmulatorFingerprintCheck(this), new EmulatorHardwareCheck(this),
                new EmulatorManufacturerCheck(this), new EmulatorModelCheck(this), new EmulatorProductCheck(this));
        int score = 0;
        for (Function0<?> check : checks) {
            score += ((Number) check.invoke()).intValue();
        }
        return score + ((Number) new FeatureChecker(this).invoke(context)).intValue()
                + new SensorChecker(this).invoke(context);
    }

    public boolean isEmulator(Context context) {
        return score(context) >= EMULATOR_SCORE;
    }
}
