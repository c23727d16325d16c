/*
 * Drives drag reordering of the album home grid through ItemTouchHelper. Items may move in four
 * directions under a GridLayoutManager and only up or down otherwise; swipe flags are zero.
 * Long-press dragging is off, so a drag only starts when a caller starts it on the helper. onMove
 * reorders the adapter's photos list in place and notifies the move. When a drag ends, clearView
 * asks the host AlbumHomeActivity to clear the item's selection animation. The adapter field must
 * be an AlbumHomeAdapter, and host, when set, an AlbumHomeActivity, or the casts throw.
 */
package album.ui;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLogger;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import java.util.Collections;

public class DragItemTouchCallback extends ItemTouchHelper.Callback implements ItemTouchHelper.ViewDropHandler
{
    public interface DragHost
    {
    }

    public interface DragAdapter
    {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // The constructor does not set host; until it is assigned, clearView skips the animation
        // call.
        if (host != null)
        {
            AlbumHomeActivity activity = (AlbumHomeActivity)host;
            activity.animateItemSelection(viewHolder.itemView, false);
        }
    }

    public DragItemTouchCallback(DragAdapter adapter)
    {
        this.adapter = adapter;
    }

    // 宿主
    public DragHost host;
    // 拖动回调
    public DragAdapter adapter;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
    }

    @Override
    public void prepareForDrop(View receiver, View dropPoint, int toPos, int fromPos)
    {
        AppLogger.getInstance().writeLog("DragItemTouchCallback prepareForDrop");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
        {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        else
        {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            // Fades with horizontal distance: a swipe of half the item's width gives alpha 1 - 0.5
            // = 0.5.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
        else
        {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        // 分别获取被拖动的item和目标item的position
        int fromPos = viewHolder.getAdapterPosition();
        int targetPos = target.getAdapterPosition();

        // 更新数据集
        AlbumHomeAdapter myAdapter = (AlbumHomeAdapter) adapter;
        // Adjacent swaps shift the item one slot at a time. For example, moving from 1 to 4 swaps
        // (1,2), (2,3) and (3,4), so the dragged photo lands at 4 and the old items 2 to 4 each
        // shift back one slot, matching what notifyItemMoved tells the view.
        if (fromPos < targetPos)
        {
            for (int i = fromPos; i < targetPos; i++)
            {
                Collections.swap(myAdapter.photos, i, i + 1);
            }
        }
        else
        {
            for (int i = fromPos; i > targetPos; i--)
            {
                Collections.swap(myAdapter.photos, i, i - 1);
            }
        }

        // 通知外部数据更新
        myAdapter.notifyItemMoved(fromPos, targetPos);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i)
    {
        int pos = viewHolder.getAdapterPosition();

        // 删除数据集
        AlbumHomeAdapter myAdapter = (AlbumHomeAdapter) adapter;
        // Removes the photo at the holder's adapter position and reports one removed item.
        myAdapter.photos.remove(pos);
        // 通知外部数据删除
        myAdapter.notifyItemRangeRemoved(pos, 1);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y)
    {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }
}
