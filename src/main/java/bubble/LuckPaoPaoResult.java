package bubble;

import app.chorus.BaseResponse2;

/**
 * The reply of the lucky bubble reward request (NetworkApi.getLuckPaoPaoReward); no caller reads more than its status.
 */
public class LuckPaoPaoResult extends BaseResponse2 {
}
