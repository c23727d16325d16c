package app.ui;

import io.reactivex.disposables.Disposable;

import com.daldatia.widget.CropVideoView;

/**
 * Receives thumbnail loading events for a CropVideoView; completion and errors are ignored.
 */
public class CropVideoObserver implements qo.r {
   public final CropVideoView cropView;

   public CropVideoObserver(CropVideoView cropView) {
      this.cropView = cropView;
   }

   @Override
   public void a() {
   }

   @Override
   public void b(Throwable e) {
   }

   @Override
   public void c(Disposable disposable) {
      // A new subscription first cancels any earlier load before its handle is stored.
      this.cropView.cancelLoading();
      this.cropView.thumbnailDisposable = disposable;
   }

   @Override
   public void e(Object position) {
      // Each finished thumbnail triggers a redraw, from any thread.
      this.cropView.postInvalidate();
   }
}
