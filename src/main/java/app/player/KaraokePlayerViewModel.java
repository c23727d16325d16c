/*
 * Karaoke player service that wraps a PlayerBase supplied through setPlayer; position, duration
 * and playing queries fall back to 0 or false until one is set. loadLyrics runs LyricsLoadTask,
 * which fills a lazily created LyricScoreState. observeInfo emits progress built from that state
 * by PositionTicker. stop() saves the current record in a PlayerRecordHolder, and the next pause()
 * replays it through PlayerController instead of pausing.
 */
package app.player;

import app.chorus.RecordImageList;
import app.online.OnlinePlayerManager;
import app.playmode.PlayModeStore;
import app.player2.PlayerBase;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.BasePresenter2;
import com.daldatia.network.DownloadResult;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;
import com.daldatia.page.online.player.PlayerController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import player.PlayerMediaInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import app.download3.ShadowCryptCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KaraokePlayerViewModel extends BasePresenter2 implements CommonPlayerInterface.PlayerService {
    /**
     * Both states are created on first use and then shared: LyricsLoadTask and sendCommand write
     * the score state, and PositionTicker reads it and updates the one progress object.
     */
    public final Lazy statsState$delegate = LazyKt.lazy(StatsStateFactory.INSTANCE);
    public final Lazy scoreState$delegate = LazyKt.lazy(ScoreStateFactory.INSTANCE);
    public PlayerBase player;
    /**
     * Non-null only between stop() and the next pause().
     */
    public PlayerRecordHolder recordInfo;

    // Replays the record saved by stop() if there is one, otherwise pauses the player.
    @Override
    public void pause() {
        PlayerRecordHolder playerRecordHolder = this.recordInfo;
        if (playerRecordHolder != null) {
            PlayerController.instance.play(playerRecordHolder.recordInfo);
            // Clearing the holder makes the replay one-shot, so a second pause() pauses the
            // player.
            this.recordInfo = null;
        } else {
            PlayerBase playerBase = this.player;
            if (playerBase != null) {
                playerBase.pause();
            }
        }
    }

    // Cycles the play mode: default, single loop, playlist loop.
    @Override
    public void clearLyrics() {
        PlayModeStore.PlayMode playMode;
        // Playlist loop goes to mode 0, mode 0 goes to 1, and single loop goes to 2. Any other
        // state returns without changing anything.
        if (PlayModeStore.isPlaylistLoop()) {
            PlayModeStore.setPlayMode(0);
            playMode = PlayModeStore.PlayMode.Default;
        } else if (PlayModeStore.getPlayMode() == 0) {
            PlayModeStore.setPlayMode(1);
            playMode = PlayModeStore.PlayMode.SingleLoop;
        } else {
            if (!PlayModeStore.isSingleLoop()) {
                return;
            }
            PlayModeStore.setPlayMode(2);
            playMode = PlayModeStore.PlayMode.PlaylistLoop;
        }
        // The field and LiveData are only written when the mode differs, so observers are not told
        // about a repeated value.
        if (playMode != PlayModeStore.currentMode) {
            PlayModeStore.currentMode = playMode;
            PlayModeStore.modeLiveData.setValue(playMode);
        }
    }

    public final LyricScoreState getScoreData() {
        return (LyricScoreState) this.scoreState$delegate.getValue();
    }

    @Override
    public long getPosition() {
        PlayerBase playerBase = this.player;
        if (playerBase != null) {
            return playerBase.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        PlayerBase playerBase = this.player;
        if (playerBase != null) {
            return playerBase.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        PlayerBase playerBase = this.player;
        if (playerBase != null) {
            return playerBase.isPlaying();
        }
        return false;
    }

    @Override
    public void next() {
        PlayerController.instance.next();
    }

    @Override
    public void seekTo(long position) {
        PlayerBase playerBase = this.player;
        if (playerBase != null) {
            // The position is narrowed to int, so values above Integer.MAX_VALUE wrap.
            playerBase.seekTo((int) position);
        }
    }

    @Override
    public Observable<List<LyricLine>> loadLyrics(List<String> lrcFiles, int lyricType, boolean skipLyricFilter) {
        // Nothing is parsed until the Observable is subscribed, on the subscriber's scheduler; the
        // task also fills the shared score state as a side effect.
        return Observable.fromCallable(new LyricsLoadTask(lyricType, skipLyricFilter, lrcFiles, this));
    }

    // Remembers the current position and record so that pause() can replay it.
    @Override
    public void stop() {
        PlayerBase playerBase = this.player;
        if (playerBase != null) {
            // Without a player nothing is saved, and a later pause() then pauses nothing.
            this.recordInfo = new PlayerRecordHolder(playerBase.getCurrentPosition(), playerBase.recordInfo);
        }
    }

    @Override
    public void sendCommand(PlayerMediaInfo playerMediaInfo, Object... args) {
        // Only the long-segment flag changes: it is copied from isSongClip, set to false for null
        // media info, and the extra args are ignored.
        getScoreData().longSegment = playerMediaInfo != null ? playerMediaInfo.isSongClip : false;
    }

    @Override
    public Observable<RecordImageList> fetchRecordInfo(String userId, String recordId) {
        Observable<RecordImageList> recordImgList = getRepository().getRecordImgList(userId, recordId);
        return recordImgList;
    }

    @Override
    public Observable<DownloadResult> downloadLrc(String url, String path, String name, String tag) {
        return getRepository().downloadFile(url, path, name, tag, new ShadowCryptCallback(false, 1));
    }

    @Override
    public Flowable<PlaybackProgress> observeInfo() {
        // A tick every 40 ms on the main thread, about 25 per second, each mapped by
        // PositionTicker to the shared PlaybackProgress.
        Flowable ticker = Flowable.interval(40L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new PositionTicker(this));
        // When the subscriber falls behind, intermediate ticks are dropped and only the newest is
        // kept.
        return ticker.onBackpressureLatest();
    }

    @Override
    public void setPlayer(PlayerBase playerBase) {
        this.player = playerBase;
    }

    @Override
    public void release() {
        // Releases the shared OnlinePlayerManager; the player field itself is left as it was.
        OnlinePlayerManager.getInstance().release(false);
    }
}
