package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.network.DownloadTask;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.audio3.SongUtil;

import app.chorus.KSongInfo;
import app.chorus.SongVersion;

import com.daldatia.page.selrovex.songlist.SongListProxy;

import app.data.PlayerSongInfo;

import check.RecordData;

import song.SongDownloadProxy;

public abstract class KaraokeCommonPresenterImpl<M extends KaraokeCommonInterface.KaraokeModel, V extends KaraokeCommonInterface.KaraokeView> extends KaraokeCommonInterface.KaraokeCommonPresenter<M, V> {

    /**
     * A one-element array, so the same holder can be handed to the model and then read in
     * onBroadcast.
     */
    public KSongInfo[] currentSong = {null};
    /**
     * Once set, progress broadcasts for the current song are ignored until the next loadSong
     * clears the flag.
     */
    public boolean downloadFailed = false;

    @Override
    public void loadSong(SongVersion song, boolean fullSong) {
        downloadFailed = false; // 重置失败标记
        subscribe(getModel().requestSongLoad(song, fullSong, true, currentSong), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void release() {
                // While a tip is pending, the base release is skipped.
                if (pendingTip == null)
                    super.release();
            }

            @Override
            public void onValue(Object t) {
                KSongInfo songInfo = (KSongInfo) t;
                // Songs with isFlagFree set are shown at once. Otherwise the tip is dropped and
                // the download index is reset to 0.
                boolean flagFree = songInfo.isFlagFree();
                if (flagFree) {
                    getView().showSong(songInfo);
                } else {
                    pendingTip = null;
                    getView().showSongIndex(0);
                }
            }

            @Override
            public void showToast(String message) {
                // Dispatches the toast and also keeps the message in pendingTip for a later
                // release to show as the title.
                this.presenter.dispatchToast(this.presenter.shouldDispatch(), message, null);
                pendingTip = message;
            }

            @Override
            public void onFailure(int code, String message) {
                pendingTip = null;
                SongDownloadProxy.dispatchDownloadResult(getView(), code, message);
            }
        });
    }

    @Override
    public void checkSongPermission(KSongInfo song, int position) {
        subscribe(getModel().requestPermission(song), new MvpPresenterImpl.SimpleObserver() {
            @Override
            public void showToast(String message) {

            }

            @Override
            public void onValue(Object t) {
                // Code 0 shows the song as permitted at its position. Any other code shows error
                // 700 with the error_message_09 string.
                int code = (Integer) t;
                if (code == 0) {
                    getView().showPermitted(song, position);
                } else {
                    getView().showErrorMessage(700, getModel().getStringRes(R.string.error_message_09));
                }
            }
        });
    }

    @Override
    public void processScoreData(Object t) {
        // ScoreData values go to showScore, and any other value is taken to be a RecordData.
        if (t instanceof ScoreData) {
            getView().showScore((ScoreData) t);
        } else {
            RecordData data = (RecordData) t;
            getView().showResult(data);
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only acts on a DownloadTask extra, and only while a current song is set.
        final Parcelable parcelable = intent.getParcelableExtra("intent_key_download_task");
        if (parcelable instanceof DownloadTask && currentSong[0] != null) {
            final DownloadTask task = (DownloadTask) parcelable;
            // The tag is split on "#". For example, "42#x" yields ["42", "x"], which only matches
            // when the current song's id is "42"; the second part is then passed to
            // applyDownloadProgress.
            final String[] split = task.tag.split("#");
            if (split.length > 1 && split[0].equals(currentSong[0].getId())) {
                // Statuses 0 and 3 update progress unless a failure is flagged, 4 shows the song
                // if it has isFlagFree set, and 5 flags the failure and shows an error. Other
                // statuses are ignored.
                switch (task.status) {
                    case 0:
                    case 3: {
                        if (downloadFailed) {
                            if (Logger2.isLoggingEnabled()) {
                                Logger2.logWarning(className3, "DownloadStatus.FAILED ignore DOWNLOADING");
                            }
                            break;
                        }
                        SongListProxy.companion.applyDownloadProgress(currentSong[0], task, split[1]);
                        // The completion percent computed with -1 is shown as the song index.
                        getView().showSongIndex(SongUtil.INSTANCE.calcCompletePercent(currentSong[0], -1));
                        break;
                    }
                    case 4: {
                        if (currentSong[0].isFlagFree()) {
                            getView().showSong(currentSong[0]);
                        }
                        break;
                    }
                    case 5: {
                        downloadFailed = true; // 标记下载失败
                        getView().showErrorMessage(0, getModel().getStringRes(R.string.song_down_fail));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void loadScoreData(PlayerSongInfo lyric, int side) {
        Observable<LyricScoreState> observable = getModel().requestScoreData(lyric, side);
        subscribe(observable, new MvpPresenterImpl.SimpleObserver() {

            @Override
            public void showToast(String message) {
                // No toast is shown while a tip is pending.
                if (pendingTip == null) {
                    this.presenter.dispatchToast(this.presenter.shouldDispatch(), message, null);
                }
            }

            @Override
            public void onValue(Object t) {
                LyricScoreState state = (LyricScoreState) t;
                getView().showScoreSegment(state);
            }

            @Override
            public void release() {
                // A pending tip is shown as the title and cleared. Otherwise the title becomes the
                // request id.
                if (pendingTip != null) {
                    getView().showTitle(pendingTip);
                    pendingTip = null;
                } else {
                    getView().showTitle(requestId);
                }
            }
        });
    }

    @Override
    public void onSongLoadedWithCode(int result, SongVersion song) {
    }

    @Override
    public void onSongLoaded(SongVersion song) {
        ((PitchScoreBase) getModel()).resourceManager.cancelDownload(song);
    }
}
