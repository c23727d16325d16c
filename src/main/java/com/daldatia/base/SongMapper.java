/*
 * Three stateless callbacks, one per singleton: MERGE_INSTANCE combines a fresh song list with
 * local tags, CONVERTER_INSTANCE ends a Play Services task chain, and FILTER_INSTANCE keeps only
 * successful UserProfile3 results.
 */
package com.daldatia.base;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import app.chorus.SongListResponse;
import app.chorus.SongTagList;
import app.chorus.UserProfile3;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

public final class SongMapper implements BiFunction, Predicate, SuccessContinuation {
    public static final SongMapper MERGE_INSTANCE = new SongMapper();

    @Override
    public Object apply(Object objectA, Object objectB) {
        SongListResponse newList = (SongListResponse) objectA;
        SongTagList localList = (SongTagList) objectB;
        // Sets the local tags' songs as the new list's local songs, changing it in place.
        newList.setLocalSongList(localList.mSongs);
        // Returns the same object it received, now holding the local songs.
        return newList;
    }

    public static final SongMapper CONVERTER_INSTANCE = new SongMapper();

    @Override
    public Task then(Object object) {
       // Ignores its input and returns an already completed Task with a null result.
       return Tasks.forResult(null);
    }

    public static final SongMapper FILTER_INSTANCE = new SongMapper();

    @Override
    public boolean test(Object object) {
        UserProfile3 it = (UserProfile3) object;
        return it.isSuccess();
    }
}
