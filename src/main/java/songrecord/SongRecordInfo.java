package songrecord;

import app.chorus.BaseResponse2;

/**
 * The reply of one song record (NetworkApi.getSongRecord); no caller reads more than its status.
 */
public class SongRecordInfo extends BaseResponse2 {
}
