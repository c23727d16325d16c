package app.live.gift.bean;

import app.chorus.BaseResponse2;

/**
 * The reply of one gift's detail (ApiService2.getGiftDetail); no caller reads more than its status.
 */
public class GiftDetailInfo extends BaseResponse2 {
}
