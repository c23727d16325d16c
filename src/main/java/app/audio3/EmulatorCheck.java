/*
 * Works out whether the app runs on an emulator by asking EmulatorDetector with the application
 * instance; HeroCommonManager.emulatorCheck runs it once per process. Any exception from the check
 * is logged and the answer falls back to false. The result is logged when logging is on and
 * returned as a Boolean.
 */
package app.audio3;

import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EmulatorCheck extends cq.Lambda implements Function0 {
    public static final EmulatorCheck INSTANCE = new EmulatorCheck();

    public EmulatorCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        HeroCommonManager manager = HeroCommonManager.INSTANCE;
        // The value returned when detection throws.
        Boolean bool = Boolean.FALSE;
        try {
            EmulatorDetector detector = EmulatorDetector.INSTANCE;
            HeroApplication heroApplication = HeroApplication.instance;
            Intrinsics.checkNotNullExpressionValue(heroApplication, "getInstance()");
            bool = detector.isEmulator(heroApplication);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("Extensions", "runOrDefault runOrDefault", e);
        }
        boolean booleanValue = bool.booleanValue();
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(manager.className, "isRunOnEmulator " + booleanValue);
        }
        return bool;
    }
}
