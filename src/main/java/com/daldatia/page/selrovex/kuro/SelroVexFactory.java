package com.daldatia.page.selrovex.kuro;

import app.chorus.BaseResponse2;
import app.chorus.CountedListResponse;
import app.chorus.SongTagList;
import app.chorus.SongVersion;
import app.download.RecordManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import song.SongDownloadProxy;
import song.SongType;

/**
 * The model of the song list page (KuroSongFragment): the downloaded songs (page 60000, read from
 * the song store and ordered by the page's sort), the phone's and the PC-imported songs (9, 25:
 * the stored songs of that song type) and the local records (60001, 60004, 60005, 60007).
 */
public final class SelroVexFactory extends KuroSongInterface.KuroSongModel {

    /** The sort of page 60000: 2 singer, 3 song name, 1 sing time, 0 download time. */
    public int sortType;
    public SongDownloadProxy songCache;

    @Override
    public void onResumed() {
        songCache = new SongDownloadProxy(getRepository());
    }

    @Override
    public void onDetachedCleanup() {
        songCache.unregisterDownloadReceiver();
        songCache = null;
    }

    /**
     * The fragment's onLoadPage arguments: page type, page, page size, sort type, live type, extra.
     */
    @Override
    public Observable<? extends BaseResponse2> createRequest(Object... params) {
        int pageType = (int) params[0];
        sortType = (int) params[3];
        switch (pageType) {
            case 9:
                return getRepository().getUserSongTypes(SongType.LOCAL_SD.getType(), getLoginId())
                        .map(new SongListExtractor(this)).map(this::toPage);
            case 25:
                return getRepository().getUserSongTypes(SongType.LOCAL_PC.getType(), getLoginId())
                        .map(new SongListExtractor(this)).map(this::toPage);
            case 60000:
                return Observable.fromCallable(this::loadDownloadedSongs);
            default:
                return Observable.fromCallable(() -> toPage(RecordManager.getInstance().queryVisibleRecords(0)));
        }
    }

    /** The stored songs in the download state, all at once (500 a page, as the store is read elsewhere). */
    public CountedListResponse loadDownloadedSongs() {
        List<SongVersion> songs = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<SongVersion> part = getRepository().querySongs(page, 500, 0, 0, "");
            if (part == null || part.isEmpty()) {
                break;
            }
            songs.addAll(part);
        }
        if (1 == sortType) {
            Collections.sort(songs, (a, b) -> Long.compare(b.getKaraokeTime(), a.getKaraokeTime()));
        } else if (2 == sortType || 3 == sortType) {
            Collections.sort(songs, Comparator.comparing(song -> String.valueOf(2 == sortType ? song.getArtistIndex() : song.getSongInitialIndex())));
            Collections.sort(songs, new SongTitleComparator(this));
        }
        return toPage(songs);
    }

    /** One page holding the whole list. */
    public CountedListResponse toPage(Object items) {
        CountedListResponse page = new CountedListResponse();
        page.mCode = "0";
        page.mObjects = new ArrayList<>((List<?>) items);
        page.mCount = page.mObjects.size();
        return page;
    }
}
