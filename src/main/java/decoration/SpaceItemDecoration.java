package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between a list's items: along one orientation (RecyclerView.HORIZONTAL 0: a gap after
 * each item but the last; VERTICAL 1: below each item but the last), or, with the space alone,
 * half the space on every side of each item (grids).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int BOTH = -1;
    private final int orientation;
    private final int space;

    public SpaceItemDecoration(int space) {
        this(BOTH, space);
    }

    public SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == BOTH) {
            int half = space / 2;
            outRect.set(half, half, half, half);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean last = adapter == null || position == adapter.getItemCount() - 1;
        int gap = last ? 0 : space;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, gap, 0);
        } else {
            outRect.set(0, 0, 0, gap);
        }
    }
}
