/*
 * Maps a SongTagList to its song list for an RxJava chain, and returns an empty list instead of
 * null when the tag list holds no songs.
 */
package com.daldatia.page.selrovex.kuro;

import app.chorus.SongTagList;

import app.data.SongInfo;

import io.reactivex.functions.Function;
import java.util.Collections;
import java.util.List;

public class SongListExtractor implements Function {
    public SongListExtractor(SelroVexFactory selroVexFactory) {}

    @Override
    public Object apply(Object o) {
        List<SongInfo> songInfoList = ((SongTagList) o).mSongs;
        if (songInfoList == null) {
            songInfoList = Collections.emptyList();
        }
        return songInfoList;
    }
}
