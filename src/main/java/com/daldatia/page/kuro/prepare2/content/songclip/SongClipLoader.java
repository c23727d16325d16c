/*
 * Provides lyric lines as an Observable. fetchLyrics wraps a LyricParseCallable, so the file is
 * parsed only when the Observable is subscribed to, on whatever scheduler the subscriber uses.
 */
package com.daldatia.page.kuro.prepare2.content.songclip;

import io.reactivex.Observable;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.base.BasePresenter2;

import java.util.List;

public final class SongClipLoader extends BasePresenter2 implements SongClipSelectInterface.SongClipModel {

    @Override
    public Observable<List<LyricLine>> fetchLyrics(String lyricText, int lrcType) {
        LyricParseCallable callable = new LyricParseCallable(lrcType, lyricText);
        return Observable.fromCallable(callable);
    }
}
