package app.chorus;

import com.google.gson.annotations.SerializedName;

/**
 * Prefers the tip text as the message when it is non-empty.
 */
public class TipResponse extends BaseResponse2 {
  @SerializedName("tip")
  private String tip;

  @Override
  public String getMessage() {
    return tip == null || tip.isEmpty() ? super.getMessage() : tip;
  }
}
