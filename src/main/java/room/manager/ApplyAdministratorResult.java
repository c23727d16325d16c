package room.manager;

import app.chorus.BaseResponse2;

/**
 * Reply of the administrator applications list: how many administrators the room has and how
 * many users applied; the manager page shows them in its two tab titles.
 */
public class ApplyAdministratorResult extends BaseResponse2 {
    private int administratorNum;
    private int applicantNum;

    public int getAdministratorNum() {
        return administratorNum;
    }

    public int getApplicantNum() {
        return applicantNum;
    }
}
