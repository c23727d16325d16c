package room.manager;

import java.util.List;

import app.chorus.BaseResponse2;
import app.live.room.RoomManager;

/**
 * Reply of the room manager calls (admin list, add/remove admins, mute users): the room's
 * administrators, the room's user limit, the room-level page and, on failure, a detail text.
 */
public class RoomManagerResult extends BaseResponse2 {
    private List<RoomManager> userInfoList;
    private int maxUserNum;
    private String roomLevelPageUrl;
    private String detail;

    public List<RoomManager> getUserInfoList() {
        return userInfoList;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public String getRoomLevelPageUrl() {
        return roomLevelPageUrl;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The room user id of the first user in the list, the paging anchor of the next page; null
     * when the list is empty.
     */
    public String getFirstUserId() {
        if (userInfoList == null || userInfoList.isEmpty() || userInfoList.get(0) == null) {
            return null;
        }
        return userInfoList.get(0).getRoomUserId();
    }
}
