/*
 * A shared Completable that posts a refresh signal, a Pair2 of 2 and null, to the settings cache
 * LiveData and then completes.
 */
package song;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposables;

import androidx.lifecycle.MutableLiveData;

import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;

import app.chorus.Pair2;

public final class SongRefreshHandler implements CompletableSource {
    public static final SongRefreshHandler INSTANCE = new SongRefreshHandler();

    @Override
    public final void subscribe(CompletableObserver emitter) {
        // It completes even when no cache or LiveData exists, and postValue lets it run off the
        // main thread.
        emitter.onSubscribe(Disposables.empty());
        NotifyMediator set = HeroCommonManager.settingsCache;
        if (set != null) {
            Pair2<Integer, String> value = new Pair2<Integer, String>(Integer.valueOf(2), null);
            MutableLiveData liveData = (MutableLiveData) set.liveData;
            if (liveData != null)
                liveData.postValue(value);
        }
        emitter.onComplete();
    }
}
