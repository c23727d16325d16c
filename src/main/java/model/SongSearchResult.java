package model;

import app.chorus.SongTagList;

/**
 * The reply of the song search by word (NetworkApi.searchSongByWord, KuroRepository.searchSongs):
 * a song list, as the song list page (types 9 and 17) shows it; KuroRepository.searchSongs adds
 * the local matches to it (SearchResultMerger).
 */
public class SongSearchResult extends SongTagList {
}
