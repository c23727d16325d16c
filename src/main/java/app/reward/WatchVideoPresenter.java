package app.reward;

import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import he.a_2;
import kotlin.jvm.internal.Ref;

/**
 * Marks the store's ad reward as earned once the rewarded ad is watched; StoreAdCallback then
 * claims it when the ad is dismissed.
 */
public final class WatchVideoPresenter implements a_2.OnUserEarnedRewardListener {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;
    public final Ref.BooleanRef adState;

    public WatchVideoPresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel, Ref.BooleanRef adState) {
        this.viewModel = viewModel;
        this.adState = adState;
    }

    @Override
    public void onUserEarnedReward() {
        adState.element = true;
    }
}
