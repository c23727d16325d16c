package app.crash;

import app.report.CrashReport;
import com.daldatia.base.AppInfo;

import com.google.gson.internal.j_2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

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
        if (AppInfo.isReportingEnabled()) {
            j_2.f(e);
            new CrashReport(e, CrashReport.Source.CrashShield, null).send();
        }
    }

    public static final boolean isTracked(Object o) {
        return trackedObjects.contains(o);
    }

}
