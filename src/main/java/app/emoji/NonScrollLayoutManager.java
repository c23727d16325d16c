package app.emoji;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 横向LayoutManager，可通过 verticalScrollEnabled 关闭滚动
 */
public final class NonScrollLayoutManager extends LinearLayoutManager {

    /**
     * Only canScrollHorizontally() reads this flag, so clearing it stops the horizontal list scrolling; canScrollVertically() never depends on it.
     */
    public boolean verticalScrollEnabled = true;

    public NonScrollLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return verticalScrollEnabled;
    }

}
