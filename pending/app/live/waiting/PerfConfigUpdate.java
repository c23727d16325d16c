package app.live.waiting;

import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * Firebase Performance's remote config success listener (it hands the fetched Boolean to its
 * RemoteConfigManager), under shrunk names; R8 had merged it into PerfConfigHandler, the waiting
 * list's song detail mapper. Nothing of the app creates it.
 */
public final class PerfConfigUpdate implements com.google.android.gms.tasks.OnSuccessListener {
    public final Object target;

    public PerfConfigUpdate(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object value) {
        RemoteConfigManager.a(((RemoteConfigManager)target), (Boolean)value);
    }
}
