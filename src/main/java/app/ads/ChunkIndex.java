/*
 * Maps a time to a stored value through a floor binary search over the chunk start times, and
 * reports a duration taken from the final chunk.
 */
package app.ads;

public final class ChunkIndex implements SeekMap {
   public final long[] values;
   public final long[] times;
   public final long durationUs;

   @Override
   public final long getSampleAt(long timeUs) {
      return this.values[SearchUtil.binarySearchFloor(this.times, timeUs, true, true)];
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   public ChunkIndex(int[] sizes, long[] values, long[] durations, long[] times) {
      this.values = values;
      this.times = times;
      int length = sizes.length;
      // Only the sizes length decides emptiness. For example, times {0, 1000} and durations {1000,
      // 500} give 1500, and an empty array gives 0.
      if (length > 0) {
         int last = length - 1;
         // total duration ends with the last chunk's start time plus its duration
         this.durationUs = durations[last] + times[last];
      } else {
         this.durationUs = 0L;
      }
   }
}
