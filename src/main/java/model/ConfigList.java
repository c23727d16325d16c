package model;

import app.chorus.BaseResponse2;

/**
 * The configuration list (AppRepository's loadConfigList).
 */
public class ConfigList extends BaseResponse2 {
}
