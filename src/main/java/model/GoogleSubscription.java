package model;

import app.chorus.BaseResponse2;

/**
 * The reply of the server's check of a Google Play subscription (NetworkApi.googlePayValidate); no caller reads more than its status.
 */
public class GoogleSubscription extends BaseResponse2 {
}
