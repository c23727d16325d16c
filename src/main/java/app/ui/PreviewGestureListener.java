/*
 * Handles long presses for a PreviewRecyclerView: it logs the press, clears the pressed state of
 * the child under the touch, clears focus and calls PreviewRecyclerView.applyInterceptTouch with
 * true.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.daldatia.widget.PreviewRecyclerView;

import app.audio3.Logger2;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
   @Override
   public void onLongPress(MotionEvent e) {
      Logger2.logDebug("PreviewRecyclerView", "onLongPress");
      // A null result, meaning no child was found at the point, skips the unpress step.
      View childView = this.recyclerView.selectChildAt(e);
      if (childView != null) {
         childView.setPressed(false);
      }

      super.onLongPress(e);
      this.recyclerView.clearFocus();
      PreviewRecyclerView.applyInterceptTouch(this.recyclerView, true);
   }

   public final PreviewRecyclerView recyclerView;

   public PreviewGestureListener(PreviewRecyclerView recyclerView) {
      super();
      this.recyclerView = recyclerView;
   }
}
