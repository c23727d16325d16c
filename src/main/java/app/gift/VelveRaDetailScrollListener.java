/*
 * Drives paging on the gift detail list. On each downward scroll it checks whether the last item
 * is on screen and, if no load is running, posts message 18 to the activity's handler.
 */
package app.gift;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.onlineplayer.activity.VelveRaDetailActivity;

public class VelveRaDetailScrollListener extends RecyclerView.OnScrollListener {

    public final VelveRaDetailActivity activity;

    public VelveRaDetailScrollListener(VelveRaDetailActivity velveRaDetailActivity) {
        activity = velveRaDetailActivity;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only strictly downward movement counts, so zero-distance scroll calls never request a
        // page here.
        if (dy > 0) {
            int visibleCount = activity.layoutManager.getChildCount();
            int totalCount = activity.layoutManager.getItemCount();
            int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
            // Asks for the next page once the end of the list is visible
            if (!activity.loading && totalCount <= firstVisible + visibleCount) {
                // Queued on the handler rather than handled immediately, so the request runs after
                // this scroll callback returns.
                activity.handler.sendEmptyMessage(18);
            }
        }
    }
}
