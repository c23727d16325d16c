/*
 * Turns one sectioned search response into the flat list the results page shows, with section
 * titles and "more" links added as String items around the song and record objects. onResumed
 * creates the download proxy that the presenter uses, and onDetachedCleanup unregisters it and
 * drops it. queryResults builds the list in a fixed section order. doOnNext then lets SongUtil
 * assign song types for the given flags before the list is emitted.
 */
package com.daldatia.page.selrovex.search.result.content;

import com.lorvevo.app.kge.R;

import app.audio3.SongUtil;
import app.audio3.Utils;
import app.chorus.SongListResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import song.SongDownloadProxy;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ContentModelImpl extends ContentInterface.ContentModel {
    /**
     * Null before onResumed and after onDetachedCleanup, while the presenter's song callbacks
     * dereference it.
     */
    public SongDownloadProxy sectionLoader;

    @Override
    public void onResumed() {
        sectionLoader = new SongDownloadProxy(getRepository());
    }

    @Override
    public void onDetachedCleanup() {
        sectionLoader.unregisterDownloadReceiver();
        sectionLoader = null;
    }

    @Override
    public Observable<List<Object>> queryResults(int flags, String keyword) {
        return getRepository().searchSections(flags, keyword).map(new Function<SongListResponse, List<Object>>() {
            @Override
            public List<Object> apply(SongListResponse result) {
                // The order is system, user accompaniment, system more, net, net more, chorus,
                // chorus more, local, then user records; e.g. two system songs plus more system
                // songs give [system title, song, song, system-more footer].
                List<Object> results = new ArrayList<>();
                if (Utils.hasItems(result.getSystemSongList())) {
                    results.add(getRepository().getStringById(R.string.song_from_system));
                    results.addAll(result.getSystemSongList());
                }
                if (Utils.hasItems(result.getUserAccompaniment())) {
                    // User accompaniments join the system section without a title of their own.
                    results.addAll(result.getUserAccompaniment());
                }
                // Each "more" flag is checked apart from its list, so a footer can appear even
                // when that section's list is empty.
                if (result.hasMoreSystemSong()) {
                    results.add(getRepository().getStringById(R.string.song_from_system_more));
                }
                if (Utils.hasItems(result.getNetSongList())) {
                    results.add(getRepository().getStringById(R.string.song_from_net));
                    results.addAll(result.getNetSongList());
                }
                if (result.hasMoreNetSong()) {
                    results.add(getRepository().getStringById(R.string.song_from_net_more));
                }
                if (Utils.hasItems(result.getChorusSongList())) {
                    results.add(getRepository().getStringById(R.string.song_from_chorus));
                    results.addAll(result.getChorusSongList());
                }
                if (result.hasMoreChorusSong()) {
                    results.add(getRepository().getStringById(R.string.song_from_chorus_more));
                }
                if (Utils.hasItems(result.getLocalSongList())) {
                    results.add(getRepository().getStringById(R.string.local_song_str));
                    results.addAll(result.getLocalSongList());
                }
                if (Utils.hasItems(result.getUserRecordList())) {
                    results.add(getRepository().getStringById(R.string.song_book_19));
                    results.addAll(result.getUserRecordList());
                    // The user record section ends with its "more" footer whenever it has any
                    // records.
                    results.add(getRepository().getStringById(R.string.song_from_user_record_more));
                }
                return results;
            }
        }).doOnNext(new Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> songs) {
                // Runs on the finished list before it reaches the presenter, with null as the last
                // argument.
                SongUtil.INSTANCE.assignSongTypes(flags, songs, getRepository(), null);
            }
        });
    }
}
