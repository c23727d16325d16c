/*
 * Supplies song data for the prepare screen as RxJava observables that fill in the passed
 * SongVersion and emit that same object. fetchOriginalVersion picks its source by song kind: a
 * chorus song without duration data uses the song detail by title, and any other song uses the
 * lyric info by song id. On success both re-derive the internal song type.
 * fetchAccompanimentVersion copies cached clip settings onto the song when a matching record
 * exists.
 */
package com.daldatia.page.kuro.prepare2;

import com.daldatia.base.CacheStore;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;

import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import app.chorus.KSongInfo;
import app.chorus.SongDetail;
import app.chorus.SongVersion;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import io.reactivex.Observable;

import song.SongType;

public class PrepareSongModel extends PrepareInterface.PrepareModel {
    @Override
    public Observable<SongVersion> fetchOriginalVersion(SongVersion song) {
        if (song.isChorus() && !SongFileUtils.hasDuration(song)) {
            return getRepository().getSongDetail(song.getTitle())
                    .map(new Function<SongDetail, SongVersion>() {
                        @Override
                        public SongVersion apply(SongDetail songDetail) throws Exception {
                            // A response that isn't successful leaves the song untouched but still
                            // emits it.
                            if (songDetail.isSuccess()) {
                                song.setDuet(songDetail.getChorusLength());
                                song.setLrcType(songDetail.mLrcType);
                                // Piece songs get flag bit 2, which the fragment reads to disable
                                // the chorus switch.
                                if (songDetail.isPieceSong()) {
                                    song.setFlag(Utils.orFlags(song.getFlag(), 2));
                                }

                                // The type is reset to UNKNOWN so fixSongType derives it from the
                                // new fields rather than the old type.
                                song.setInternalSongType(SongType.UNKNOWN);
                                SongUtil.INSTANCE.fixSongType(song);
                            }
                            return song;
                        }
                    });
        } else {
            return getRepository().getSongLrcInfo(song.getSongId(), false)
                    .map(new Function<KSongInfo, SongVersion>() {
                        @Override
                        public SongVersion apply(KSongInfo data) throws Exception {
                            if (data.isSuccess()) {
                                song.setSongType(data.getPlayCount());
                                song.setLrcType(data.getDuration());
                                // Backup songs get flag bit 1, which the fragment uses to drop the
                                // YouTube-specific indicator layer and text.
                                if (data.isBackupSong()) {
                                    song.setFlag(Utils.orFlags(song.getFlag(), 1));
                                }
                                song.setInternalSongType(SongType.UNKNOWN);
                                SongUtil.INSTANCE.fixSongType(song);
                            }
                            return song;
                        }
                    });
        }
    }

    @Override
    public Observable<SongVersion> fetchAccompanimentVersion(SongVersion song) {
        // Runs only on subscription, so the cache lookup happens on whatever thread the subscriber
        // uses.
        Callable<SongVersion> loader = new Callable<SongVersion>() {
            @Override
            public SongVersion call() {
                // copy the cached clip settings onto the given version
                CacheStore store = SongClip.Manager.getRepository().repository;
                // Matched by id; with no cached record, the song mode and lyric line range keep
                // their current values.
                SongVersion cached = store.findRecord(song.getId());
                if (cached != null) {
                    song.setSongMode(cached.getSongMode());
                    song.setLrcLineEnd(cached.getLrcLineEnd());
                    song.setLrcLineStart(cached.getLrcLineStart());
                }
                return song;
            }
        };
        return new ObservableFromCallable<>(loader);
    }
}
