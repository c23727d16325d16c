/*
 * Declares the persistence calls for SongVersion records addressed by a string song key: single
 * lookups, paged or filtered lists, inserts and updates of whole records, setters for individual
 * int-valued fields, and deletes. Every parameter other than the key, keyword, SongType and
 * SongVersion is a plain int or long, so the compiler cannot catch two swapped arguments.
 */
package app.songs.db;

import app.chorus.SongVersion;

import java.util.List;

import song.SongType;

public interface MediaDao {

    SongVersion getMediaItemByKey(String songKey);

    List<SongVersion> getRecentSongs(int limit, int offset, int sessionCookie);

    void insertMediaItem(SongVersion mediaItem);

    void updateMediaItem(SongVersion mediaItem);


    void updateSongOrder(String songKey, int newKey, int songListId, int orderType);

    void resetVideo(String songKey, int downloadedSize);

    void setHidden(String songKey, int isHidden);

    void setDownloaded(String songKey, int isDownloaded);

    void setLiked(String songKey, int isEnabled);

    void updateTimestamp(String songKey, long sessionTimestamp);

    /**
     * Removes the row of this SongType whose record is recordName.
     */
    void deleteByType(SongType songType, String recordName);


    void updateSongStateAndPlayCount(String songKey, int isEnabled, int isPlaying, int isFavorite);

    void updateSongState(String songKey, int isEnabled);

    void updateSongPlayingStatus(String songKey, int isPlaying, int progressEntry);

    void updateSongFlags(String songKey, int isHidden, int isDownloaded);

    void updateSongCounters(String songKey, int isFavorite, int playedText);

    void updateSongStatus(String songKey, int download_status, int syncedFile);

    void setSyncState(String songKey, int repeatEntry);


    /**
     * Paged lists mostly take limit and offset as their first two ints, but getSongsAround has no
     * offset and puts songListId second, getSongsRange puts songListId third, and searchSongs adds
     * its keyword last, so check the argument order at each call site.
     */
    List<SongVersion> getSongsPage(int limit, int offset, int sessionCookie);

    List<SongVersion> getSongsByAlbum(int songListId, int download_status, int syncedFile);

    List<SongVersion> getSongsByArtist(int isEnabled, int limit, int offset);


    List<SongVersion> getSongsByCategory(int playlistEntry, int limit, int offset);

    List<SongVersion> getSongsAround(int limit, int songListId, int sessionCookie);

    List<SongVersion> getSongsRange(int limit, int offset, int songListId);

    List<SongVersion> searchSongs(int limit, int offset, int isFavorite, int isPlaying, String keyword);

    void deleteSong(String songKey);

    void updateSongTitle(String songKey, String title);

    void updateSongRating(String songKey, int ratingEntry, int songListId);

    void resetExtra(String songKey, int downloadedSize);

}
