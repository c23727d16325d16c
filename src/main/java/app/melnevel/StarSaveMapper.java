/*
 * Rx mapping step run after a star result arrives: a successful SongPlayStarInfo is broadcast,
 * stored and saved under localPath, while a failed one is passed on untouched.
 */
package app.melnevel;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.CacheStore;

import app.audio3.HomepageShareRepository;
import app.audio3.HeroCommonManager;
import app.audio3.NotifyMediator;

import app.chorus.Pair2;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class StarSaveMapper implements Function {
    public final String songId;
    public final StarPresenter viewModel;
    public final String localPath;

    public StarSaveMapper(String str, StarPresenter starPresenter, String str2) {
        this.songId = str;
        this.viewModel = starPresenter;
        this.localPath = str2;
    }

    @Override // Function
    public final Object apply(Object obj) {
        String id = this.songId;
        StarPresenter presenter = this.viewModel;
        String local = this.localPath;
        SongPlayStarInfo info = (SongPlayStarInfo) obj;
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(local, "$local");
        Intrinsics.checkNotNullParameter(info, "info");
        Observable result;
        if (info.isSuccess()) {
            // settingsCache may be null, and then no update is posted.
            Objects.requireNonNull(HeroCommonManager.INSTANCE);
            NotifyMediator deviceListener = HeroCommonManager.settingsCache;
            int defaultStars = 0;
            if (deviceListener != null) {
                Integer starCount;
                // The posted value is (1, (id, stars)); a missing star count sends 0, so id "a"
                // with no melneVel posts (1, (a, 0)).
                Pair2 value = new Pair2<>(Integer.valueOf(1),
                        new Pair2(id, Integer.valueOf((starCount = info.getMelneVel()) != null ? starCount.intValue() : 0)));
                MutableLiveData liveData2 = (MutableLiveData) deviceListener.liveData;
                if (liveData2 != null) {
                    // postValue hands the value to the main thread, so this works on whatever
                    // thread the stream runs on.
                    liveData2.postValue(value);
                }
            }
            Integer n0 = info.getIsHasTrophy();
            if (n0 != null && 1 == n0.intValue() && info.getTrophyInfo() != null) {
                // The share data is refreshed only when the trophy flag is exactly 1 and trophy
                // info is present.
                HomepageShareRepository.INSTANCE.refreshShare(true);
            }
            CacheStore cacheStore = presenter.getRepository();
            Integer starCount2 = info.getMelneVel();
            // The star count is also stored under the song id, with 0 when it is absent.
            cacheStore.updateInt(id, starCount2 != null ? starCount2.intValue() : defaultStars);
            result = presenter.getRepository().saveToCache(local, info);
        } else {
            // Failed results skip every side effect above and are emitted as they are.
            result = Observable.just(info);
        }
        return result;
    }
}
