/*
 * Embedded tab variant of RoomListFragment with its own layout and list id. Its refresh layout is
 * not looked up but assigned by RoomPagerAdapter, and it stays null until then.
 */
package app.roomlist;

import android.view.View;

import com.daldatia.utils.ui.sw.SwipeRefreshLayout;
import com.lorvevo.app.kge.R;

public final class RoomRecyclerFragment extends RoomListFragment {


    public SwipeRefreshLayout refreshLayout;

    @Override
    public View getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view_wp;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv;
    }

}
