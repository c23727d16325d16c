package roomsetting;

import app.chorus.BaseResponse2;

/**
 * The reply of a room's detail page (NetworkApi.getRoomDetail); no caller reads more than its status.
 */
public class RoomSettingDetail extends BaseResponse2 {
}
