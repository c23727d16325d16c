/*
 * Drives drag-to-reorder for the accompaniment list, allowing only up and down drags and no
 * swipes. onMove accepts every target. onMoved swaps the two positions in the shared manager's
 * list while holding the manager's lock, then posts a Move event carrying the from and to
 * positions to the manager's events LiveData.
 */
package com.daldatia.page.live.room.karaoke.backgroundaccompaniment;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.audio3.LazyLiveData;
import app.data.SongInfo;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ReorderCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter((RecyclerView)recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter((RecyclerView.ViewHolder)viewHolder, "viewHolder");
        int moveFlags = ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        return moveFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter((RecyclerView)recyclerView,  "recyclerView");
        // Accepting every target lets ItemTouchHelper go on to call onMoved for each step; nothing
        // here notifies the adapter directly.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter((RecyclerView.ViewHolder)viewHolder, "viewHolder");
        // do nothing
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
            RecyclerView.ViewHolder target, int toPos, int x, int y) {
         Intrinsics.checkNotNullParameter((RecyclerView)recyclerView,  "recyclerView");
         super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
         BackgroundAccompanimentManager manager = BackgroundAccompanimentManager.INSTANCE;
        // Holding the manager's monitor keeps the size check and the swap together against other
        // code that synchronizes on the manager.
        synchronized (manager) {
            int size = manager.getList().size();
            // A position at or past the end of the list skips both the swap and the event, so a
            // stale position cannot throw.
            if (fromPos < size && toPos < size) {
                // Swap both entries, then announce the move
                SongInfo songInfo = (SongInfo) manager.getList().set(fromPos,
                        manager.getList().set(toPos, manager.getList().get(fromPos)));
                LazyLiveData<Pair<BackgroundAccompanimentManager.PlayAction, Object>> eventsLiveData = BackgroundAccompanimentManager.INSTANCE.getEvents();
                Pair pair = new Pair(BackgroundAccompanimentManager.PlayAction.Move, new Pair(fromPos, toPos));
                // postValue may be called from any thread; observers receive the pair on the main
                // thread.
                eventsLiveData.getLiveData().postValue(pair);
            }
        }
    }

}
