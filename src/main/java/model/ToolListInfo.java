package model;

import app.chorus.BaseResponse2;

/**
 * The reply of the room tool list (NetworkApi.getToolList); no caller reads more than its status.
 */
public class ToolListInfo extends BaseResponse2 {
}
