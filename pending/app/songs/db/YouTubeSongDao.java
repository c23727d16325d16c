package app.songs.db;

import androidx.paging.PagingSource;

import app.jalsara.YouTubeSongItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface YouTubeSongDao {
    /**
     * Insert replaces any existing row with the same (id, song list) key.
     */
    Object insertSongs(List<YouTubeSongItem> list, Continuation<? super Unit> continuation);

    // Deletes the given songs, matched by id and song list
    Object upsertSongs(List<YouTubeSongItem> list, Continuation<? super Unit> continuation);

    /**
     * Removes every song belonging to song list i.
     */
    Object deleteSongsByGroup(int i, Continuation<? super Unit> continuation);

    /**
     * Keeps only the songs in list i whose ids appear in the given list, and deletes the rest of
     * that list.
     */
    Object deleteSongsExcept(int i, List<Integer> list, Continuation<? super Unit> continuation);

    /**
     * Keeps only the song lists whose ids are given, and deletes the songs of all other lists.
     */
    Object deleteGroupsExcept(List<Integer> list, Continuation<? super Unit> continuation);

    /**
     * Pages through the songs of list i, ordered by f101 ascending.
     */
    PagingSource<Integer, YouTubeSongItem> getSongsPagingSource(int i);
}
