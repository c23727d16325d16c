/*
 * Binds each ChannelPage.CellGroup to one shared row layout holding an icon, a title and a nested
 * RecyclerView, whose items are shown by a DiscoverAdapter2 built on first bind and refilled on
 * later binds. The cell type serves as view type, so a recycled row always meets the same cell
 * type and keeps the layout manager, decorations and padding set up on its first bind. Clicks from
 * the nested adapter and from the row's own child views are forwarded to the Listener, and each is
 * dropped when no listener is set. Broadcasts and payload-based partial binds reach only the
 * nested adapters of cell types 1 and 6.
 */
package com.daldatia.page.discover;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.TextViewStyles;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.chorus.ChannelPage;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.MRecyclerView;
import com.lorvevo.app.kge.R;

import decoration.SpaceItemDecoration;

import adapter.BaseViewHolder;
import adapter.BroadcastCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscoverAdapter extends BaseAdapter2<ChannelPage.CellGroup, DiscoverAdapter.Listener> implements DiscoverAdapter2.DiscoverAdapterListener, BroadcastCallback {

	public static final int DEFAULT_VIEW_TYPE = 0;

	/**
	 * Holds the latest nested adapter created for each cell type. Weak references let an adapter
	 * be collected along with its discarded row, and a newer row of the same type replaces the
	 * entry.
	 */
	public SparseArray<WeakReference<DiscoverAdapter2>> cellAdapters;

	public DiscoverAdapter(Context context) {
		super(context);
		this.cellAdapters = new SparseArray<>();
	}

	@Override
	public void onItemClick(View view, ChannelPage.LimitedItem item, int position) {
		ChannelPage.LimitedItem limitedItem = item;
		if (Utils.isNull(this.listener)) {
			return;
		}
		// Routes by the item's runtime type: a SongItem becomes an update with its record id, a
		// BaseUser becomes a singer click, and a UserInfo becomes a more click with its room id.
		// Any other item type is ignored.
		if (limitedItem instanceof ChannelPage.SongItem) {
			onItemUpdated(limitedItem, ((ChannelPage.SongItem) limitedItem).getRecordId());
		} else if (limitedItem instanceof ChannelPage.BaseUser) {
			onSingerClick(((ChannelPage.BaseUser) limitedItem).getUserId());
		} else if (limitedItem instanceof ChannelPage.UserInfo) {
			onMoreClick(((ChannelPage.UserInfo) limitedItem).getRoomId());
		}
	}

	@Override
	public void onSingerClick(int userId) {
		if (Utils.isNull(this.listener)) {
			return;
		}
		((Listener) this.listener).onSingerClick(userId);
	}

	@Override
	public void onFollowClick(ChannelPage.FollowItem item) {
		if (Utils.isNull(this.listener)) {
			return;
		}
		((Listener) this.listener).onFollowClick(item);
	}

	@Override
	public void bindItem(BaseViewHolder holder, int viewType, ChannelPage.CellGroup item, int position) {
		final ChannelPage.CellGroup cellGroup = (ChannelPage.CellGroup) item;

		// The row icon is loaded through the shared image builder, whose URL is set just before
		// loading into the view.
		ImageLoader.Builder imageBuilder = getImageHelperOrDefault();
		imageBuilder.urlPath = cellGroup.getIcon();
		imageBuilder.into(holder.findImageView(R.id.discover_cell_iv1));

		String title = cellGroup.getTitle();

		holder.views.setText(R.id.discover_cell_tv1, title);

		RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.discover_cell_rv1);
		final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		// recycled

		if (adapter instanceof DiscoverAdapter2) {
			// update existing data
			DiscoverAdapter2 discoverAdapter = (DiscoverAdapter2) (adapter == null ? null : adapter);
			// A row view that already carries a DiscoverAdapter2 has been bound before, so only
			// its items are replaced. The layout manager and decorations are left as first set,
			// which also keeps decorations from being added twice.
			discoverAdapter.items.clear();
			discoverAdapter.items.addAll(cellGroup.getDataList());
			adapter.notifyDataSetChanged();
		} else {
            // add discoverAdapter for every discover row-list
            DiscoverAdapter2 discoverAdapter = new DiscoverAdapter2(getAppContext());
            // The nested adapter reports its clicks back to this adapter, which relays them to the
            // listener.
            discoverAdapter.hostView = hostView;
            discoverAdapter.listener = this;
            discoverAdapter.items.addAll(cellGroup.getDataList());

            // Cell types 1 and 6 get a spaced two-column grid and show the tag view tv3. Type 2
            // adds spacing and falls through to 3, 5, 7 and 8, which scroll horizontally. Type 4
            // is a vertical list on its own background, and other types keep the layout's
            // defaults.
            switch (cellGroup.getCellType()) {
                case 1:
                case 6: {
                    int dpVal = Utils.dpToPx(getAppContext(), 6f);
                    recyclerView.addItemDecoration(new SpaceItemDecoration(dpVal));
                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
                    holder.views.setVisible(R.id.discover_cell_tv3, true);
                    TextViewStyles.reset(holder.findView(R.id.discover_cell_tv3));
                    TextViewStyles.setTint(holder.findView(R.id.discover_cell_tv3), 0xfff6f6fb);
                    break;
                }

                case 2: {
                    int dpVal = Utils.dpToPx(getAppContext(), 6f);
                    recyclerView.addItemDecoration(new SpaceItemDecoration(dpVal));
                }
                    // no break

                case 3:
                case 5:
                case 7:
                case 8:
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Only the right padding is cleared, so the horizontal row runs to the right
                    // edge while the left inset stays.
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
                    break;

                case 4: {
                    // Case 4 turns the row's padding into margins and then zeroes the padding, so
                    // the background drawable sits inset by the amount the content was.
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                    }
                    recyclerView.setPadding(0, 0, 0, 0);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setBackgroundResource(R.drawable.discover_3_background_02);
                    break;
                }

                default:
                    break;
            }
			// Intercept mode 1 is set only for view types 2, 5, 7 and 8. Since the view type
			// equals the cell type, these match the cases of the switch above.
			if (recyclerView instanceof MRecyclerView) {
				if (2 == viewType
						|| 5 == viewType
						|| 7 == viewType
						|| 8 == viewType
						) {
					((MRecyclerView) recyclerView).setIntercept(1);
				}
			}
			// Stored before the adapter is attached. put replaces any earlier adapter kept for the
			// same cell type, so a broadcast reaches only the newest one.
			this.cellAdapters.put(cellGroup.getCellType(), new WeakReference<>(discoverAdapter));
			recyclerView.setAdapter(discoverAdapter);
		}
	}

	@Override
	public void onItemUpdated(ChannelPage.LimitedItem item, final int recordId) {
		if (Utils.isNull(this.listener)) {
			return;
		}
		((Listener) this.listener).onItemUpdated(item, recordId);
	}

	@Override
	public void onMoreClick(int roomId) {
		if (Utils.isNull(this.listener)) {
			return;
		}
		((Listener) this.listener).onMoreClick(roomId);
	}

	@Override
	public void collectChildIds(int viewType, List<Integer> childIds) {
		// tv2 is registered for every row and tv3 only for types 1 and 6, the types whose bind
		// makes tv3 visible. onChildClick handles exactly these two ids.
		if (viewType == 1 || viewType == 6) {
			childIds.add(R.id.discover_cell_tv3);
		}
		childIds.add(R.id.discover_cell_tv2);
	}

	@Override
	public void collectPayloads(final int viewType, List<Object> payloads) {
		// Types 1 and 6 attach the payload string that onPartialBind checks for, so their nested
		// lists can be refreshed without a full rebind.
		if (viewType == 1 || viewType == 6) {
			payloads.add("payload_update_recycler_data");
		}
	}

	@Override
	public void onChildClick(View view, int viewId, final ChannelPage.CellGroup item, final int position) {
		ChannelPage.CellGroup cellGroup = (ChannelPage.CellGroup) item;
		if (Utils.isNull(this.listener)) {
			return;
		}
		// tv2 reports the whole group, while tv3 reports only its cell type.
		if (viewId == R.id.discover_cell_tv2) {
			((Listener) this.listener).onCellClicked(cellGroup);
		} else if (viewId == R.id.discover_cell_tv3) {
			((Listener) this.listener).onCellTagClicked(cellGroup.getCellType());
		}
	}

	@Override
	public void onBroadcast(Context appContext, Intent intent) {
		// Only cell types 1 and 6 receive broadcasts; nested adapters stored for other types are
		// not dispatched to.
		dispatchCellIntent(1, appContext, intent);
        dispatchCellIntent(6, appContext, intent);
	}

	@Override
	public void onPartialBind(BaseViewHolder holder, int viewType, final ChannelPage.CellGroup item, int position, Object payload) {
		ChannelPage.CellGroup cellGroup = (ChannelPage.CellGroup) item;
		super.onPartialBind(holder, viewType, item, position, payload);

		// If the row has no nested adapter yet, the payload leaves it unchanged.
		if ((viewType == 1 || viewType == 6)
				&& "payload_update_recycler_data".equals(payload)) {
			RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.discover_cell_rv1);
			final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
			// recycled
			if (adapter instanceof DiscoverAdapter2) {
				// update existing data
				DiscoverAdapter2 discoverAdapter = (DiscoverAdapter2) adapter;
				discoverAdapter.items.clear();
				discoverAdapter.items.addAll(cellGroup.getDataList());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		ChannelPage.CellGroup group = (ChannelPage.CellGroup) this.getItem(position);
		// The cell type doubles as view type, which keeps rows of different types out of each
		// other's recycled holders.
		return group.getCellType();
	}

	@Override
	public void onPlayPauseClick(ChannelPage.PlayingItem item) {
		if (Utils.isNull(this.listener)) {
			return;
		}
		((Listener) this.listener).onPlayPauseClick(item);
	}

	public final void dispatchCellIntent(int cellType, Context appContext, Intent intent) {
		// The referent may be null once the row's adapter has been collected, and the broadcast is
		// then dropped.
		DiscoverAdapter2 adapter = Utils.getReferent(this.cellAdapters.get(cellType));
		if (Utils.isNotNull(adapter)) {
			adapter.onBroadcast(appContext, intent);
		}
	}

	@Override
	public int getLayoutResource(int viewType) {
		// Every cell type inflates the same layout; types differ only in what bindItem configures.
		return R.layout.layout_discover_3_1;
	}

	/**
	 * Adds row-level title and tag clicks on top of the item callbacks from
	 * DiscoverActionListener.
	 */
	public interface Listener extends BaseAdapter2.ItemHolder<ChannelPage.CellGroup>, DiscoverActionListener {
		void onCellClicked(ChannelPage.CellGroup item);

		void onCellTagClicked(int cellType);
	}
}
