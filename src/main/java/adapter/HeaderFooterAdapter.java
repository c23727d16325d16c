/*
 * Puts decoration rows around another RecyclerView adapter and translates positions both ways, so
 * the inner adapter only ever sees its own indices. getItemViewType decides each row's role from
 * the decorations present at that moment; reserved types mark decoration rows, and creating,
 * binding, recycling and ids for every other type are passed to the inner adapter with the header
 * offset removed. Inner data notifications travel the other way, shifted by the header offset.
 * When attached to a RecyclerView, it widens decoration rows to the full grid span and listens for
 * scrolling to the bottom to ask for more data.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.audio3.Utils;

import java.util.List;

/**
 * Wraps an adapter with rows in this order: header, wrapped items, footer, placeholder (ListPager's
 * load-more footer, a row tall), extra view. Each decoration takes one row and exists only while it has child views; the extra view
 * exists while it is non-null.
 */
public final class HeaderFooterAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The four reserved types sit at the ends of the int range; isWrappedType treats every other
     * value as an inner type, so the inner adapter must not return any of these four.
     */
    public static final int HEADER_VIEW = Integer.MIN_VALUE;
    public static final int PLACEHOLDER_VIEW = Integer.MIN_VALUE + 1;
    public static final int FOOTER_VIEW = Integer.MAX_VALUE - 1;
    public static final int EXTRA_VIEW = Integer.MAX_VALUE;
 
    public Context context;
    public RecyclerView.Adapter<BaseViewHolder> wrappedAdapter;
    public FrameLayout placeholderLayout;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public View extraView;
    /**
     * The constructor sets this to true; load-more only fires while it is true and a listener is
     * set.
     */
    public boolean loadMoreEnabled;
    public LoadMoreListener loadMoreListener;
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            boolean moreEnabled = loadMoreEnabled && loadMoreListener != null;
            // Fires when scrolling settles, the list has at least one item and it cannot scroll
            // further down (direction 1); it fires again on each later idle state while still at
            // the bottom.
            if (moreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE
                    && recyclerView.getLayoutManager().getItemCount() > 0
                    && !recyclerView.canScrollVertically(1)) {
                loadMoreListener.onLoadMore();
            }
        }
    };

    public HeaderFooterAdapter(Context context, RecyclerView.Adapter<BaseViewHolder> adapter) {
        this.context = context;
        this.wrappedAdapter = adapter;
        // Inner notifications are shifted past the header row before being forwarded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(toWrappedPosition(HeaderFooterAdapter.this, positionStart), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A range move is forwarded as one move per item, pairing from+index with
                // to+index; e.g. with a header, an inner move of 2 items from 2 to 5 becomes outer
                // moves 3→6 and 4→7.
                fromPosition = toWrappedPosition(HeaderFooterAdapter.this, fromPosition);
                toPosition = toWrappedPosition(HeaderFooterAdapter.this, toPosition);
                for (int index = 0; index < itemCount; ++index) {
                    notifyItemMoved(fromPosition + index, toPosition + index);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(toWrappedPosition(HeaderFooterAdapter.this, positionStart), itemCount);
            }

            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(toWrappedPosition(HeaderFooterAdapter.this, positionStart), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(toWrappedPosition(HeaderFooterAdapter.this, positionStart), itemCount, payload);
            }
        });
        this.loadMoreEnabled = true;
    }

    /**
     * Converts an inner position to an outer one. With a header, inner 0 becomes outer 1.
     */
    public static int toWrappedPosition(HeaderFooterAdapter wrapper, int position) {
        return position + (wrapper.hasHeader() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            // Decoration rows take every span, while inner rows keep the span size from the lookup
            // the manager had before, asked with the inner position; with no earlier lookup they
            // take one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = recyclerView.getAdapter().getItemViewType(position);
                    if (!isWrappedType(type)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return lookup != null ? lookup.getSpanSize(toInnerPosition(position)) : 1;
                }
            });
        }
 
        //监听上拉加载更多，判断触发
        recyclerView.addOnScrollListener(loadMoreScrollListener);
    }
 
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only inner rows are bound here; header, footer and placeholder rows already show the
        // content of the layouts they were created from.
        int viewType = getItemViewType(position);
        if (isWrappedType(viewType)) {
            wrappedAdapter.onBindViewHolder(holder, toInnerPosition(position));
        }
    }
 
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        int viewType = getItemViewType(position);
        if (isWrappedType(viewType)) {
            wrappedAdapter.onBindViewHolder(holder, toInnerPosition(position), payloads);
        } else if (viewType == EXTRA_VIEW) {
            // The holder's FrameLayout is emptied and the current extra view is added on every
            // bind; addView needs a view without a parent, hence the removeFromParent call before
            // it.
            View extraView = this.extraView;
            View itemView = holder.itemView;
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).removeAllViews();
                if (extraView != null) {
                    Utils.removeFromParent(extraView);
                    ((ViewGroup) holder.itemView).addView(extraView);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }
 
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, placeholder and footer holders use this adapter's own layouts as their row
        // views; the extra view row gets a new empty FrameLayout that binding fills.
        return switch (viewType) {
            case HEADER_VIEW -> new BaseViewHolder(headerLayout);
            case PLACEHOLDER_VIEW -> new BaseViewHolder(placeholderLayout);
            case FOOTER_VIEW -> new BaseViewHolder(footerLayout);
            case EXTRA_VIEW -> new BaseViewHolder(new FrameLayout(context));
            default -> wrappedAdapter.onCreateViewHolder(parent, viewType);
        };
    }
 
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the addOnScrollListener call in onAttachedToRecyclerView, so a detached list
        // no longer triggers load-more.
        recyclerView.removeOnScrollListener(loadMoreScrollListener);
    }
 
    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        boolean result = false;
        int viewType = holder.getItemViewType();
        if (isWrappedType(viewType)) {
            result = wrappedAdapter.onFailedToRecycleView(holder);
        }
        return result;
    }
 
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Every holder, decoration or not, is reported to the inner adapter here and in
        // onViewDetachedFromWindow, unlike binding and recycling, which skip decoration rows.
        wrappedAdapter.onViewAttachedToWindow(holder);
        // In a staggered grid, decoration rows are made full-span as they appear; the type is read
        // from the holder's layout position.
        int viewType = getItemViewType(holder.getLayoutPosition());
        if (!isWrappedType(viewType)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
 
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }
 
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        int viewType = holder.getItemViewType();
        if (isWrappedType(viewType)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Header views stack vertically in one LinearLayout, created on first use with match_parent
     * width and wrap_content height (-1, -2); only the first view added inserts row 0, later views
     * just grow that row.
     */
    public void addHeader(View headerView) {
        boolean hadHeader = hasHeader();
        if (headerLayout == null) {
            headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        Utils.removeFromParent(headerView);
        headerLayout.addView(headerView);
        if (!hadHeader) {
            notifyItemInserted(0);
        }
    }

    /**
     * A null view removes the placeholder row. With autoNotifyChanged false, the caller must send
     * the notification. The row follows the items, before the extra view.
     */
    public void setPlaceholder(View view, boolean autoNotifyChanged) {
        // Read before the layout is cleared, because removeAllViews below makes hasPlaceholder
        // false.
        boolean hadPlaceholder = hasPlaceholder();
        if (placeholderLayout == null) {
            placeholderLayout = new FrameLayout(context);
            placeholderLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
            placeholderLayout.removeAllViews();
        }

        if (view == null) {
            if (autoNotifyChanged && hadPlaceholder) {
                // After clearing, getItemCount no longer counts the placeholder, so the count
                // minus the extra row is the old placeholder position; e.g. 5 items, no header,
                // placeholder and extra view: 7 rows become 6, and row 5 is removed.
                notifyItemRemoved(getItemCount() - (hasExtraView() ? 1 : 0));
            }
        } else {
            Utils.removeFromParent(view);
            placeholderLayout.addView(view);
            if (autoNotifyChanged && !hadPlaceholder) {
                // The count now includes the new row, which sits last, or second to last with an
                // extra view; e.g. 5 items plus an extra view gives a count of 7 and row 5.
                notifyItemInserted(getItemCount() - 1 - (hasExtraView() ? 1 : 0));
            }
        }
    }

    public final boolean hasHeader() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }
 
    /**
     * Does nothing if no header was ever added; row 0 is removed only once its last header view is
     * gone.
     */
    public void removeHeader(View headerView) {
        if (headerLayout == null) return;
        boolean hadHeader = hasHeader();
        headerLayout.removeView(headerView);
        if (hadHeader && !hasHeader()) {
            notifyItemRemoved(0);
        }
    }
 
    public final boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    /**
     * Only the reference is stored; the view joins a row when that row binds. On removal
     * getItemCount already excludes the extra row, so it equals the old last index.
     */
    public void setExtraView(View view, boolean autoNotifyChanged) {
        boolean hadView = hasExtraView();
        extraView = view;
        if (view == null) {
            if (autoNotifyChanged && hadView) {
                notifyItemRemoved(getItemCount());
            }
        } else {
            if (autoNotifyChanged && !hadView) {
                notifyItemInserted(getItemCount() - 1);
            }
        }
    }
 
    public final boolean hasExtraView() {
        return extraView != null;
    }

    public boolean hasPlaceholder() {
        return placeholderLayout != null && placeholderLayout.getChildCount() > 0;
    }
 
    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        if (hasHeader()) ++count;
        if (hasPlaceholder()) ++count;
        if (hasFooter()) ++count;
        if (hasExtraView()) ++count;
        return count;
    }
 
    @Override
    public long getItemId(int position) {
        // Decoration rows report -1, the value of RecyclerView.NO_ID.
        int viewType = getItemViewType(position);
        if (isWrappedType(viewType)) {
            return wrappedAdapter.getItemId(toInnerPosition(position));
        }
        return -1;
    }
 
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header if there is one.
        if (position == 0 && hasHeader()) return HEADER_VIEW;
        // At the end of the list, the extra view takes the last row, the placeholder the one before
        // and the footer the one before that.
        int last = getItemCount() - 1;
        // last-- compares against the current last index and then steps down; because &&
        // short-circuits, an absent decoration does not step, leaving its slot to the next one.
        // E.g. 6 rows with an extra view and a footer but no placeholder: row 5 is the extra view
        // and row 4 the footer.
        if (hasExtraView() && position == last--) return EXTRA_VIEW;
        if (hasPlaceholder() && position == last--) return PLACEHOLDER_VIEW;
        if (hasFooter() && position == last) return FOOTER_VIEW;
        return wrappedAdapter.getItemViewType(toInnerPosition(position));
    }
 
    /**
     * Inverse of toWrappedPosition: with a header, outer 1 becomes inner 0; the header row itself
     * would give -1, so callers check the type first.
     */
    public final int toInnerPosition(int position) {
        return position - (hasHeader() ? 1 : 0);
    }
 
    public final boolean isWrappedType(int viewType) {
        return viewType != HEADER_VIEW && viewType != PLACEHOLDER_VIEW && viewType != FOOTER_VIEW && viewType != EXTRA_VIEW;
    }
}
