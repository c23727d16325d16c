/*
 * Serializable profile record with public fields; strings start null, and kind and level start at
 * zero.
 */
package app.data;

import java.io.Serializable;

public class UserProfile implements Serializable {
  public String name = null;
  public String path = null;
  public String alias = null;
  public String title = null;
  public String summary = null;
  public int kind = 0;
  public int level = 0;
  public String avatarUrl = null;
  public String coverUrl = null;
}
