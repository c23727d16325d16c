package charm;

import app.chorus.BaseResponse2;

/**
 * The reply of a room's monthly charm request (NetworkApi.getCharmRoomMonth); no caller reads more than its status.
 */
public class CharmMonthInfo extends BaseResponse2 {
}
