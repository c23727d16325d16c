package model;

import app.chorus.BaseResponse2;

/**
 * One page of a song or chorus list (NetworkApi.getSongListEntry, getSongListResult, getChorusListResult...); no caller reads more than its status.
 */
public class SongListPage extends BaseResponse2 {
}
