/*
 * Declares the generic MVP contract for a paged user list: a view that shows pages of adapter
 * items of type T, a model that fetches one user page by key, and a view model that links the two
 * on top of the list-page presenter.
 */
package com.daldatia.page.home.common;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.beans.ListItem;
import com.daldatia.page.list.ListInterface;

import listpage.ListDataModel;
import listpage.ListDataView;

@MvpBinding(model = CommonModel.class, presenter = CommonViewModel.class)
public interface CommonInterface extends MvpInterface {

    public abstract class CommonView<
            R extends ListItem,
            T,
            L extends BaseAdapter2.ItemHolder<T>,
            A extends BaseAdapter2<T, L>
            > extends ListDataView<ViewModel<R, T>, R, T, A> {

        public abstract void showList(int currentPage, boolean dataLoaded,
                                      boolean loadingFromUser);

    }

    public abstract class ViewModel<R extends ListItem, T> extends ListInterface.ListPresenter<R,
            CommonListModel<R>,
            CommonView<R, T, BaseAdapter2.ItemHolder<T>, BaseAdapter2<T, BaseAdapter2.ItemHolder<T>>
                    >> {

        /**
         * Implementations ask the model for the page and route the result back to the view, as
         * CommonViewModel does.
         */
        public abstract void loadUserPage(String key ,int page ,boolean extend);
    }


    public abstract class CommonListModel<R extends ListItem> extends ListDataModel<R> {

        public abstract Gc.i_2 fetchUserPage(String key ,int page ,boolean extend);

    }
}
