/*
 * Builds the song-list network or local requests and prepares songs for actions, holding a
 * SongDownloadProxy between onResumed and onDetachedCleanup. createRequest picks a repository call
 * by list type, or builds the list locally through TagSongsLoader for unknown types. Every
 * response then goes through a doOnNext step that merges user accompaniments into the song list
 * and assigns song types. requestSongAction prepares one song through the proxy and emits the
 * requested action.
 */
package com.daldatia.page.selrovex.songlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chorus.BaseResponse2;
import app.chorus.EmptyResponse;
import app.chorus.SongTagList;
import app.chorus.SongVersion;
import app.chorus.UserAccompanimentList;

import io.reactivex.internal.operators.observable.ObservableJust;

import io.reactivex.Observable;

import song.SongDownloadProxy;

import app.audio3.SongUtil;
import app.audio3.Utils;

public final class SongListPresenter extends SongListInterface.SongListModel {

    /**
     * Null before onResumed and after onDetachedCleanup; requestSongAction's mapping dereferences
     * it when subscribed.
     */
    public SongDownloadProxy songCache;

    @Override
    public void onResumed() {
        songCache = new SongDownloadProxy(getRepository());
    }

    @Override
    public void onDetachedCleanup() {
        // Must follow onResumed, since it calls the proxy without a null check.
        songCache.unregisterDownloadReceiver();
        songCache = null;
    }

    @Override
    public Observable<? extends BaseResponse2> createRequest(Object... objects) {
        // Arguments are positional: type, value, page, limit, songId; each cast fails with
        // ClassCastException if a caller passes another type in that slot.
        int type = (int) objects[0];
        String value = (String) objects[1];
        int page = (int) objects[2];
        int limit = (int) objects[3];
        int songId = (int) objects[4];

        Observable<? extends BaseResponse2> source = null;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 100: {
                source = getRepository().getSongList(songId, value, page, limit);
                break;
            }
            case 111: {
                source = getRepository().getSongRecords(songId, page, limit);
                break;
            }
            case 60003: {
                source = getRepository().getSongTags(songId, getDeviceId(),
                        Utils.parseIntOrZero(value), page, limit);
                break;
            }
            case 14: {
                source = getRepository().getArtistSongs(songId, value, page, limit);
                break;
            }
            case 15: {
                source = getRepository().getAlbumSongs(value, page, limit);
                break;
            }
            case 16: {
                source = getRepository().getGenreSongs(value, page, limit);
                break;
            }
            case 24: {
                source = getRepository().getTagSongs(songId, value, page, limit);
                break;
            }
            case 9:
            case 17: {
                // Search ignores page, limit and songId.
                source = getRepository().searchSongs(type, value);
                break;
            }
            case 2001:
            case 2002: {
                source = getRepository().getCollectionSongs(getDeviceId(), songId, page,
                        type, value);
                break;
            }
            case 2000: {
                source = getRepository().getFilteredSongs(value, page, limit);
                break;
            }
            default: {
                // Any unlisted type, such as the recommendation types 4 to 8 or 2003, is built
                // locally by TagSongsLoader on the emitted type.
                source = Observable.just(type)
                        .map(new TagSongsLoader(this, page, limit));
                break;
            }
        }
        // Runs on each emitted response before subscribers see it; responses that aren't a
        // SongTagList pass through unchanged.
        return source.doOnNext(resp -> {
            if (resp instanceof SongTagList) {
                SongTagList response = (SongTagList) resp;
                List items = response.mSongs;
                if ((Object) resp instanceof UserAccompanimentList) {
                    List<EmptyResponse> more = ((UserAccompanimentList) (Object) resp).getUserAccompaniment();
                    if (Utils.hasItems(more)) {
                        // A response with no song list gets a new list, so accompaniments are kept
                        // even when it had no songs.
                        if (items == null) {
                            items = new ArrayList<>();
                            response.mSongs = items;
                        }
                        items.addAll(more);
                    }
                }

                // Runs for every SongTagList, including ones with a null list and no
                // accompaniments to merge.
                SongUtil.INSTANCE.assignSongTypes(songId, items, getRepository(), null);
            }
        });
    }

    @Override
    public Observable<Integer> requestSongAction(SongVersion item, int action) {
        // Throws at call time, before any subscription, when item is null.
        Objects.requireNonNull(item, "item is null");
        // The song is prepared only when the observable is subscribed, then the action value is
        // emitted unchanged.
        return new ObservableJust<>(item)
                .map((song) -> {
                    songCache.prepareSong(song, false);
                    return action;
                });
    }
}
