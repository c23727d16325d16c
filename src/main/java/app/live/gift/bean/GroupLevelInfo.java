package app.live.gift.bean;

import app.chorus.BaseResponse2;

/**
 * The reply of a group's level (ApiService2.getGroupLevelInfo); no caller reads more than its status.
 */
public class GroupLevelInfo extends BaseResponse2 {
}
