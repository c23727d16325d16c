package app.signin;

import app.chorus.BaseResponse2;

/**
 * Reply of the new-user check (VipApiClient.getIsNewUser); no caller reads more than the
 * response status.
 */
public class NewUserResult extends BaseResponse2 {
}
