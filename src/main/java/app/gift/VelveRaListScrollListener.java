/*
 * Drives paging on the gift list. On any scroll that is not upward, it checks whether the last
 * item is on screen and, if no load is running, posts message 18 to the activity's handler.
 */
package app.gift;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaListActivity;

public class VelveRaListScrollListener extends RecyclerView.OnScrollListener {

    public final VelveRaListActivity activity;

    public VelveRaListScrollListener(VelveRaListActivity velveRaListActivity) {
        activity = velveRaListActivity;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Zero counts as well, so the zero-distance onScrolled call that RecyclerView makes after
        // a layout can also request a page.
        if (dy >= 0) {
            int visibleCount = activity.layoutManager.getChildCount();
            int totalCount = activity.layoutManager.getItemCount();
            int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
            // Asks for the next page once the end of the list is visible
            if (!activity.loading && totalCount <= firstVisible + visibleCount) {
                activity.handler.sendEmptyMessage(18);
            }
        }
    }
}
