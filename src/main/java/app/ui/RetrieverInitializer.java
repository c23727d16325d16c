/*
 * Opens a MediaMetadataRetriever on the crop view's video path and stores it on the view. It runs
 * as a Consumer and ignores its argument.
 */
package app.ui;

import android.media.MediaMetadataRetriever;

import com.daldatia.widget.CropVideoView;
import io.reactivex.functions.Consumer;

public class RetrieverInitializer implements Consumer {
   public final CropVideoView cropView;

   public RetrieverInitializer(CropVideoView cropView) {
      this.cropView = cropView;
   }

    @Override
   public void accept(Object disposable) {
      this.cropView.retriever = new MediaMetadataRetriever();
      // The retriever is assigned before setDataSource, so the view holds it even if opening the
      // path throws.
      this.cropView.retriever.setDataSource(this.cropView.videoPath);
   }
}
