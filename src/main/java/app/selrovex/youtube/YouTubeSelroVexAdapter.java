/*
 * Adapter for the YouTube song book rows: every row uses one layout, has swipe enabled or disabled
 * per entry and gets its item view filled from the entry. Clicks on the edit and delete child
 * views first close the row's swipe menu, then go to the listener as onEditItem or onDeleteItem.
 */
package app.selrovex.youtube;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import adapter.BaseViewHolder;
import app.ui.SwipeMenuCallback;
import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexItemView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class YouTubeSelroVexAdapter extends BaseAdapter2<SelroVexItem, YouTubeSelroVexAdapter.ItemActionCallback> {

    public interface ItemActionCallback extends BaseAdapter2.ItemHolder<SelroVexItem> {
        void onDeleteItem(SelroVexItem item, int position);

        void onEditItem(SelroVexItem item, int position);
    }

    public YouTubeSelroVexAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, SelroVexItem data, int dataSetId) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "item");

        View rootView = holder.itemView;
        // Only rows whose root view is a SwipeMenuCallback get the toggle; entries with status 2
        // can swipe, and all others cannot.
        SwipeMenuCallback swipeMenuCallback = rootView instanceof SwipeMenuCallback ? (SwipeMenuCallback) rootView : null;
        if (swipeMenuCallback != null) {
            swipeMenuCallback.setSwipeEnable(data.isSwipeEnabled());
        }

        YTSelroVexItemView itemView = (YTSelroVexItemView) holder.findView(R.id.item);
        if (itemView != null) {
            itemView.bindSongInfo(data);
        }
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        ids.add(Integer.valueOf(R.id.edit));
        ids.add(Integer.valueOf(R.id.delete));
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_youtube_import_item;
    }

    @Override
    public void onChildClick(View view, int id, SelroVexItem item, int index) {
        ItemActionCallback callback;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");

        // The menu collapses only when the clicked child's direct parent is the swipe container,
        // and it collapses even when no listener is set.
        ViewParent parent = view.getParent();
        SwipeMenuCallback swipeMenuCallback = parent instanceof SwipeMenuCallback ? (SwipeMenuCallback) parent : null;
        if (swipeMenuCallback != null) {
            swipeMenuCallback.setExpanded(false);
        }
        // A null listener turns both actions into no-ops.
        if (id != R.id.delete) {
            if (id == R.id.edit && (callback = (ItemActionCallback) this.listener) != null) {
                callback.onEditItem(item, index);
                return;
            }
            return;
        }
        ItemActionCallback callback2 = (ItemActionCallback) this.listener;
        if (callback2 != null) {
            callback2.onDeleteItem(item, index);
        }
    }
}
