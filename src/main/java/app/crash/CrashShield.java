package app.crash;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The Facebook SDK's crash shield as the app's merged code calls it; its report goes through
 * facebook-core's exception analyzer and instrument data, as CrashShieldHandler does.
 */
public final class CrashShield {

    public static boolean enabled;
    /**
     * Weak keys let tracked objects be garbage collected; the set never keeps them alive.
     */
    public static final Set<Object> trackedObjects = Collections.newSetFromMap(new WeakHashMap<>());

    public static final void reportCrash(Throwable e, Object o) {
        // While disabled nothing is tracked, so isTracked stays false and nothing is skipped.
        if (!enabled) {
            return;
        }
        trackedObjects.add(o);
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e);
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save();
        }
    }

    public static final boolean isTracked(Object o) {
        return trackedObjects.contains(o);
    }

}
