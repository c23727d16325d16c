/*
 * Turns gestures from the adapter's detector into select mode and drags. A long press first
 * switches the adapter into select mode. Then, like any press, it hands the item under the finger
 * to the touch helper, which starts a drag only while select mode is on. A null RecyclerView skips
 * the drag step.
 */
package app.album2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
      public final RecyclerView view;
      public final PhotoListAdapter.SelectionTouchHelper helper;
      public final PhotoListAdapter adapter;

      public TouchGestureListener(RecyclerView view, PhotoListAdapter.SelectionTouchHelper helper, PhotoListAdapter adapter) {
         super();
         this.view = view;
         this.helper = helper;
         this.adapter = adapter;
      }

    @Override
    public boolean onDown(MotionEvent e) {
            RecyclerView view = this.view;
            if (view != null) {
                PhotoListAdapter.SelectionTouchHelper.handleTouchDown(this.helper, view, e);
            }

            // The return value is false; a down event still lets the detector schedule the long
            // press.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Select mode is set before the drag check, so the same long press can start dragging
            // at once.
            this.adapter.setSelectMode(true);
            RecyclerView view = this.view;
            if (view != null) {
                PhotoListAdapter.SelectionTouchHelper.handleTouchDown(this.helper, view, e);
            }
   }
}
