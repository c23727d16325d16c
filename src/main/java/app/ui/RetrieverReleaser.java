/*
 * Releases the crop view's retriever and clears the field. It does nothing when no retriever is
 * held.
 */
package app.ui;

import com.daldatia.widget.CropVideoView;

import io.reactivex.functions.Action;
import java.io.IOException;

public class RetrieverReleaser implements Action {
   public final CropVideoView cropView;

   public RetrieverReleaser(CropVideoView cropView) {
      this.cropView = cropView;
   }

   @Override
   public void run() throws IOException {
      if(this.cropView.retriever != null) {
         this.cropView.retriever.release();
         // Clearing the field makes a repeated run do nothing.
         this.cropView.retriever = null;
      }
   }
}
