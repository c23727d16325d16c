package bubble;

import app.chorus.BaseResponse2;

/**
 * The reply of sending a lucky bubble (NetworkApi.sendLuckPaoPao); no caller reads more than its status.
 */
public class LuckPaoPaoSendResult extends BaseResponse2 {
}
