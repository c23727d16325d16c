package detail;

import app.chorus.BaseResponse2;

/**
 * The detail of an item of one DetailType (AppRepository's loadDetail).
 */
public class DetailResult extends BaseResponse2 {
}
