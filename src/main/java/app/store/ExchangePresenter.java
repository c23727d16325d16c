/*
 * Handles the response to exchanging diamonds for coins in the store. The result goes into the
 * store view model's list LiveData, and then a success message with code 1 is posted. While the
 * request runs, showToast shows an in-progress text under the caller's tag.
 */
package app.store;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ExchangePresenter
        extends MvpPresenterImpl.ResponseObserver {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;

    public ExchangePresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        BuyCoinByDiamondResult result = (BuyCoinByDiamondResult) o;
        Intrinsics.checkNotNullParameter(result, "t");
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        // The lazy creates the LiveData on first access, so reading it here may build it.
        Lazy listLiveDataLazy = viewModel.listLiveDataLazy;
        viewModel.observeLiveData((LiveData) listLiveDataLazy.getValue(), result);
        postMessageCode(1, this.viewModel.getString(R.string.exch_gold_succ));
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        String text = viewModel.getString(R.string.exch_gold_ing);
        MvpPresenterImpl<?, ?> presenter = this.presenter;
        // The presenter's shouldDispatch value decides whether the toast is actually shown.
        presenter.dispatchToast(presenter.shouldDispatch(), tag, text);
    }
}
