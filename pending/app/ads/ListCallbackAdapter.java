/*
 * Completes initialization when results arrive: it marks the owning InitializationTracker as
 * initialized, turns the result list into one status object, sends it to each registered
 * StatusListener and then empties the listener list.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzamj;

import java.util.List;

import initialization.CacheProvider;
import com.google.android.gms.common.api.PendingResult.StatusListener;

public final class ListCallbackAdapter extends ResultCallbackBase {
    public final InitializationTracker owner;

    public ListCallbackAdapter(InitializationTracker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResults(List<zzamj> list) {
        InitializationTracker owner = this.owner;
        owner.initializing = false;
        owner.initialized = true;
        CacheProvider status = InitializationTracker.buildStatus(list);
        List listeners = InitializationTracker.getInstance().listeners;
        // The size is taken before the loop, so a listener added during delivery gets no call and
        // is then removed by clear().
        int size = listeners.size();
        int index = 0;
        while (index < size) {
            ((StatusListener) listeners.get(index)).onStatus(status);
            index++;
        }
        InitializationTracker.getInstance().listeners.clear();
    }
}
