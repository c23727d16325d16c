/*
 * Reports position as its start time and 0 as its end time, and holds a shared static map from
 * strings to longs.
 */
package app.audio2;

import java.util.HashMap;

public final class SimpleClock implements TimeSource {

  public long position;

  @Override
  public long getStartTime() {
    return position;
  }

  @Override
  public long getEndTime() {
    return 0;
  }

  public static final HashMap<String, Long> timestamps = new HashMap<>();
}
