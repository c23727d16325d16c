package model;

import app.chorus.BaseResponse2;

/**
 * The reply of uploading a play record (NetworkApi.uploadPlayRecord); no caller reads more than its status.
 */
public class PlayRecordUploadResult extends BaseResponse2 {
}
