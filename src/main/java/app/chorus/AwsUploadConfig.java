/*
 * Carries upload settings decoded from single-letter JSON keys: an upload type, a URL, and an S3
 * bucket, identity pool and region name. getRegions turns the region name string into the SDK's
 * Regions enum and logs the mapping. An unrecognised or absent name falls back to the default
 * region instead of failing.
 */
package app.chorus;

import com.amazonaws.regions.Regions;
import com.google.gson.annotations.SerializedName;
import app.audio3.Logger2;

public class AwsUploadConfig extends BaseResponse2 {
  /**
   * The fully qualified class name is used as the tag for the debug log line in getRegions.
   */
  private static final String TAG = AwsUploadConfig.class.getName();

  @SerializedName("a")
  private int mUploadType;

  @SerializedName("b")
  private String mAWSRegionName;//s3配置

  @SerializedName("c")
  private String mAWSIdentityPoolId;//s3配置

  @SerializedName("d")
  private String mAWSBucket;//s3配置

  @SerializedName("e")
  private String mUrl;

  public int getUploadType() {
    return mUploadType;
  }

  public String getBucket() {
    return mAWSBucket;
  }

  public String getIdentityPoolId() {
    return mAWSIdentityPoolId;
  }

  public String getRegionName() {
    return mAWSRegionName;
  }

  public String getUrl() {
    return mUrl;
  }

  public Regions getRegions() {
    String name = mAWSRegionName;
    // This starting value is kept whenever no case matches, so any unlisted or misspelled name
    // resolves to the default region rather than throwing.
    Regions regions = Regions.DEFAULT_REGION;

    // Switching on a String calls equals, so a missing region name is switched on as an empty string.
    switch (name == null ? "" : name) {
      // An explicit unknown name gives the same result as a name that matches nothing.
      case "AWSRegionUnknown":
        regions = Regions.DEFAULT_REGION;
        break;
      case "AWSRegionUSEast1":
        regions = Regions.US_EAST_1;
        break;
      case "AWSRegionUSEast2":
        regions = Regions.US_EAST_2;
        break;
      case "AWSRegionUSWest1":
        regions = Regions.US_WEST_1;
        break;
      case "AWSRegionUSWest2":
        regions = Regions.US_WEST_2;
        break;
      case "AWSRegionEUWest1":
        regions = Regions.EU_WEST_1;
        break;
      case "AWSRegionEUWest2":
        regions = Regions.EU_WEST_2;
        break;
      case "AWSRegionEUWest3":
        regions = Regions.EU_WEST_3;
        break;
      case "AWSRegionEUCentral1":
        regions = Regions.EU_CENTRAL_1;
        break;
      case "AWSRegionEUNorth1":
        regions = Regions.EU_NORTH_1;
        break;
      case "AWSRegionAPEast1":
        regions = Regions.AP_EAST_1;
        break;
      case "AWSRegionAPSouth1":
        regions = Regions.AP_SOUTH_1;
        break;
      case "AWSRegionAPSoutheast1":
        regions = Regions.AP_SOUTHEAST_1;
        break;
      case "AWSRegionAPSoutheast2":
        regions = Regions.AP_SOUTHEAST_2;
        break;
      case "AWSRegionAPNortheast1":
        regions = Regions.AP_NORTHEAST_1;
        break;
      case "AWSRegionAPNortheast2":
        regions = Regions.AP_NORTHEAST_2;
        break;
      case "AWSRegionSAEast1":
        regions = Regions.SA_EAST_1;
        break;
      case "AWSRegionCACentral1":
        regions = Regions.CA_CENTRAL_1;
        break;
      case "AWSRegionCNNorth1":
        regions = Regions.CN_NORTH_1;
        break;
      case "AWSRegionCNNorthWest1":
        regions = Regions.CN_NORTHWEST_1;
        break;
      // This key maps to the SDK's GovCloud constant, which has no US_GOV_WEST-style name to match
      // against.
      case "AWSRegionUSGovWest1":
        regions = Regions.GovCloud;
        break;
      case "AWSRegionUSGovEast1":
        regions = Regions.US_GOV_EAST_1;
        break;
    }

    // The log shows the raw name, which can be null, next to the chosen region, so a silent
    // fallback to the default is visible here.
    Logger2.logDebug(TAG, "getAWSRegions: " + name + "->" + regions);

    return regions;
  }
}
