/*
 * Passes a VIP renewal reward response into the store view model's reward LiveData. showToast only
 * checks its tag, so this request shows no progress toast.
 */
package app.store;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class StoreBalancePresenter
        extends MvpPresenterImpl.ResponseObserver {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;

    public StoreBalancePresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        UserVipRenewReward userVipRenewReward = (UserVipRenewReward) o;
        Intrinsics.checkNotNullParameter(userVipRenewReward, "t");
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        // Reading the lazy value creates the reward LiveData if nothing has used it yet.
        Lazy rewardLiveDataLazy = viewModel.rewardLiveDataLazy;
        viewModel.observeLiveData((LiveData) rewardLiveDataLazy.getValue(), userVipRenewReward);
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
