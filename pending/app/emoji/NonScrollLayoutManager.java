package app.emoji;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 横向LayoutManager，可通过 verticalScrollEnabled 关闭滚动
 */
public final class NonScrollLayoutManager extends LinearLayoutManager {

    /**
     * Only g() reads this flag, so clearing it stops g() returning true; h() never depends on it.
     */
    public boolean verticalScrollEnabled = true;

    public NonScrollLayoutManager(Context context) {
        super(HORIZONTAL, false);
    }

    @Override
    public boolean g() {
        return verticalScrollEnabled;
    }

    @Override
    public boolean h() {
        return false;
    }

}
