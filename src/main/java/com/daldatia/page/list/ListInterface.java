/*
 * Defines a base presenter for paged list pages. loadData returns at once while loading is true,
 * runs the beforeLoad hook, then subscribes to a source built by the model. Each outcome goes to
 * the view or to the subclass's onDataLoaded. The base beforeLoad and each observer's release set
 * loading back to false, and release also calls the view's loadMore. getLiveData creates its
 * holder on the first call and reuses it afterwards.
 */
package com.daldatia.page.list;

import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.common.CommonPresenterImpl;

import app.chorus.Response;
import ui.list.ListBase;
import ui.list.ListCallbacks;

/**
 * The contract of the paged list pages: ListPresenter loads a page through the model and hands it on.
 */
public final class ListInterface {

public abstract static class ListPresenter<R extends Response, M extends ListBase<R>, V extends ListCallbacks>
        extends CommonPresenterImpl<M, V> {

    public volatile boolean loading = false;
    public volatile MutableLiveData<R> liveData;

    public void beforeLoad(Object... params) {
        loading = false;
    }

    public abstract void onDataLoaded(R r);

    public final void loadData(Object... params) {
        if (loading) return;

        beforeLoad(params);

        // isLegacyPage picks the source, createObservable for legacy pages and createRequest
        // otherwise; both observers handle results the same way.
        if (getModel().isLegacyPage()) {
            subscribe(getModel().createObservable(params),
                    new MvpPresenterImpl.ResponseObserver<R>() {
                        @Override
                        public void showToast(String message) {
                            // The message itself is not shown; the view is refreshed instead.
                            view().refresh();
                        }

                        @Override
                        public void onValue(R listData) {
                            onDataLoaded(listData);
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            view().showError(error);
                        }

                        @Override
                        public void release() {
                            view().loadMore();
                            loading = false;
                        }
                    });
        } else {
            subscribe(getModel().createRequest(params),
                    new MvpPresenterImpl.ResponseObserver<R>() {
                        @Override
                        public void showToast(String message) {
                            view().refresh();
                        }

                        @Override
                        public void onValue(R listData) {
                            onDataLoaded(listData);
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            view().showError(error);
                        }

                        @Override
                        public void release() {
                            // release calls loadMore on the view before clearing the loading flag,
                            // whichever outcome came first.
                            view().loadMore();
                            loading = false;
                        }
                    });
        }
    }

    public final MutableLiveData<R> getLiveData() {
        // Created on the first call; later calls return the same instance.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
}
