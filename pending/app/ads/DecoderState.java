/*
 * Groups mutable decoder state, meaning a fragment record, counters and references to helpers,
 * which callers read and write directly through public fields.
 */
package app.ads;

public final class DecoderState {
   public final FragmentState state = new FragmentState();
   public final Allocator allocator;
   public int sampleIndex;
   public TrackHolder trackHolder;
   public SeekHolder seekHolder;
   public int frameCount;
   public int syncFrame;
   public FrameBuffer frameBuffer;
   public SampleReader sampleReader;

   /**
    * Clears the counters, the fragment record, the frame buffer and the seek holder, but keeps the
    * allocator, track holder and sample reader.
    */
   public final void reset() {
      FragmentState fragment = this.state;
      fragment.count = 0;
      fragment.time = 0L;
      fragment.flagged = false;
      fragment.pending = false;
      fragment.attachment = null;
      this.sampleIndex = 0;
      this.frameCount = 0;
      this.syncFrame = 0;
      this.frameBuffer = null;
      this.seekHolder = null;
   }

   public DecoderState(Allocator allocator) {
      this.allocator = allocator;
   }
}
