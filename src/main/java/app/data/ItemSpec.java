/*
 * Serializable item settings whose constructors each set a different subset of fields; unset
 * fields keep priority 17, width and height -1, and zero, null or false elsewhere.
 */
package app.data;

import java.io.Serializable;

public class ItemSpec implements Serializable {
  public int priority = 17;
  public int flag = 0;
  public int level = 0;
  public String label = null;
  public int width = -1;
  public int height = -1;
  public boolean enabled = false;

  public ItemSpec() {
  }

  public ItemSpec(int level, String label) {
    this.level = level;
    this.label = label;
  }

  public ItemSpec(int level, String label, int limit) {
    this.level = level;
    this.label = label;
    this.height = limit;
  }

  /**
   * score is stored in height and flag in width, so the flag field stays 0.
   */
  public ItemSpec(int level, String label, int score, int flag) {
    this.level = level;
    this.label = label;
    this.height = score;
    this.width = flag;
  }

  public ItemSpec(int level, String label, boolean enabled, int flag, int priority) {
    this.level = level;
    this.label = label;
    this.enabled = enabled;
    this.flag = flag;
    this.priority = priority;
  }
}
