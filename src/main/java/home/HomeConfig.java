package home;

import app.chorus.BaseResponse2;

/**
 * The home screen's configuration (AppRepository's fetchHomeConfig); kept in the cache for fetchHomeConfig(true).
 */
public class HomeConfig extends BaseResponse2 {
}
