package roomlist;

import app.chorus.BaseResponse2;

/**
 * One page of the vertical room list (NetworkApi.getVerticalList); no caller reads more than its status.
 */
public class RoomPageList extends BaseResponse2 {
}
