/*
 * Serializable message record with public fields only; url, tag, icon and badge start null, type,
 * level and page values start at zero, read starts false, and the rest take Java's defaults.
 */
package app.data;

import java.io.Serializable;

public class MessageInfo implements Serializable {
  public String title;
  public int count;
  public int rank;
  public String time;
  public String content;
  public int state;
  public String url = null;
  public String tag = null;
  public int type = 0;
  public String sender;
  public int level = 0;
  public int pageIndex = 0;
  public int pageSize = 0;
  public String token = null;
  public boolean read = false;
  public int subtype;
  public String icon = null;
  public String extra;
  public String badge = null;
  public String description;
  public String downloadTime;
  public String stateTime;
  public boolean enabled;
}
