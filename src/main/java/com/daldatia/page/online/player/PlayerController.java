/*
 * Process-wide coordinator for the online player, held in a single static instance. play either
 * resumes the current player or fetches media info for a new record. handleMediaInfo inspects the
 * fetched result to pick a player type, and switchPlayer builds that player and posts it to
 * playerLiveData; failures skip to the next recommendation. currentPlayer, playbackDisposable,
 * resumed and multiTrackCount are static state shared by all callers. As an Observer of
 * PlayerState, onChanged starts prepared players while resumed is false and broadcasts every state
 * change, while releasePlayer and stopAndClear tear playback down.
 */
package com.daldatia.page.online.player;

import kotlinx.coroutines.flow.Flow;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import app.chorus.Response;
import app.chorus.ShareRecord;
import app.util2.CacheRegistry;
import app.live.room3.LiveRoomFacade;
import app.ads.ActivityHolder;
import app.ixdetro.Mp3UrlResult;
import app.player4.PlayerNotification;
import app.online.OnlinePlayerManager;
import app.player2.ClearPlayerRunnable;
import app.player2.MediaInfoObserver;
import app.player2.PlayInfoObserver;
import app.player2.PlayInfoZipper;
import app.player2.PlayerAttachObserver;
import app.player2.PlayerBase;
import app.player2.PlayerState;
import app.player2.VideoPlayer;
import app.player2.YouTubePlayer2;
import record.RecordDetail;
import app.song.Song;
import broadcast.ShareBroadcastFilter;
import app.audio3.Toaster;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.ClearPlayerAction;
import com.daldatia.page.discover.more.MoreActivity;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;



