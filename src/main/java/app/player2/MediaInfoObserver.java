/*
 * Receives the post-info response for one playback record and hands it to the player controller.
 * The request's handle sits in the controller's static playbackDisposable slot from onSubscribe
 * until onComplete or onError clears it, so that single slot tracks the request in flight.
 */
package app.player2;

import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Toaster;

import app.chorus.OfficialPostInfo;

import player.PlayerRecordInfo;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class MediaInfoObserver implements Observer<OfficialPostInfo> {
    public final PlayerRecordInfo recordInfo;

    public MediaInfoObserver(PlayerRecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    @Override
    public void onComplete() {
        PlayerController playerController = PlayerController.instance;
        PlayerController.playbackDisposable = null;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        PlayerController playerController = PlayerController.instance;
        PlayerController.playbackDisposable = disposable;
    }

    @Override
    public void onNext(OfficialPostInfo officialPostInfo) {
        // The limit type goes into the record before handleMediaInfo reads the record, together
        // with the share info built from the same response.
        this.recordInfo.songLimit = officialPostInfo.getLimitSongType();
        PlayerController.handleMediaInfo(PlayerController.instance, this.recordInfo, officialPostInfo.toShareInfo());
    }

    @Override
    public void onError(Throwable e) {
        PlayerController.playbackDisposable = null;
        // A failed request is reported; the record stays selected, so a retry or next is the user's.
        Toaster.showError(HeroApplication.instance, R.string.network_exception);
    }
}
