/*
 * Pages a list into a RecyclerView: it wraps the item adapter in a HeaderFooterAdapter, asks its
 * callback for a page number, and takes the result back through setData, showError or showEmpty.
 * The page field is shared state. reload and the refresh listener set it to 1, loadMore increments
 * it, and setData replaces the list on page 1 but appends on any other page. A LoadMoreFooter
 * below the list marks a page load as busy, failed or idle, and its retry asks for the current
 * page again. After release sets the released flag and drops the references, loadMore and reload
 * return early.
 */
package com.daldatia.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.DensityScroller;
import app.audio3.Logger2;
import app.widget.LogHelper;

import adapter.HeaderFooterAdapter;
import adapter.LoadMoreListener;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.utils.ui.sw.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;

import refresh.OnRefreshListener;

import java.util.List;

public class ListPager<T, A extends BaseAdapter2<T, ? extends BaseAdapter2.ItemHolder<T>>>
{
	/**
	 * Starts at 0 until reset or reload sets it to 1, and is read as 1-based from then on.
	 */
	public int page;
	/**
	 * Written under the instance lock by release and read under the same lock by loadMore and
	 * reload.
	 */
	public boolean released;
	public A adapter;
	public PagerCallback callback;
	public HeaderFooterAdapter pageAdapter;

	public RecyclerView recyclerView;

	public SwipeRefreshLayout refreshLayout;

	public LoadMoreFooter footer;

	public AppBarLayout appBarLayout;

	// for diff
	public List<T> oldItems;
	public DiffUtil.ItemCallback<T> diffCallback;

	public PromptsView promptsView;

	/**
	 * When true, a first-page replace of a non-empty list scrolls to the top and expands the app
	 * bar.
	 */
	public boolean scrollOnReplace;
	/**
	 * Captured in bindRefreshLayout so finishRefresh can undo the disabling done in loadMore.
	 */
	public boolean refreshWasEnabled;
	/**
	 * The wrapper's load-more flag as it was at construction; reload clears the flag and
	 * finishRefresh puts this value back.
	 */
	public boolean savedHasMore;

