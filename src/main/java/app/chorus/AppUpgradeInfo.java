package app.chorus;

import java.util.concurrent.TimeUnit;
import kj.c_2;

/**
 * Update check payload; every field is filled from the response by name, and the interval keeps
 * its default when the key is absent.
 */
public class AppUpgradeInfo extends BaseResponse2 {
  /**
   * Twelve hours expressed in seconds, which is 43200.
   */
  public static final long DEFAULT_UPGRADE_INTERVAL = TimeUnit.HOURS.toSeconds(12);

  @c_2("version_code")
  private int mVersionCode;

  @c_2("version_name")
  private String mVersionName;

  @c_2("description")
  private String mDescription;

  @c_2("positive")
  private String mPositive;

  @c_2("negative")
  private String mNegative;

  @c_2("link")
  private String mLink;

  @c_2("force_update")
  private int mForceUpdate;

  @c_2("min_version")
  private int mMinVersion;

  @c_2("expect_version")
  private int mExpectVersion;

  @c_2("interval")
  private long mUpdateInterval = DEFAULT_UPGRADE_INTERVAL;

  @c_2("title_gravity")
  private int mTitleGravity;

  @c_2("title")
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
    return code < mVersionCode && mMinVersion <= code && code <= (mExpectVersion <= 0 ? Integer.MAX_VALUE : mExpectVersion);
  }

  /**
   * Any positive value counts as a forced update, so value 2 also passes here.
   */
  public boolean isForceUpdate() {
    return mForceUpdate > 0;
  }

  /**
   * Only the value 2 marks the stricter required form, while value 1 passes isForceUpdate alone.
   */
  public boolean isForceUpdateRequired() {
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
