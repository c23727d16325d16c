package model;

import app.chorus.BaseResponse2;

/**
 * The reply of the song search by word (NetworkApi.searchSongByWord, KuroRepository.searchSongs); no caller reads more than its status.
 */
public class SongSearchResult extends BaseResponse2 {
}
