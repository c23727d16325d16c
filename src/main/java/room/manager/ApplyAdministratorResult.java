package room.manager;

import java.util.List;

import app.chorus.BaseResponse2;
import app.live.room.RoomManager;

/**
 * Reply of the administrator applications list: the applicants, how many administrators the room
 * has and how many users applied; the manager page shows the counts in its two tab titles.
 */
public class ApplyAdministratorResult extends BaseResponse2 {
    private int administratorNum;
    private int applicantNum;
    private List<RoomManager> userInfoList;

    public int getAdministratorNum() {
        return administratorNum;
    }

    public int getApplicantNum() {
        return applicantNum;
    }

    public List<RoomManager> getUserInfoList() {
        return userInfoList;
    }
}
