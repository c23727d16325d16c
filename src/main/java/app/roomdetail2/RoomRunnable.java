package app.roomdetail2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

public final class RoomRunnable implements Runnable {
  /**
   * 0 sizes a grid item (the only kind; the task runner R8 had merged in as the other kind stands
   * in ReportingRunnable).
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  public RoomRunnable(Object target, Object payload, int kind){
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run(){
    switch(kind){
      case 0: {
        // Sizes the item to one grid column and shows it.
        RecyclerView recyclerview = (RecyclerView)target;

        BaseViewHolder h = (BaseViewHolder)payload;
        GridLayoutManager glm;
        RecyclerView.LayoutManager lm = recyclerview.getLayoutManager();
        if(lm instanceof GridLayoutManager){
          glm = (GridLayoutManager)lm;
        } else {
          glm = null;
        }
        // A non-grid layout counts as one column, so the item takes the full width.
        int spanCount = glm != null ? glm.getSpanCount() : 1;
        ViewGroup.LayoutParams params = h.itemView.getLayoutParams();
        if(params != null){
          // Width 1080 with 3 spans gives 360; integer division drops the remainder.
          params.width = recyclerview.getWidth() / spanCount;
        }
        h.itemView.setVisibility(View.VISIBLE);
        return;
      }
    }
  }
}
