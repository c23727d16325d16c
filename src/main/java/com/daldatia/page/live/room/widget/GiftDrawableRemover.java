/*
 * Posted task that detaches one SVGA gift view from its GiftFrame and hands it back to the frame's
 * pool for reuse.
 */
package com.daldatia.page.live.room.widget;

import kotlin.jvm.internal.Intrinsics;

public final class GiftDrawableRemover implements Runnable {
   public final GiftFrame frame;
   public final GiftFrame.SvgaGiftView drawable;

   public GiftDrawableRemover(final GiftFrame frame, final GiftFrame.SvgaGiftView drawable) {
      this.frame = frame;
      this.drawable = drawable;
   }

   @Override
   public final void run() {
      final GiftFrame frame = this.frame;
      final GiftFrame.SvgaGiftView drawable = this.drawable;
      Intrinsics.checkNotNullParameter(frame, "this$0");
      Intrinsics.checkNotNullParameter(drawable, "$drawable");

      // The view is removed without a layout request before release, so it is detached before the
      // pool can hand it out again.
      frame.removeViewInLayout(drawable);
      frame.giftViewPool.release(drawable);
   }
}
