/*
 * Base activity for a paged list screen. onCreate finds the RecyclerView and gives it a layout
 * manager and an optional decoration from overridable hooks. It then wraps the view and the
 * subclass's adapter in a ListPager bound to the refresh layout. The ListCallbacks methods forward
 * results to that pager, and the stored model decides whether more pages can load. The activity
 * also serves as the adapter's item holder, passing item clicks on to onBindItemView.
 */
package ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.list.ListInterface;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.chorus.AdsInfo;
import app.chorus.Response;

import java.util.List;

/**
 * 基本列表页面
 */
public abstract class ListActivity<P extends ListInterface.ListPresenter<?, ?, ?>, O extends Response, T, A extends BaseAdapter2<T, ? extends BaseAdapter2.ItemHolder<T>>>
        extends MvpActivity<P> implements ListCallbacks<O, T>, ListPager.EmptyPagerCallback, BaseAdapter2.ItemHolder<T> {
    public O model;
    public ListPager<T, A> listController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = (RecyclerView) findTypedView(getRecyclerViewId());
        if (rv != null) {
            rv.setLayoutManager(createLayoutManager());
            RecyclerView.ItemDecoration decorator = createItemDecoration();
            if (decorator != null) {
                rv.addItemDecoration(decorator);
            }
            // If createAdapter returns null, or the view is missing, no pager is built and
            // listController stays null.
            A adapter = createAdapter();
            if (adapter != null) {
                // Registers this activity, itself an ItemHolder, as the adapter's host view.
                adapter.hostView = this;
                listController = new ListPager<>(this, rv, adapter, this);
                listController.bindRefreshLayout(findTypedView(R.id.refresh_layout));
            }
        } else {
            Logger2.logDebug(className, "onCreate: can not find RecyclerView in ListActivity");
        }
    }

    @Override
    public int getExtraFlags() {
        // The layout resource id doubles as the extra flags value, so overriding getLayoutResId
        // changes both.
        return getLayoutResId();
    }

    @Override
    public void setModel(O model) {
        this.model = model;
    }

    @Override
    public int getPageType() {
        return 0;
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
        listController.setData(itemList);
    }

    @Override
    public void showError(String error) {
        listController.showError();
    }

    @Override
    public void loadMore() {
        // Loading more only ends the pager's refresh state here.
        listController.finishRefresh();
    }

    @Override
    public void refresh() {
        // A refresh shows the pager's empty state.
        listController.showEmpty();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // False until setModel has stored a response; after that, the response's hasNextPage
        // decides.
        return model != null && model.hasNextPage();
    }

    @Override
    public void showAdvertising(AdsInfo ads) {
    }

    /**
     * 用于实现“加载更多”的footer需要复写
     */
    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        return null;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public int getRecyclerViewId() {
        // A subclass whose list uses another id must override this together with getLayoutResId,
        // so the lookup in onCreate still finds the list.
        return R.id.rv;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The default is a vertical list that is not reversed.
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    public int getLayoutResId() {
        return R.layout.layout_recycler_view;
    }

    public abstract A createAdapter();

    public void onBindItemView(View itemView, T item, int position) {
    }

    /** The adapter's item click (BaseAdapter2.ItemHolder) is handled as onBindItemView. */
    @Override
    public void onItemClick(View itemView, T item, int position) {
        onBindItemView(itemView, item, position);
    }
}
