/*
 * Handles the paired song details and media URL result for one playback record. Depending on the
 * song's flags it either launches startNormalSuccess and moves on, or caches the song and then
 * reports a failed result and moves on, or fills the record from the song and hands it to the
 * controller. onSubscribe stores the request in the controller's shared playbackDisposable slot.
 */
package app.player2;

import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Toaster;

import app.chorus.Pair2;

import app.ixdetro.Mp3UrlResult;

import app.song.Song;

import app.util2.CacheRegistry;

import player.PlayerRecordInfo;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayInfoObserver implements Observer<Pair2<Song, Mp3UrlResult>> {
    public final PlayerRecordInfo recordInfo;

    @Override
    public void onComplete() {
    }

    public PlayInfoObserver(PlayerRecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        PlayerController playerController = PlayerController.instance;
        PlayerController.playbackDisposable = disposable;
    }

    @Override
    public void onNext(Pair2<Song, Mp3UrlResult> pair) {
        // Restricted or unavailable songs are skipped
        if (((Song) pair.mObj1).isEnabled() || ((Song) pair.mObj1).isDismissible()) {
            PlayerController playerController = PlayerController.instance;
            // The coroutine runs with the controller as its scope, and next() is called right
            // after launching it without waiting for it to finish.
            BuildersKt.launch(playerController, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> StartNormalSuccessCoroutineKt.startNormalSuccess(playerController, pair, continuation));
            playerController.next();
            return;
        }
        CacheRegistry cacheRegistry = CacheRegistry.INSTANCE;
        String recordId = this.recordInfo.recordId;
        Object playInfo = pair.mObj1;
        // The song is cached under the record id before its success flag is checked, so failed
        // results are cached as well.
        CacheRegistry.putCache(recordId, false, (Song) playInfo);
        if (!((Song) pair.mObj1).isSuccess()) {
            PlayerController playerController = PlayerController.instance;
            String message = ((Song) pair.mObj1).message;
            Toaster.showError(HeroApplication.instance, message);
            playerController.next();
            return;
        }
        // On success the record takes the user id, nickname, avatar address, limit type and the
        // song itself, so handleMediaInfo sees a filled record along with the media URL result.
        this.recordInfo.userId = ((Song) pair.mObj1).getUsrId();
        this.recordInfo.userNickName = ((Song) pair.mObj1).getUsrNickName();
        this.recordInfo.avatarAddress = ((Song) pair.mObj1).getUsrHeadUrlFull();
        this.recordInfo.songLimit = ((Song) pair.mObj1).getLimitSongType();
        this.recordInfo.playInfo = (Song) pair.mObj1;
        PlayerController.handleMediaInfo(PlayerController.instance, this.recordInfo, pair.mObj2);
    }

    @Override
    public void onError(Throwable e) {
        // A failed request is reported; the record stays selected, so a retry or next is the user's.
        Toaster.showError(HeroApplication.instance, R.string.network_exception);
    }
}
