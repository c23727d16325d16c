/*
 * Lets the user drag rows of the activity's YouTube list up and down, with swiping turned off.
 * onMove accepts every target, so ItemTouchHelper goes on to call onMoved. onMoved swaps the two
 * items in the adapter's backing list, then tells the adapter about the move and the affected
 * range of rows. The adapter is fetched again from the activity on each use rather than being held
 * here.
 */
package com.daldatia.page.live.room.lm;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import adapter.ListBackedAdapter;

public final class ReorderCallback extends ItemTouchHelper.Callback {

    public final YoutubeActivity activity;

    public ReorderCallback(YoutubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Drag is allowed only vertically, and the zero swipe flags mean onSwiped never has work
        // to do.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Accepting every target means ItemTouchHelper calls onMoved for each step of a drag.
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // A drag that starts on a position with no item changes nothing and sends no notification.
        if(activity.getYoutubeAdapter().getItem(fromPos) == null) return;
        // swap the backing items so the data follows the dragged row
        ListBackedAdapter adapter = activity.getYoutubeAdapter();
        int count = adapter.getItemCount();
        // Both positions must be inside the list before the swap touches it.
        if (fromPos < count && toPos < count) {
            List items = adapter.items;
            // The inner set puts the source item at toPos and returns the item it replaced, which
            // the outer set stores at fromPos: with [A, B, C], moving 0 to 2 gives [C, B, A].
            items.set(fromPos, items.set(toPos, items.get(fromPos)));
        }
        // The range that follows starts at the lower position and counts both ends, so moving 4 to
        // 1 refreshes 4 rows from 1, passing the "number" payload.
        activity.getYoutubeAdapter().notifyItemMoved(fromPos, toPos);
        // refresh the displayed numbers of every row between the two positions
        activity.getYoutubeAdapter().notifyItemRangeChanged(Math.min(fromPos, toPos), Math.abs(fromPos - toPos) + 1, "number");
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int fromPos) {
        // Left empty because the movement flags disable swiping.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
