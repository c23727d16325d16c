package app.songs.db

import androidx.paging.PagingSource

import app.jalsara.YouTubeSongItem

interface YouTubeSongDao {
    /**
     * Insert replaces any existing row with the same (id, song list) key.
     */
    suspend fun insertSongs(list: List<YouTubeSongItem>)

    // Deletes the given songs, matched by id and song list
    suspend fun upsertSongs(list: List<YouTubeSongItem>)

    /**
     * Removes every song belonging to song list i.
     */
    suspend fun deleteSongsByGroup(i: Int)

    /**
     * Keeps only the songs in list i whose ids appear in the given list, and deletes the rest of
     * that list.
     */
    suspend fun deleteSongsExcept(i: Int, list: List<Int>)

    /**
     * Keeps only the song lists whose ids are given, and deletes the songs of all other lists.
     */
    suspend fun deleteGroupsExcept(list: List<Int>)

    /**
     * Pages through the songs of list i, ordered by f101 ascending.
     */
    fun getSongsPagingSource(i: Int): PagingSource<Int, YouTubeSongItem>
}
