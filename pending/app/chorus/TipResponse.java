package app.chorus;

import kj.c_2;

/**
 * Prefers the tip text as the message when it is non-empty.
 */
public class TipResponse extends BaseResponse2 {
  @c_2("tip")
  private String tip;

  @Override
  public String getMessage() {
    return tip == null || tip.isEmpty() ? super.getMessage() : tip;
  }
}
