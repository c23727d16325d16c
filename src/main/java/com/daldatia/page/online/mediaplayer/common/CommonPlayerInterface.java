/*
 * Declares the contract between an online player screen's presenter and its model service. The
 * annotation below binds KaraokePlayerViewModel as the model and CommonPlayerViewModel as the
 * presenter. The service side returns RxJava streams for progress, lyrics, lyric downloads and
 * record info. The presenter side exposes the same operations as void calls whose results arrive
 * through its LiveData getters. Transport calls such as pause, seek, next, stop and release have
 * matching signatures on both sides so the presenter can forward them.
 */
package com.daldatia.page.online.mediaplayer.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chorus.RecordImageList;
import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.network.DownloadResult;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import player.PlayerMediaInfo;
import app.player2.PlayerBase;
import app.player.KaraokePlayerViewModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

@MvpBinding(model = KaraokePlayerViewModel.class, presenter = CommonPlayerViewModel.class)
public interface CommonPlayerInterface extends MvpInterface {
    interface PlayerView extends MvpInterface.MvpView {
    }

    interface PlayerPresenter<V extends PlayerService> extends MvpInterface.MvpAttacher<V, MvpInterface.MvpView> {
        LiveData<List<String>> getLrcPathsLiveData();

        MutableLiveData<RecordImageList> getTrackLiveData();

        /**
         * The result is posted to getTrackLiveData rather than returned.
         */
        void fetchRecordInfo(String userId, String recordId);

        void pause();

        void seekTo(long value);

        void observeInfo();

        void loadLyrics(List<String> lrcFiles, int loadType, boolean clearCurrent);

        LiveData<PlaybackProgress> getInfoLiveData();

        long getDuration();

        long getPosition();

        boolean isPlaying();

        void next();

        /**
         * Downloads any lyric files not yet cached for recordId, then posts the full list of local
         * paths to getLrcPathsLiveData.
         */
        void loadLrcPaths(List<String> lrcPaths, String recordId);

        LiveData<List<LyricLine>> getLyricsLiveData();

        void stop();

        void setPlayer(PlayerBase playerBase);

        void release();

        void sendCommand(PlayerMediaInfo playerMediaInfo, Object... keyAndValue);

        void clearLyrics();
    }

    interface PlayerService extends MvpInterface.MvpPresenter {
        void pause();

        void seekTo(long position);

        Flowable<PlaybackProgress> observeInfo();

        Observable<List<LyricLine>> loadLyrics(List<String> lrcFiles, int loadType, boolean clearCurrent);

        long getDuration();

        long getPosition();

        boolean isPlaying();

        void next();

        /**
         * dir and fileName give the cache destination, and tag identifies the request; the
         * presenter builds the tag from the record id and the lyric's index.
         */
        Observable<DownloadResult> downloadLrc(String url, String dir, String fileName, String tag);

        void stop();

        void setPlayer(PlayerBase playerBase);

        void release();

        void sendCommand(PlayerMediaInfo playerMediaInfo, Object... keyAndValue);

        void clearLyrics();

        Observable<RecordImageList> fetchRecordInfo(String userId, String recordId);
    }
}
