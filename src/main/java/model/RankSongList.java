package model;

import app.chorus.BaseResponse2;

/**
 * The reply of a song's rank list (NetworkApi.getRankSongs); no caller reads more than its status.
 */
public class RankSongList extends BaseResponse2 {
}
