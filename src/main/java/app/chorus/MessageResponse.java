package app.chorus;

import kj.c_2;

/**
 * Message lookup order is the message field, then the tip, then the base message.
 */
public class MessageResponse extends TipResponse {
  @c_2("message")
  private String msg;

  @c_2("title")
  private String title;

  @Override
  public String getMessage() {
    return msg == null || msg.isEmpty() ? super.getMessage() : msg;
  }

  public final String getTitle() {
    return this.title;
  }
}
