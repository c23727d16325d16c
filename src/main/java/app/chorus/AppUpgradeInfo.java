/*
 * Holds a server-sent upgrade prompt decoded by Gson on top of the shared response code and
 * message. A caller passes its own version code to isVersionApplicable to decide whether the
 * prompt applies. It then reads isForceUpdate or isForceUpdateRequired and the text and link
 * getters to build the prompt.
 */
package app.chorus;

import java.util.concurrent.TimeUnit;
import com.google.gson.annotations.SerializedName;

public class AppUpgradeInfo extends BaseResponse2 {
  /**
   * Twelve hours in seconds, 43200. Because it is the field initializer for the interval, the
   * value stays in place when the JSON has no "interval" key.
   */
  public static final long DEFAULT_UPGRADE_INTERVAL = TimeUnit.HOURS.toSeconds(12);

  @SerializedName("version_code")
  private int mVersionCode;

  @SerializedName("version_name")
  private String mVersionName;

  @SerializedName("description")
  private String mDescription;

  @SerializedName("positive")
  private String mPositive;

  @SerializedName("negative")
  private String mNegative;

  @SerializedName("link")
  private String mLink;

  @SerializedName("force_update")
  private int mForceUpdate;

  @SerializedName("min_version")
  private int mMinVersion;

  @SerializedName("expect_version")
  private int mExpectVersion;

  @SerializedName("interval")
  private long mUpdateInterval = DEFAULT_UPGRADE_INTERVAL;

  @SerializedName("title_gravity")
  private int mTitleGravity;

  @SerializedName("title")
  private String mTitle;

  public String getDescription() {
    return mDescription;
  }

  public String getLink() {
    return mLink == null ? "http://link_to_google_play_store|" : mLink;
  }

  public String getNegative() {
    return mNegative;
  }

  public String getPositive() {
    return mPositive;
  }

  // An expect version of zero or less means there is no upper bound.
  public boolean isVersionApplicable(int code) {
    // The installed code must be strictly below the offered version and inside the min to expect
    // range. Example with version 120, min 100 and expect 0: code 110 gives true, code 120 gives
    // false because it is not below 120, and code 90 gives false because it is under the minimum.
    return code < mVersionCode && mMinVersion <= code && code <= (mExpectVersion <= 0 ? Integer.MAX_VALUE : mExpectVersion);
  }

  public boolean isForceUpdate() {
    // Any positive value counts, so both 1 and 2 make this true.
    return mForceUpdate > 0;
  }

  public boolean isForceUpdateRequired() {
    // Only exactly 2 passes here, so a value of 1 prompts through isForceUpdate without making the
    // update required.
    return 2 == mForceUpdate;
  }

  public String getTitle() {
    return mTitle;
  }

  public int getTitleGravity() {
    return mTitleGravity;
  }

  public long getUpdateInterval() {
    return mUpdateInterval;
  }
}
