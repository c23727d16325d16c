package room.manager;

import app.chorus.BaseResponse2;

/**
 * Reply of the administrator invite check (VipApiClient.getInviteList); the room user list only
 * asks whether it succeeded before it shares the room with the invited user.
 */
public class InviteInfo extends BaseResponse2 {
}
