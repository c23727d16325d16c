/*
 * getMessage prefers a nonempty "message" value, then the tip from TipResponse, then the base
 * message or an empty string.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class MessageResponse extends TipResponse {
  @SerializedName("message")
  private String msg;

  @SerializedName("title")
  private String title;

  @Override
  public String getMessage() {
    return msg == null || msg.isEmpty() ? super.getMessage() : msg;
  }

  public final String getTitle() {
    return this.title;
  }
}
