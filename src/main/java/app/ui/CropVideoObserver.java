/*
 * Watches a thumbnail load for a CropVideoView. On subscribe it cancels the view's current loading
 * and stores the new subscription on the view, and on success it asks the view to redraw.
 * Completion and errors are ignored.
 */
package app.ui;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import com.daldatia.widget.CropVideoView;

public class CropVideoObserver implements MaybeObserver {
   public final CropVideoView cropView;

   public CropVideoObserver(CropVideoView cropView) {
      this.cropView = cropView;
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onError(Throwable e) {
   }

   @Override
   public void onSubscribe(Disposable disposable) {
      this.cropView.cancelLoading();
      this.cropView.thumbnailDisposable = disposable;
   }

   @Override
   public void onSuccess(Object position) {
      // postInvalidate may be called from a non-UI thread, so the result can arrive on any
      // scheduler.
      this.cropView.postInvalidate();
   }
}
