package app.chorus;

import kj.c_2;

/**
 * Uses the toast text as the message when it is non-empty.
 */
public class ToastResponse extends BaseResponse2 {
  @c_2("toast")
  private String toast;

  @Override
  public String getMessage() {
    return toast == null || toast.isEmpty() ? super.getMessage() : toast;
  }
}
