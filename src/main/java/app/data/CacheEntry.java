/*
 * Serializable record of a name, path, index (default -1) and count (default 0).
 */
package app.data;

import java.io.Serializable;

public class CacheEntry implements Serializable {
  public String name = null;
  public String path = null;
  public int index = -1;
  public int count = 0;
}
