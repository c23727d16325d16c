/*
 * Base for decoded server replies: a status code, a message, a cache flag and a next-page flag.
 * The factories build local success and error objects. Success means the code is exactly the
 * string "0", so the "-1" from createError always fails isSuccess.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2 implements Response, CacheFlagged {
  /**
   * Gson accepts "o", "0" or "error_code" as the input key and uses "o" when writing.
   */
  @SerializedName(value = "o", alternate = {"0", "error_code"})
  public String mCode;

  @SerializedName(value = "m", alternate = "error_msg")
  public String mMessage;

  @SerializedName("from_cache")
  private int mCache;

  @SerializedName(value = "np", alternate = "hasNextPage")
  public int mNextPage;

  public static BaseResponse2 createError(String errorMsg) {
    BaseResponse2 response2 = new BaseResponse2();
    "0".equals("-1");
    response2.mCode = "-1";
    response2.mMessage = errorMsg;
    return response2;
  }

  public static BaseResponse2 createSuccess() {
    BaseResponse2 response2 = new BaseResponse2();
    response2.mCode = "0";
    response2.mMessage = "";
    return response2;
  }

  @Override
  public boolean isSuccess() {
    // A null code is treated as failure, and the match is exact text, so "00" or " 0" also fails.
    return mCode != null && mCode.equals("0");
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public String getCode() {
    return mCode;
  }

  @Override
  public String getMessage() {
    return mMessage == null ? "" : mMessage;
  }

  @Override
  public boolean isFromCache() {
    // Any nonzero value counts as cached, and setFromCache only ever writes 1 or 0.
    return mCache != 0;
  }

  @Override
  public boolean hasNextPage() {
    // Only exactly 1 signals a further page; 0, 2 or a missing key all mean no more pages.
    return 1 == mNextPage;
  }

  @Override
  public void setFromCache(boolean cache) {
    mCache = cache ? 1 : 0;
  }
}
