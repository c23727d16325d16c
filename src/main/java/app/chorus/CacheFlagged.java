/*
 * Lets a reply record and report whether it came from a cache.
 */
package app.chorus;

public interface CacheFlagged {
  boolean isFromCache();
  void setFromCache(boolean flag);
}
