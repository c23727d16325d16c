package com.daldatia.base;

import java.util.ArrayList;
import java.util.List;

import app.chorus.SongTagList;
import app.chorus.SongVersion;
import app.data.SongInfo;
import io.reactivex.functions.Function;

/**
 * The repository's getUserSongTypes: the stored songs of one song type (SongType's code) that
 * belong to the user (their user id; every user's when none is given), as a local song list
 * with code "0" whose tag id and type are that code. The songs are read 500 a page from page 1,
 * as PreloadUnshelveSongTask reads them, and copied into SongInfo items.
 */
public final class SongTypeListMapper implements Function<Integer, SongTagList> {
    public final String userId;
    public final AbstractRepository repository;
    /** The repository builds it with 0 only. */
    public final int mode;

    public SongTypeListMapper(String userId, AbstractRepository repository, int mode) {
        this.userId = userId;
        this.repository = repository;
        this.mode = mode;
    }

    @Override
    public SongTagList apply(Integer type) {
        SongTagList result = new SongTagList();
        result.mCode = "0";
        result.mTagId = String.valueOf(type);
        result.mType = type;
        result.mSongs = new ArrayList<>();
        int page = 1;
        while (true) {
            List<SongVersion> songs = repository.databaseModule.queryLocalSongList(page++, 500, 0, 0, userId);
            if (songs == null || songs.isEmpty()) {
                break;
            }
            for (SongVersion song : songs) {
                boolean ofUser = userId == null || userId.length() == 0 || userId.equals(song.getUserId());
                if (ofUser && song.getInternalSongType().getType() == type) {
                    SongInfo info = new SongInfo();
                    info.copyFrom(song);
                    result.mSongs.add(info);
                }
            }
        }
        return result;
    }
}