	public ListPager(Context context, RecyclerView recyclerView, A adapter,
					 PagerCallback callback)
	{
		this.recyclerView = recyclerView;
		this.adapter = adapter;
		// When a removal leaves the adapter empty, setData(null) runs so the empty-state header
		// and placeholder are rebuilt.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount)
			{
				if (ListPager.this.adapter.getItemCount() == 0)
				{
					setData(null);
				}
			}
		});

		this.callback = callback;

		footer = new LoadMoreFooter(context);
		// Retry asks for the same page number, without incrementing it; the footer has already
		// switched itself to LOADING.
		footer.setOnRetryListener(new LoadMoreFooter.OnRetryListener()
		{
			@Override
			public void onRetry(LoadMoreFooter footer)
			{
				requestPage(page);
			}
		});

		promptsView = new PromptsView(context, null);

		recyclerView.setHasFixedSize(true);
		// Item notifications go to adapter, while header, footer and placeholder views go through
		// pageAdapter.
		recyclerView.setAdapter(pageAdapter = new HeaderFooterAdapter(context, adapter));
		pageAdapter.loadMoreListener = new LoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				loadMore();
			}
		};
		this.savedHasMore = pageAdapter.loadMoreEnabled;

		this.scrollOnReplace = true;
	}

	/**
	 * Clears the items and every header and footer view and returns to page 1, without asking for
	 * data.
	 */
	public void reset()
	{
		page = 1;
		adapter.items.clear();
		final LinearLayout headerContainer = pageAdapter.headerLayout;
		if (headerContainer != null)
		{
			headerContainer.removeAllViews();
		}
		final LinearLayout footerContainer = pageAdapter.footerLayout;
		if (footerContainer != null)
		{
			footerContainer.removeAllViews();
		}
		pageAdapter.setPlaceholder(null, false);
		pageAdapter.setExtraView(null, false);
		pageAdapter.notifyDataSetChanged();
	}

	/**
	 * The flag is set under the lock before any field is nulled, so a concurrent loadMore or
	 * reload sees it first. With callback null, requestPage does nothing afterwards, and methods
	 * that dereference these fields must not run after this.
	 */
	public void release()
	{
		synchronized (this)
		{
			released = true;
		}

		this.adapter = null;
		this.pageAdapter = null;
		this.recyclerView = null;
		this.refreshLayout = null;
		this.footer = null;
		this.appBarLayout = null;
		this.oldItems = null;
		this.promptsView = null;

		this.callback = null;
	}

	public int getItemCount()
	{
		return adapter.getItemCount();
	}

	public boolean isEmpty()
	{
		return adapter.isEmpty();
	}

	public boolean isFirstPage()
	{
		return 1 == page;
	}

	/**
	 * Holds the same lock as loadMore and reload. The result arrives later through setData or
	 * showError.
	 */
	public final synchronized void requestPage(int pageNum)
	{
		if (callback != null)
		{
			callback.onLoadPage(pageNum);
		}
	}

	public void loadMore()
	{
		synchronized (this)
		{
			if (released)
			{
				return;
			}

			// only load more while the footer is hidden or showing an error
			final boolean footerIdle;
			synchronized (footer)
			{
				footerIdle = footer.getState() == LoadMoreFooter.State.GONE
						|| footer.getState() == LoadMoreFooter.State.ERROR;
			}

			// An empty list never triggers paging, and the callback must allow load more.
			if (footerIdle && getItemCount() > 0)
			{
				if (callback.isLoadMoreEnabled())
				{
					// A scroll target that can still scroll means the end has not been reached, so
					// no request is made.
					if (refreshLayout != null
							&& SwipeRefreshLayout.ScrollChecker.isChildScrollable(
							refreshLayout.scrollTarget))
					{
						return;
					}

					if (refreshLayout != null)
					{
						refreshLayout.setRefreshEnabled(false);
					}
					// LOADING makes later calls return until setData or showError changes the
					// state. For example, after page 2 loads, the next call asks for page 3; if
					// page 3 fails, the following call asks for 3 again.
					final boolean failed = footer.getState() == LoadMoreFooter.State.ERROR;
					footer.setState(LoadMoreFooter.State.LOADING);
					// page is incremented before a new request. After a failure, the same number
					// is asked for again.
					requestPage(failed ? page : ++page);
				}
			}
		}
	}

	/**
	 * Call once a load completes. It stops the spinner and restores the refresh-enabled and
	 * load-more flags saved earlier.
	 */
	public void finishRefresh()
	{
		if (refreshLayout != null)
		{
			refreshLayout.setRefreshing(false);
			this.refreshLayout.setRefreshEnabled(refreshWasEnabled);
		}

		if (null != this.pageAdapter)
		{
			this.pageAdapter.loadMoreEnabled = savedHasMore;
		}
	}

	/**
	 * On page 1 the list is replaced and null or empty data leaves it empty. On other pages the
	 * data is appended: with 20 items and 10 new ones, notifyItemRangeInserted(20, 10) is
	 * dispatched.
	 */
	public void setData(List<? extends T> data)
	{
		// Taken before clearing so the page-1 branch can tell whether anything was shown before.
		final int prevCount = getItemCount();
		if (1 == page)
		{
			final boolean diff = null != diffCallback && null != oldItems;
			if (diff)
			{
				oldItems.clear();
				oldItems.addAll(this.adapter.items);
			}

			adapter.items.clear();
		}

		if (data != null && !data.isEmpty())
		{
			adapter.items.addAll(data);
		}

		if (1 == page)
		{
			final boolean diff = null != diffCallback && null != oldItems;
			if (diff)
			{
				DiffUtil.Callback diffUtilCallback = new DiffUtil.Callback()
				{
					// Refers to adapter.items itself, which already holds the new data.
					public List<T> newList = adapter.items;

					@Override
					public int getOldListSize()
					{
						return oldItems.size();
					}

					@Override
					public int getNewListSize()
					{
						return getItemCount();
					}

					@Override
					public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
					{
						return ListPager.this.diffCallback.areItemsTheSame(
								oldItems.get(oldItemPosition),
								newList.get(newItemPosition));
					}

					@Override
					public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
					{
						return ListPager.this.diffCallback.areContentsTheSame(
								oldItems.get(oldItemPosition),
								newList.get(newItemPosition));
					}

					@Override
					public Object getChangePayload(int oldItemPosition, int newItemPosition)
					{
						return ListPager.this.diffCallback.getChangePayload(
								oldItems.get(oldItemPosition),
								newList.get(newItemPosition));
					}
				};


				// Diffs synchronously on the calling thread with move detection and sends the
				// updates to the inner adapter.
				DiffUtil.calculateDiff(diffUtilCallback, true)
						.dispatchUpdatesTo(adapter);
			} else
			{
				adapter.notifyDataSetChanged();
			}

			if (this.scrollOnReplace && prevCount > 0)
			{
				recyclerView.scrollToPosition(0);
				if (null != appBarLayout)
				{
					this.appBarLayout.setExpanded(true);
				}
			} else
			{
				// A first fill with no scroll animates the refresh layout between its start and
				// end offsets instead.
				if (this.refreshLayout != null)
				{
					this.refreshLayout.animateOffset(refreshLayout.startOffset,
							refreshLayout.endOffset);
				}
			}
		} else
		{
			int loadCount = getItemCount() - prevCount;
			if (loadCount > 0)
			{
				adapter.notifyItemRangeInserted(prevCount, loadCount);
			}
		}


		final View headerView;
		// Only an empty list gets a header, built by the callback from a freshly reset
		// promptsView.
		if (isEmpty())
		{
			this.promptsView.resetViews();
			headerView = this.callback.createHeaderView(this.promptsView);
		} else
		{
			headerView = null;
		}
		pageAdapter.setExtraView(headerView, true);
		// An empty list gets no footer. Otherwise the footer is reset to GONE, ready for the next
		// loadMore, or handed to the callback to decorate. setState returns the footer, which
		// allows the inline use.
		pageAdapter.setPlaceholder(
				isEmpty() ? null
						: (this.callback.isLoadMoreEnabled() ? footer
								.setState(LoadMoreFooter.State.GONE) : this.callback
								.decorateFooter(footer)), true);
	}

	/**
	 * The ERROR footer lets a tap retry, and loadMore also treats ERROR as idle and asks for the
	 * same page again.
	 */
	public void showError()
	{
		this.pageAdapter.setExtraView(null, false);
		this.pageAdapter.setPlaceholder(footer.setState(LoadMoreFooter.State.ERROR), false);
		this.pageAdapter.notifyDataSetChanged();
	}

	/**
	 * Acts only on an empty first page, and keeps any extra view already present. An
	 * EmptyPagerCallback builds the view if given; otherwise a default prompts view with sub text
	 * is used, and the footer placeholder is removed.
	 */
	public void showEmpty()
	{
		if (isFirstPage() && isEmpty())
		{
			if (!pageAdapter.hasExtraView())
			{
				final View emptyView;
				if (callback instanceof EmptyPagerCallback)
				{
					promptsView.resetViews();
					emptyView = ((EmptyPagerCallback) callback).createEmptyView(promptsView);
				} else
				{
					promptsView.resetViews();
					final PromptsView.Builder builder = promptsView.newBuilder();
					builder.showSubText = true;
					emptyView = builder.apply();
				}
				pageAdapter.setExtraView(emptyView, true);
			}

			pageAdapter.setPlaceholder(null, true);
		}
	}

	/**
	 * With items and a refresh layout, only the spinner is turned on here; otherwise reload runs
	 * directly.
	 */
	public void refresh()
	{
		boolean hasData = getItemCount() > 0;
		if (hasData && refreshLayout != null)
		{
			refreshLayout.setRefreshing(true);
		}
		else
		{
			reload();
		}
	}

	/**
	 * Load more stays off from here until finishRefresh restores savedHasMore.
	 */
	public final void reload()
	{
		synchronized (this)
		{
			if (released)
			{
				return;
			}

			this.pageAdapter.loadMoreEnabled = false;

			page = 1;
			requestPage(1);
		}
	}

	public void removeItem(int i)
	{
		if (null == adapter)
		{
			return;
		}

		// Notifies only when removeItem returned an item, and an emptied list then reaches the
		// constructor's observer.
		if (null != adapter.removeItem(i))
		{
			adapter.notifyItemRangeRemoved(i, 1);
		}
	}

	/**
	 * Does nothing unless the view is itself a SwipeRefreshLayout, whose pull triggers reload. The
	 * app bar is looked up inside it by id.
	 */
	public void bindRefreshLayout(View contentView)
	{
		if (contentView instanceof SwipeRefreshLayout)
		{
			refreshLayout = (SwipeRefreshLayout) contentView;
			refreshLayout.setOnRefreshListener(new OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					reload();
				}
			});

			this.refreshWasEnabled = refreshLayout.isRefreshEnabled();

			final View appBarView = contentView.findViewById(R.id.appbar);
			if (appBarView instanceof AppBarLayout)
			{
				this.appBarLayout = (AppBarLayout) appBarView;
			}
		}
	}

	public void smoothScrollToTop(int i)
	{
		// Positions outside adapter.items are logged and ignored, and nothing scrolls without a
		// layout manager.
		if (i < 0 || adapter.items.size() <= i)
		{
			Logger2.logDebug("com.daldatia.custom.b", "startSmoothScrollTop: invalid position" + i);
			return;
		}
		if (Logger2.isLoggingEnabled())
		{

			LogHelper.log("startSmoothScrollTop: ", i, "com.daldatia.custom.b");
		}
		final RecyclerView.SmoothScroller smoothScroller = new DensityScroller(
				recyclerView.getContext(), -1, null);
		smoothScroller.setTargetPosition(i);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (null != layoutManager)
		{
			layoutManager.startSmoothScroll(smoothScroller);
		}
	}

	/**
	 * Optional; showEmpty checks for it with instanceof.
	 */
	public interface EmptyPagerCallback extends PagerCallback
	{
		View createEmptyView(PromptsView promptsView);
	}

	public interface PagerCallback
	{
		void onLoadPage(int page);

		View createHeaderView(PromptsView promptsView);

		View decorateFooter(LoadMoreFooter footer);

		boolean isLoadMoreEnabled();
	}
}
