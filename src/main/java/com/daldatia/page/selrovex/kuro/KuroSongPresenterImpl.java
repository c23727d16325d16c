/*
 * The model is cast to SelroVexFactory wherever songCache is needed, so the bound model must be
 * that class. Only the trophy live data is owned here, while the song and share live data come
 * straight from the repository. Deletion results go to the view as a list of positions, and trophy
 * results arrive asynchronously through trophyLiveData.
 */
package com.daldatia.page.selrovex.kuro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.LoadStrategy;
import com.daldatia.base.MvpPresenterImpl;

import app.audio3.AppConfig;
import app.chorus.BaseResponse2;
import app.chorus.ConfigOption;
import app.chorus.CountedListResponse;
import app.chorus.Pair2;
import app.chorus.RecordUploadInfo;
import app.chorus.SongVersion;
import app.chorus.UnShelveMap;
import app.data.PlayerSongInfo;

import check.RecordData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import song.SongDownloadProxy;

/**
 * The song list page's presenter: hands each loaded page to the view, and runs the page's shelf
 * settings, trophy, delete, share and upload requests through the repository.
 */
final class KuroSongPresenterImpl extends KuroSongInterface.KuroSongPresenter {

    /**
     * Written by loadSongsForTarget and handed out by getListLiveData. It holds the latest trophy
     * info, and an observer that attaches later still receives it.
     */
    public final MutableLiveData<Object> trophyLiveData = new MutableLiveData<>();

    @Override
    public void onDataLoaded(BaseResponse2 data) {
        // Every response becomes the view's model, but only a CountedListResponse also replaces
        // the shown rows with its mObjects. Other response types leave the rows unchanged.
        getView().setModel(data);
        if (data instanceof CountedListResponse) {
            getView().showItems(((CountedListResponse) data).mObjects);
        }
    }

    @Override
    public void loadSongSettings() {
        subscribe(getModel().getRepository().getUnShelveMap(), new MvpPresenterImpl.SimpleObserver<UnShelveMap>() {
            @Override
            public void onValue(UnShelveMap settings) {
                getView().showSettings(settings);
            }
        });
    }

    @Override
    public void loadSongsForTarget(LoadStrategy strategy) {
        subscribe(getModel().getRepository().loadTrophies(AppConfig.getUserId(), strategy), new MvpPresenterImpl.SimpleObserver<Object>() {
            @Override
            public void onValue(Object trophyInfo) {
                trophyLiveData.setValue(trophyInfo);
            }
        });
    }

    /**
     * Records are deleted with their files; songs go through the download proxy (a phone song's
     * own file stays, page 9). The view gets the positions removed.
     */
    @Override
    public void loadSelectedSongs(int pageType, List<Object> items, Set<Integer> positions) {
        List<Integer> removed = new ArrayList<>();
        // Positions outside the list are ignored, and removed follows the set's iteration order.
        // RecordDeleteListener passes items of size 1 with position 0, which gives removed = [0]
        // for a record.
        for (int position : positions) {
            if (position < 0 || position >= items.size()) {
                continue;
            }
            Object item = items.get(position);
            // A record always counts as removed once its event is posted. A song counts only if
            // prepareSong returns true, otherwise its row stays.
            if (item instanceof RecordData) {
                getModel().getRepository().postEvent((RecordData) item);
                removed.add(position);
            } else if (item instanceof SongVersion) {
                // The flag is false only on page 9.
                if (((SelroVexFactory) getModel()).songCache.prepareSong((SongVersion) item, 9 != pageType)) {
                    removed.add(position);
                }
            }
        }
        // This is called even when nothing was removed, so the view may receive an empty list.
        getView().showSelectedIndexes(removed);
    }

    @Override
    public LiveData<Object> getShareLiveData(RecordData record, RecordUploadInfo info, ConfigOption option) {
        return (LiveData) getModel().getRepository().addRecord(record, info, option);
    }

    /**
     * The record's song as the player takes it, with the record: the page starts the player.
     */
    @Override
    public void shareSong(KuroSongInterface.KuroSongView view, RecordData record) {
        // toModel converts the record's song into the player's form, and the pair is passed back
        // to the given view rather than getView.
        PlayerSongInfo info = record.getSongInfo().toModel();
        view.showSongGroups(new Pair2<>(info, record));
    }

    @Override
    public LiveData<Object> getSongLiveData() {
        return getModel().getRepository().getWelriNixLiveData();
    }

    @Override
    public LiveData<Object> getListLiveData() {
        return trophyLiveData;
    }

    /**
     * Stops the download of this song in the shared songCache.
     */
    @Override
    public void onSongLoaded(SongVersion song) {
        ((SelroVexFactory) getModel()).songCache.cancelDownload(song);
    }

    @Override
    public void onSongLoadedWithCode(int flags, SongVersion song) {
        // The load runs with an observer built by SongDownloadProxy for the same flags, song and
        // view.
        subscribe(((SelroVexFactory) getModel()).songCache.loadSong(flags, song), SongDownloadProxy.createSongListPresenter(flags, song, getView()));
    }
}
