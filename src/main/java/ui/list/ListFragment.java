/*
 * Base fragment for a paged list, built on the advertising page base. onContentViewCreated wires
 * the RecyclerView, layout manager, optional decoration and subclass adapter into a ListPager
 * bound to the refresh layout. The ListCallbacks methods forward results to that pager, and the
 * stored model decides whether more pages exist. A visibility change with the refresh flag set
 * reloads the list, scrollToTop resets the app bar and the list position, and onDestroy releases
 * the pager. Item clicks reach onBindItemView through the ItemHolder role.
 */
package ui.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.AdvertisingBase;
import com.daldatia.page.list.ListInterface;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.chorus.Response;
import app.scroll.Scrollable;

import java.util.List;

/**
 * 提供一个页面的基本框架：
 * <p>
 * 1. {@link AdvertisingBase}
 * 2. {@link ListPager}
 * 3. {@link ListCallbacks}
 */
public abstract class ListFragment<P extends ListInterface.ListPresenter<?, ?, ?>, O extends Response, T, A extends BaseAdapter2<T, ? extends BaseAdapter2.ItemHolder<T>>>
        extends AdvertisingBase<P>
        implements ListCallbacks<O, T>, ListPager.EmptyPagerCallback, BaseAdapter2.ItemHolder<T>, Scrollable {
    public O model;
    public ListPager<T, A> listController;

    @Override
    public void onContentViewCreated() {
        // The id comes from getRecyclerViewId, so a subclass layout can use another list id
        // without overriding this method.
        RecyclerView rv = (RecyclerView) findViewById2(getRecyclerViewId());
        if (rv != null) {
            rv.setLayoutManager(createLayoutManager());
            RecyclerView.ItemDecoration decorator = createItemDecoration();
            if (decorator != null) {
                rv.addItemDecoration(decorator);
            }
            A adapter = createAdapter();
            if (adapter != null) {
                adapter.hostView = this;
                // No load starts here; in this class, a load is triggered only by
                // onVisibilityChanged with refresh set.
                listController = new ListPager<>(getContext(), rv, adapter, this);
                // 绑定RefreshLayout
                listController.bindRefreshLayout(getRefreshLayout());
            }
        } else {
            Logger2.logDebug(TAG, "initView: can not find RecyclerView in ListFragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void setModel(O model) {
        this.model = model;
    }

    /**
     * 用于实现“加载更多”的footer需要复写
     */
    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean refresh) {
        // A visibility change without the refresh flag keeps the current items in place.
        if (refresh) {
            listController.refresh();
        }
    }

    @Override
    public View createEmptyView(PromptsView promptsView) {
        PromptsView.Builder builder = promptsView.newBuilder();
        builder.showSubText = true;
        return builder.apply();
    }

    @Override
    public View createHeaderView(PromptsView promptsView) {
        return promptsView.showTextRes(R.string.no_data);
    }

    @Override
    public void showItems(List<T> itemList) {
        // These callbacks assume the pager exists; a late result after onDestroy would throw.
        listController.setData(itemList);
    }

    @Override
    public void showError(String error) {
        listController.showError();
    }

    @Override
    public void loadMore() {
        // loadMore only ends the pager's refresh state, and refresh below shows its empty state.
        listController.finishRefresh();
    }

    @Override
    public void refresh() {
        listController.showEmpty();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // False until setModel has stored a response; after that, hasNextPage decides.
        return model != null && model.hasNextPage();
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public int getRecyclerViewId() {
        return R.id.rv;
    }

    public abstract A createAdapter();

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public View getRefreshLayout() {
        // Overridable so that a layout can place its refresh container under another id; the
        // result goes to bindRefreshLayout as is.
        return findViewById2(R.id.refresh_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listController != null) {
            listController.release();
        }
        // Clearing the reference drops the released pager and its views. They go with the
        // fragment, not with its view: onCreateView hands the same root view back.
        listController = null;
    }

    public void onBindItemView(View itemView, T item, int position) {
    }

    /** The adapter's item click (BaseAdapter2.ItemHolder) is handled as onBindItemView. */
    @Override
    public void onItemClick(View itemView, T item, int position) {
        onBindItemView(itemView, item, position);
    }

    /**
     * Implement {@link Scrollable} interface
     */
    @Override
    public void scrollToTop() {
        if (listController != null) {
            // The app bar is expanded first, so a collapsed header shows again along with the
            // first item.
            AppBarLayout appBar = listController.appBarLayout;
            if (appBar != null) {
                appBar.setExpanded(true);
            }
            // scrollToPosition jumps to the first item without animation.
            listController.recyclerView.scrollToPosition(0);
        }
    }
}
