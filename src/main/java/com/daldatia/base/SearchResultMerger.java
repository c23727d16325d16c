package com.daldatia.base;

import java.util.ArrayList;

import app.chorus.SongTagList;
import io.reactivex.functions.BiFunction;
import model.SongSearchResult;

/**
 * Joins the two halves of KuroRepository.searchSongs: the server's search reply, with the local
 * songs that match the keyword added after its own songs. The server reply is changed in place
 * and returned.
 */
public final class SearchResultMerger implements BiFunction<SongSearchResult, SongTagList, SongSearchResult> {
    public static final SearchResultMerger INSTANCE = new SearchResultMerger();

    @Override
    public SongSearchResult apply(SongSearchResult remote, SongTagList local) {
        if (local.mSongs != null && !local.mSongs.isEmpty()) {
            if (remote.mSongs == null) {
                remote.mSongs = new ArrayList<>();
            }
            remote.mSongs.addAll(local.mSongs);
        }
        return remote;
    }
}
