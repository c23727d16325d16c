package app.group;

import app.chorus.BaseResponse2;

/**
 * The reply of one record of a group (ApiService2.getGroupRecord); no caller reads more than its status.
 */
public class GroupRecordInfo extends BaseResponse2 {
}
