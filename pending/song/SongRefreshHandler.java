package song;

import io.reactivex.CompletableSource;

import androidx.lifecycle.e0_2;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;

import chorus.Pair;

/**
 * Stateless singleton; on completion it posts (2, null) to the settings LiveData when both the
 * cache and its LiveData exist.
 */
public final class SongRefreshHandler implements CompletableSource {
    public static final SongRefreshHandler INSTANCE = new SongRefreshHandler();

    @Override
    public final void b(qo.c_2 emitter) {
        NotifyMediator set = HeroCommonManager.settingsCache;
        if (set != null) {
            Pair<Integer, String> value = new Pair<Integer, String>(Integer.valueOf(2), null);
            e0_2 liveData = (e0_2) set.liveData;
            if (liveData != null)
                liveData.postValue(value);
        }
    }
}
