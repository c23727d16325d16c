/*
 * Presenter for the online player that forwards transport calls to its model and turns the model's
 * Rx streams into LiveData for the view. Four LiveData holders are created lazily on first access,
 * and each is fed by one method: observeInfo posts progress, loadLyrics posts parsed lines,
 * fetchRecordInfo posts the record, and loadLrcPaths posts local lyric file paths after
 * downloading any that are not cached. Values go out through postValue, so they can be set from
 * worker threads and reach observers on the main thread. errorTag is recorded when the progress
 * stream reports an error, and onDestroy2 uses it to cancel that request.
 */
package com.daldatia.page.online.mediaplayer.common;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.melnevel.StarResultAggregator;
import app.chorus.RecordImageList;
import app.player2.PlayerBase;
import app.player.ClearUrlRunnable;


import com.daldatia.base.CachePaths;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;
import com.daldatia.network.DownloadResult;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import kotlin.jvm.internal.Intrinsics;

import app.audio3.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import player.PlayerMediaInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public class CommonPlayerViewModel<M extends CommonPlayerInterface.PlayerService> extends MvvmViewModel<M> implements CommonPlayerInterface.PlayerPresenter<M> {

    /**
     * Each Lazy creates its MutableLiveData through a shared factory on the first getValue and
     * returns that same instance on every later call.
     */
    public final Lazy infoLiveData$delegate = LazyKt.lazy(InfoLiveDataFactory.INSTANCE);
    public final Lazy trackLiveData$delegate = LazyKt.lazy(TrackLiveDataFactory.INSTANCE);
    public final Lazy lyricsLiveData$delegate = LazyKt.lazy(LyricsLiveDataFactory.INSTANCE);
    public final Lazy lrcPathsLiveData$delegate = LazyKt.lazy(PathsLiveDataFactory.INSTANCE);
    /**
     * Set only from the progress stream's showToast callback; if that stream never reports, it
     * stays null and onDestroy2 cancels nothing.
     */
    public String errorTag;

    @Override
    public MutableLiveData<RecordImageList> getTrackLiveData() {
        return (MutableLiveData) this.trackLiveData$delegate.getValue();
    }

    @Override
    public MutableLiveData<List<String>> getLrcPathsLiveData() {
        return (MutableLiveData) lrcPathsLiveData$delegate.getValue();
    }

    /**
     * Returns the raw type; the value posted here is the List of lyric lines delivered by
     * loadLyrics.
     */
    @Override
    public LiveData getLyricsLiveData() {
        return (MutableLiveData) lyricsLiveData$delegate.getValue();
    }

    @Override
    public void pause() {
        getModel().pause();
    }

    @Override
    public long getPosition() {
        return getModel().getPosition();
    }

    @Override
    public boolean isPlaying() {
        return getModel().isPlaying();
    }

    @Override
    public void next() {
        getModel().next();
    }

    @Override
    public long getDuration() {
        return getModel().getDuration();
    }

    @Override
    public void loadLrcPaths(List<String> lrcPaths, String recordId) {
        Intrinsics.checkNotNullParameter(lrcPaths, "lrcPaths");
        Intrinsics.checkNotNullParameter(recordId, "recordId");

        // Holds the paths of lyric files already on disk. RecordLyricsCallback later appends the
        // downloaded paths to this same list, so cached entries come first whatever their index.
        List<String> cachedLyricFiles = new ArrayList();
        String basePath = CachePaths.INSTANCE.getOnlinePlayerPath(recordId);
        List<Observable<DownloadResult>> downloadTasks = new ArrayList();

        int index = 0;
        for (Object obj : lrcPaths) {
            int actualIndex = index + 1;
            // index only goes negative once the list has more than Integer.MAX_VALUE entries;
            // throwIndexOverflow throws by itself, so the throw null after it is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String source = (String) obj;
            // The file name depends only on recordId and position, so the same lyric index maps to
            // the same cache file across calls, and an existing file skips its download.
            String lyricFileName = CachePaths.INSTANCE.lyricFileName(recordId, index);
            if (!new java.io.File(basePath, lyricFileName).exists()) {
                // For recordId r1 and index 2 the download is tagged online_player_lrc_r1_2, which
                // keeps tags distinct per record and position.
                Observable<DownloadResult> downloadTask = getModel().downloadLrc(
                        source,
                        basePath,
                        lyricFileName,
                        "online_player_lrc_" + recordId + '_' + index);
                downloadTasks.add(downloadTask);
            } else {
                cachedLyricFiles.add(basePath + lyricFileName);
            }
            index = actualIndex;
        }

        // With nothing to download, the cached list is posted at once; an empty lrcPaths therefore
        // posts an empty list.
        if (downloadTasks.isEmpty()) {
            getLrcPathsLiveData().postValue(cachedLyricFiles);
        } else {
            // zip combines the download streams so the aggregator receives one result from each,
            // and the list it produces is handed to RecordLyricsCallback to merge with the cached
            // paths.
            Observable<List<? extends Object>> lrcPathsObservable = Observable.zip(
                    downloadTasks,
                    (io.reactivex.functions.Function<Object[], List<? extends Object>>) StarResultAggregator.LIST_COLLECTOR);
            RecordLyricsCallback downloadCallback = new RecordLyricsCallback(cachedLyricFiles, this);
            // Passes the io scheduler for the download work, so it runs off the calling thread.
            addSubscribe2(lrcPathsObservable, Schedulers.io(), downloadCallback, null);
        }
    }

    @Override
    public void seekTo(long position) {
        getModel().seekTo(position);
    }

    @Override
    public void stop() {
        getModel().stop();
    }

    @Override
    public void fetchRecordInfo(String userId, String recordId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(recordId, "recordId");

        // Only onValue posts, and the showToast override does nothing beyond its null check, so a
        // failed fetch leaves getTrackLiveData unchanged.
        subscribe(getModel().fetchRecordInfo(userId, recordId),
                new MvpPresenterImpl.ResponseObserver() {
                    @Override
                    public void onValue(Object o) {
                        RecordImageList t = (RecordImageList) o;
                        Intrinsics.checkNotNullParameter(t, "t");
                        getTrackLiveData().postValue(t);
                    }

                    @Override
                    public void showToast(String tag) {
                        Intrinsics.checkNotNullParameter(tag, "tag");
                    }
                });
    }

    @Override
    public LiveData getInfoLiveData() {
        return (MutableLiveData) this.infoLiveData$delegate.getValue();
    }

    @Override
    public void observeInfo() {
        // doFinally runs ClearUrlRunnable once the progress stream completes, errors or is
        // disposed.
        subscribeOn(getModel().observeInfo().doFinally(new ClearUrlRunnable(this)),
                        new MvpPresenterImpl.SimpleObserver() {
                            @Override
                            public void onValue(Object o) {
                                PlaybackProgress it = (PlaybackProgress) o;
                                Intrinsics.checkNotNullParameter(it, "t");
                                ((MutableLiveData) infoLiveData$delegate.getValue()).postValue(it);
                            }

                            @Override
                            public void showToast(String tag) {
                                Intrinsics.checkNotNullParameter(tag, "tag");
                                // Remembering the tag lets onDestroy2 cancel the request behind
                                // the failed stream.
                                errorTag = tag;
                            }
                        }, null);
    }

    @Override
    public void setPlayer(PlayerBase player) {
        getModel().setPlayer(player);
    }

    @Override
    public void release() {
        getModel().release();
    }

    @Override
    public void sendCommand(PlayerMediaInfo action, Object... keyAndValue) {
        // Arrays.copyOf hands the model a new array, so it does not share the caller's varargs
        // array.
        getModel().sendCommand(action, Arrays.copyOf(keyAndValue, keyAndValue.length));
    }

    @Override
    public void clearLyrics() {
        getModel().clearLyrics();
    }

    @Override
    public void loadLyrics(List<String> lrcFiles, int scoreType, boolean shouldResetLyrics) {
        Intrinsics.checkNotNullParameter(lrcFiles, "lrcFiles");
        // scoreType and shouldResetLyrics pass through unchanged; only onValue posts, so a failed
        // load leaves the previous lyrics in place.
        subscribe(getModel().loadLyrics(lrcFiles, scoreType, shouldResetLyrics),
                new MvpPresenterImpl.SimpleObserver() {
                    @Override
                    public void onValue(Object o) {
                        List t = (List) o;
                        Intrinsics.checkNotNullParameter(t, "t");
                        ((MutableLiveData) lyricsLiveData$delegate.getValue()).postValue(t);
                    }
                    @Override
                    public void showToast(String tag) {
                        Intrinsics.checkNotNullParameter(tag, "tag");
                    }
                });
    }

    @Override
    public void onDestroy2() {
        // disposeAll is called first; after that, the request tagged by the progress stream's
        // error, if one was recorded, is cancelled.
        disposeAll();
        if (errorTag != null) {
            cancelRequest(errorTag);
        }
    }
}
