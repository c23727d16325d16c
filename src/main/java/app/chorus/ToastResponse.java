package app.chorus;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the toast text as the message when it is non-empty.
 */
public class ToastResponse extends BaseResponse2 {
  @SerializedName("toast")
  private String toast;

  @Override
  public String getMessage() {
    return toast == null || toast.isEmpty() ? super.getMessage() : toast;
  }
}
