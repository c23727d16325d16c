package model;

import app.chorus.BaseResponse2;

/**
 * The reply of the song list search (NetworkApi.searchSongList); no caller reads more than its status.
 */
public class ChorusSearchResult extends BaseResponse2 {
}
