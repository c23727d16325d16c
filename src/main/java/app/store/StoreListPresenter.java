/*
 * Delivers the coin store listing response to the store view model's result LiveData. No progress
 * toast is shown for this request, because showToast only checks its tag.
 */
package app.store;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class StoreListPresenter
        extends MvpPresenterImpl.ResponseObserver {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;

    public StoreListPresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        CoinStoreInfo coinStoreInfo = (CoinStoreInfo) o;
        Intrinsics.checkNotNullParameter(coinStoreInfo, "t");
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        // The LiveData behind this lazy is created on first read, which may happen here.
        Lazy resultLiveDataLazy = viewModel.resultLiveDataLazy;
        viewModel.observeLiveData((LiveData) resultLiveDataLazy.getValue(), coinStoreInfo);
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