import player.BackgroundPlayerFragment;
import player.PlayerRecordInfo;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerController extends BasePresenter2 implements Observer, LifecycleObserver {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final PlayerController instance = new PlayerController();
    public static final Lazy playerLiveData = LazyKt.lazy(PlayerLiveDataFactory.INSTANCE);

    /**
     * Null when no player exists; releasePlayer clears it before releasing, so later reads find no
     * player.
     */
    public static PlayerBase currentPlayer;
    /**
     * Subscription for an earlier playback request; play and stopAndClear dispose it and set it to
     * null.
     */
    public static Disposable playbackDisposable;
    /**
     * True from ON_RESUME until the next ON_PAUSE or ON_DESTROY of the lifecycle this controller
     * is registered on; onChanged starts prepared players only while it is false.
     */
    public static boolean resumed;
    /**
     * checkMultiTrackSupport refuses multi-track playback while this is zero or below;
     * onActivityClosed increments it for host activities and PlayerActivity.
     */
    public static final AtomicInteger multiTrackCount = new AtomicInteger(0);
    public static final Lazy eventFlowFactory = LazyKt.lazy(EventFlowFactory.INSTANCE);
    /**
     * Reading eventFlowFactory here forces the lazy value during class initialisation, so the flow
     * exists as soon as the class loads.
     */
    public static final Flow<RecordDetail> eventFlow = (Flow<RecordDetail>) PlayerController.eventFlowFactory.getValue();

    static {
        // Static initialisers run in textual order, so playerLiveData's Lazy is already set here;
        // observeForever has no owner, so PlayerAttachObserver stays registered until something
        // removes it.
        instance.getPlayerLiveData().observeForever(PlayerAttachObserver.INSTANCE);
    }

    private PlayerController() {
    }

    /**
     * Called with the result of a media info request. A Response whose isSuccess is false shows
     * its message and moves to the next recommendation, while a successful Response falls through
     * to the type checks below. For an Mp3UrlResult whose URL parses to a non-empty path, such as
     * one ending in /a.mp3, the record plays; a URL with no path shows the generic error and skips
     * ahead.
     */
    public static final void handleMediaInfo(PlayerController controller, PlayerRecordInfo playerRecordInfo, Object data) {
        if (data instanceof Response) {
            Response response = (Response) data;
            if (!response.isSuccess()) {
                String message = response.getMessage();
                Toaster.showToast(HeroApplication.instance, message);
                controller.next();
                return;
            }
        }
        if (data instanceof Mp3UrlResult) {
            Mp3UrlResult result = (Mp3UrlResult) data;
            if (result.getMp3Url() != null) {
                String url = result.getMp3Url();
                boolean hasPath;
                if (url == null) {
                    hasPath = false;
                } else {
                    Uri uri = Uri.parse(url);
                    String path;
                    if (uri != null) {
                        path = uri.getPath();
                    } else {
                        path = null;
                    }
                    hasPath = path != null && path.length() != 0;
                }
                if (hasPath) {
                    playerRecordInfo.mp3Url = result.getMp3Url();
                    Song detail = playerRecordInfo.playInfo;
                    // A record of type 1 marked as double track needs the multi-track player;
                    // every other record with a usable URL plays on the system VideoPlayer.
                    if (detail != null && detail.getRecordType() == 1 && detail.isDoubleTrack()) {
                        controller.switchPlayer(playerRecordInfo, PlayerType.MultiTrack);
                        return;
                    }
                    controller.switchPlayer(playerRecordInfo, PlayerType.System);
                    return;
                }
            }
            String text = HeroApplication.instance.getString(R.string.online_player_04);
            Toaster.showToast(HeroApplication.instance, text);
            controller.next();
        } else if (data instanceof ShareRecord) {
            ShareRecord shareRecord = (ShareRecord) data;
            // Dynamic type 2 carries a direct video URL and type 3 a YouTube id; any other type,
            // or a missing URL or id, goes to the next recommendation.
            if (2 == shareRecord.mAuthorityDynamicType && shareRecord.mVideoUrl != null) {
                playerRecordInfo.mp3Url = shareRecord.mVideoUrl;
                controller.switchPlayer(playerRecordInfo, PlayerType.System);
            } else if (3 == shareRecord.mAuthorityDynamicType && shareRecord.mYoutubeId != null) {
                playerRecordInfo.youtubeId = shareRecord.mYoutubeId;
                controller.switchPlayer(playerRecordInfo, PlayerType.Youtube);
            } else {
                OnlinePlayerManager.getInstance().playNextRec();
            }
        }
    }

    /**
     * These three callbacks maintain resumed; pause and destroy both clear it, so a later Prepared
     * state starts playback from onChanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void onDestroy() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private final void onPause() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private final void onResume() {
        resumed = true;
    }

    /**
     * True only for a LifecycleOwner that is one of the four listed host screens; PlayerActivity
     * is not counted, which is why onActivityClosed checks it separately.
     */
    public final boolean isPlayerHostActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        boolean hostActivity = false;
        if (activity instanceof LifecycleOwner &&
                ((activity instanceof HomeActivity || activity instanceof MoreActivity ||
                        activity instanceof WrapperActivity || activity instanceof ShareInfoActivity))) {
            hostActivity = true;
        }
        return hostActivity;
    }

    /**
     * A failing check shows the multi-track tip before returning false, so switchPlayer needs no
     * message of its own.
     */
    public final boolean checkMultiTrackSupport() {
        if (multiTrackCount.get() > 0) return true;
        Toaster.showFailure(HeroApplication.instance, R.string.multi_track_tips);
        return false;
    }


    /**
     * Runs three independent steps. It counts host or player activities, pauses a playing
     * multi-track player when the count is zero or below, and, if BackgroundPlayerFragment allows
     * the activity, removes and runs the reset callback stored for it.
     */
    public final void onActivityClosed(Activity activity) {
        boolean opened;

        if (!isPlayerHostActivity(activity) && !(activity instanceof PlayerActivity)) {
            opened = false;
        } else {
            opened = true;
        }

        if (opened) {
            multiTrackCount.incrementAndGet();
        }

        PlayerBase player = currentPlayer;
        if (player != null && player instanceof PlayerMultiTrack && multiTrackCount.get() <= 0) {
            if (player.isPlaying()) {
                player.pause();
            }
        }

        if (BackgroundPlayerFragment.Companion.isPlayerAllowed(activity)) {
            final Map activities = (Map) BackgroundPlayerFragment.activityMap.getValue();
            // remove both returns the callback and drops the map entry, so each stored reset runs
            // at most once.
            final kotlin.jvm.functions.Function0 resetPlayer = (kotlin.jvm.functions.Function0) activities.remove(activity);
            if (resetPlayer != null) {
                resetPlayer.invoke();
            }
        }

    }

    public final MutableLiveData<PlayerBase> getPlayerLiveData() {
        return (MutableLiveData) playerLiveData.getValue();
    }

    /**
     * Only a PlayerMultiTrack supplies a view here; any other player, or none, gives null.
     */
    public final View getPlayerView() {
        View requireView = null;
        PlayerBase currentPlayer = PlayerController.currentPlayer;
        PlayerBase playerBase = null;
        if (currentPlayer instanceof PlayerMultiTrack) {
            playerBase = currentPlayer;
        }
        PlayerMultiTrack playerMultiTrack = (PlayerMultiTrack) playerBase;
        if (playerMultiTrack != null) {
            requireView = playerMultiTrack.requireView();
        }
        return requireView;
    }

    /**
     * Chorus shares are matched by shareId and others by recordId; with no current player or no
     * record info the result is false. For example, isChorusShare false with a recordId equal to
     * the current record's id returns true even when shareId differs.
     */
    public final boolean isCurrentRecord(int shareId, String recordId, boolean isChorusShare) {
        Intrinsics.checkNotNullParameter(recordId, "recordId");
        PlayerBase shareRecordInfo = PlayerController.currentPlayer;
        PlayerRecordInfo playerRecordInfo;
        if (shareRecordInfo != null) {
            playerRecordInfo = shareRecordInfo.recordInfo;
        } else {
            playerRecordInfo = null;
        }
        boolean record = false;
        if (playerRecordInfo != null
                && ((isChorusShare && shareId == playerRecordInfo.shareId) || (!isChorusShare && Intrinsics.areEqual(playerRecordInfo.recordId, recordId)))) {
            record = true;
        }
        return record;
    }

    /**
     * Works like isCurrentRecord, except the record's own isTypeOfficial flag picks the key:
     * shareId for official posts and recordId otherwise.
     */
    public final boolean isCurrentPlayingRecord(PlayerRecordInfo info) {
        boolean isCacheRecord;

        PlayerBase playerBase = currentPlayer;

        if (playerBase != null) {
            PlayerRecordInfo shareRecordInfo = playerBase.recordInfo;
            if (shareRecordInfo != null) {
                if (!info.isTypeOfficial) {
                    isCacheRecord = Intrinsics.areEqual(shareRecordInfo.recordId, info.recordId);
                } else {
                    isCacheRecord = shareRecordInfo.shareId == info.shareId;
                }

                if (isCacheRecord) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null owner makes the registration permanent until the observer is removed, while an
     * owner-bound observer is dropped when that owner is destroyed.
     */
    public final void observePlayer(LifecycleOwner lifecycleOwner, Observer<? super PlayerBase> observer) {
        if (lifecycleOwner != null) {
            PlayerController.instance.getPlayerLiveData().observe(lifecycleOwner, observer);
        } else {
            PlayerController.instance.getPlayerLiveData().observeForever(observer);
        }
    }

    @Override
    public void onChanged(Object o) {
        // The value must be a PlayerState, or the cast throws.
        PlayerState state = (PlayerState) o;
        Intrinsics.checkNotNullParameter(state, "t");
        switch (state) {
            case Prepared:
                // When the app is in the background the controller starts playback itself
                if (!resumed) {
                    PlayerBase player = PlayerController.currentPlayer;
                    if (player != null) {
                        player.play();
                    }
                }
                break;
            default:
                break;
        }
        // Every state, Prepared included, is then broadcast for the current player; checkNotNull
        // throws if that player has no record info.
        PlayerBase player = PlayerController.currentPlayer;
        if (player != null) {
            PlayerRecordInfo recordInfo = player.recordInfo;
            Intrinsics.checkNotNull(recordInfo);
            this.startPlayerService(recordInfo, state);
        }
    }

    /**
     * Sends the share change broadcast with operation 17 and the record identity. The playing flag
     * is set only for PlayerState.Playing.
     */
    public final void startPlayerService(PlayerRecordInfo info, PlayerState state) {
        HeroApplication application = HeroApplication.instance;
        ShareRecord record = new ShareRecord.RoomRecord();
        record.mExtra.enabled = state == PlayerState.Playing;
        record.mRecordingId = info.recordId;
        record.mShareId = info.shareId;
        record.mDynamicType = info.isTypeOfficial ? 1 : 0;
        ShareBroadcastFilter.send(application, record, 17);
    }

    /**
     * A MultiTrack player is built only when checkMultiTrackSupport passes; otherwise the
     * controller moves to the next recommendation. The new player is posted, not assigned to
     * currentPlayer here. postValue delivers on the main thread, and if several posts happen
     * before delivery, observers see only the last.
     */
    public final void switchPlayer(PlayerRecordInfo playerRecordInfo, PlayerType playerType) {
        PlayerBase player;
        if (playerType != PlayerType.MultiTrack || checkMultiTrackSupport()) {
            MutableLiveData<PlayerBase> playerLiveData = getPlayerLiveData();
            switch (playerType) {
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
                case MultiTrack:
                    player = new PlayerMultiTrack(playerRecordInfo);
                    break;
                case System:
                    player = new VideoPlayer(playerRecordInfo);
                    break;
                case Youtube:
                    player = new YouTubePlayer2(playerRecordInfo);
                    break;
            }

            playerLiveData.postValue(player);
        } else {
            next();
        }
    }

    public final void releasePlayer() {
        PlayerBase currentPlayer = PlayerController.currentPlayer;
        if (currentPlayer != null) {
            // Cleared before release, so any read made during the release already finds no player.
            PlayerController.currentPlayer = null;
            currentPlayer.release();
            getPlayerLiveData().postValue(null);
            // The stopped broadcast still uses the old player's record info, read after release.
            startPlayerService(currentPlayer.recordInfo, PlayerState.Stopped);
            currentPlayer.observeForeverState(this);
        }
    }

    /**
     * Tears down in order: release the player, close PlayerActivity, empty the cache, cancel a
     * pending playback request, then remove the notification.
     */
    public final void stopAndClear() {
        releasePlayer();
        ActivityHolder.getInstance().finishActivity(PlayerActivity.class);
        CacheRegistry.getCache().evictAll();
        Disposable disposable = PlayerController.playbackDisposable;
        if (disposable != null) {
            // Clearing the field before disposing means a second call finds nothing to dispose.
            PlayerController.playbackDisposable = (Disposable) null;
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        PlayerNotification.cancelNotification();
    }

    public final void play(final PlayerRecordInfo playerRecordInfo) {

        LiveRoomFacade.syncRoomInterface();

        // Choosing the record already loaded only resumes it instead of fetching again.
        if (isCurrentPlayingRecord(playerRecordInfo)) {
            final PlayerBase player = currentPlayer;
            if (player == null) {
                return;
            }
            player.play();
            return;
        }

        // Disposing the stored request before starting a new one stops its results from arriving
        // afterwards.
        final Disposable disposable = playbackDisposable;
        if (disposable != null) {
            playbackDisposable = null;
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        // Posting null clears the shown player while the new media info loads.
        getPlayerLiveData().postValue(null);

        // Official posts are fetched by shareId alone; other records zip the play info request
        // with the media URL request, and PlayInfoZipper merges them once both have emitted.
        if (playerRecordInfo.isTypeOfficial) {
            Observable m24 = getRepository().getOfficialPost(
                    getDeviceId(), String.valueOf(playerRecordInfo.shareId), false)
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            ClearPlayerAction onError = ClearPlayerAction.INSTANCE;
            MediaInfoObserver observer = new MediaInfoObserver(playerRecordInfo);
            Objects.requireNonNull(observer, "observer is null");
            // The request's reference is dropped when it ends (ClearPlayerAction).
            m24.doFinally(onError).subscribe(observer);
        } else {
            final Observable m = Observable.zip(
                    getRepository().getPlayInfo(playerRecordInfo.recordId, getDeviceId(), true),
                    getRepository().fetchRecordMediaUrl(getDeviceId(), playerRecordInfo.recordId),
                    PlayInfoZipper.INSTANCE)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            ClearPlayerRunnable onError = ClearPlayerRunnable.INSTANCE;
            PlayInfoObserver observer = new PlayInfoObserver(playerRecordInfo);
            Objects.requireNonNull(observer, "observer is null");
            m.doFinally(onError).subscribe(observer);
        }
    }

    /**
     * Delegates to OnlinePlayerManager.playNextRec, the same call the ShareRecord fallback in
     * handleMediaInfo makes directly.
     */
    public final void next() {
        OnlinePlayerManager.getInstance().playNextRec();
    }

    /**
     * In switchPlayer, System maps to VideoPlayer, Youtube to YouTubePlayer2 and MultiTrack to
     * PlayerMultiTrack.
     */
    public enum PlayerType {
        System,
        Youtube,
        MultiTrack
    }
}
