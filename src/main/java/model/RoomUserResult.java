package model;

import app.chorus.BaseResponse2;

/**
 * The reply of the room user removal (NetworkApi.removeRoomUser); no caller reads more than its status.
 */
public class RoomUserResult extends BaseResponse2 {
}
