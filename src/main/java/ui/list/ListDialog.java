/*
 * Fragment counterpart of the list activity. onInitViews builds the RecyclerView, its layout
 * manager, an optional decoration and the adapter into a ListPager, then starts a refresh right
 * away. The ListCallbacks methods forward results to that pager. Every callback checks for a null
 * pager, because onDestroyView releases the pager and clears the field, so a result delivered
 * after that is dropped.
 */
package ui.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpFragment;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.list.ListInterface;
import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.chorus.AdsInfo;
import app.chorus.Response;

import java.util.List;
import java.util.Objects;

/**
 * 利用{@link MvpFragment}与{@link ListPager}来实现的列表对话框
 */
public abstract class ListDialog<P extends ListInterface.ListPresenter<?, ?, ?>, O extends Response, T, A extends BaseAdapter2<T, ? extends BaseAdapter2.ItemHolder<T>>>
        extends MvpFragment<P> implements ListCallbacks, ListPager.EmptyPagerCallback, BaseAdapter2.ItemHolder<T> {
    public O model;
    public ListPager<T, A> listController;

    @Override
    public void onInitViews() {
        RecyclerView rv = (RecyclerView) findViewById3(R.id.rv);
        if (rv != null) {
            rv.setLayoutManager(createLayoutManager());
            RecyclerView.ItemDecoration decorator = createItemDecoration();
            if (decorator != null) {
                rv.addItemDecoration(decorator);
            }
            A adapter = createAdapter();
            if (adapter != null) {
                adapter.hostView = this;
                // requireNonNull fails fast if the fragment has no context when its views are
                // initialised.
                listController = new ListPager<>(Objects.requireNonNull(getContext()), rv, adapter, this);
                listController.bindRefreshLayout(findViewById3(R.id.refresh_layout));
            } else {
                Logger2.logDebug(className, "initView: can not find RecyclerView in ListDialog");
            }
        } else {
            Logger2.logDebug(className, "initView: can not find RecyclerView in ListDialog");
        }
        // The refresh runs only if a pager was built, so a missing view or adapter leaves the list
        // without a first load.
        if (listController != null) {
            listController.refresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void setModel(Response model) {
        // ListCallbacks is implemented raw here, so the response arrives as a plain Response and
        // is cast to O unchecked; a response of another subtype fails only where model is later
        // used as O.
        this.model = (O) model;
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
    public void showItems(List itemList) {
        if (listController != null) {
            listController.setData(itemList);
        }
    }

    @Override
    public void showError(String error) {
        if (listController != null) {
            listController.showError();
        }
    }

    @Override
    public void loadMore() {
        if (listController != null) {
            // As in the other list bases, loadMore only ends the pager's refresh state.
            listController.finishRefresh();
        }
    }

    @Override
    public void refresh() {
        if (listController != null) {
            listController.showEmpty();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // False until a response has been stored; after that, its hasNextPage decides.
        return model != null ? model.hasNextPage() : false;
    }

    @Override
    public void showAdvertising(AdsInfo ads) {
    }

    /**
     * 用于实现“加载更多”的footer
     */
    @Override
    public View decorateFooter(LoadMoreFooter loadMoreFooterView) {
        return null;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The default is the stock LinearLayoutManager, which lists items vertically.
        return new LinearLayoutManager(getContext());
    }

    public abstract A createAdapter();

    public void onBindItemView(View itemView, T item, int position) {
    }

    /** The adapter's item click (BaseAdapter2.ItemHolder) is handled as onBindItemView. */
    @Override
    public void onItemClick(View itemView, T item, int position) {
        onBindItemView(itemView, item, position);
    }

    @Override
    public void onDestroyView() {
        // Releasing here and nulling the field below is what makes the null checks in the
        // callbacks drop late results.
        super.onDestroyView();
        if (listController != null) {
            listController.release();
        }
        listController = null;
    }
}
