/*
 * Makes one thumbnail for a frame index of the crop view's video, stores it in the view's
 * thumbnails map, and returns the same index. The retriever on the view must already be open. The
 * frame is scaled to thumbWidth by thumbHeight, a 9:16 slice is cut from its left edge, and both
 * the raw frame and the scaled bitmap are recycled.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Build;

import com.daldatia.widget.CropVideoView;

import io.reactivex.functions.Function;
import timing.ElapsedLog;

public class ThumbnailLoader implements Function {
   public final CropVideoView cropView;

   public ThumbnailLoader(CropVideoView cropView) {
      this.cropView = cropView;
   }

   @Override
   public Object apply(Object o) {
      Integer position = (Integer) o;
      long l1 = System.currentTimeMillis();
      Bitmap scaled;
      if(Build.VERSION.SDK_INT >= 27) {
         // The frame time is index times frameInterval in microseconds; for example, index 3 with
         // 500000 gives 1.5 s. Option 2 is OPTION_CLOSEST_SYNC.
         scaled = this.cropView.retriever.getScaledFrameAtTime((long)position.intValue() * this.cropView.frameInterval, 2, this.cropView.thumbWidth, this.cropView.thumbHeight);
      } else {
         Bitmap frame = this.cropView.retriever.getFrameAtTime((long)position.intValue() * this.cropView.frameInterval);
         if(frame != null) {
            int height = this.cropView.thumbHeight;
            int width = this.cropView.thumbWidth;
            // Scaling ignores the frame's aspect ratio and skips filtering.
            scaled = Bitmap.createScaledBitmap(frame, width,height, false) ;
            frame.recycle();
         } else {
            scaled = null;
         }
      }

      if(scaled != null) {
         // thumbWidth must be at least thumbHeight × 9 / 16, or createBitmap throws. For example,
         // a height of 160 cuts a slice 90 wide.
         int thumbHeight = this.cropView.thumbHeight;
         // keep a 9:16 slice from the left edge of the frame
         Bitmap bitmap = Bitmap.createBitmap(scaled, 0, 0, (int) (thumbHeight * 9.0F / 16.0F), thumbHeight, null, false);
         scaled.recycle();
         // A missing frame leaves no entry in the map, but the index is still returned.
         this.cropView.thumbnails.put(position, bitmap);
      }

      // Logs the time since l1 under the view's tag.
      ElapsedLog.log(l1 , android.support.v4.media.StringBuilderFactory.create("mThumbnails1: "), CropVideoView.TAG);
      return position;
   }
}
