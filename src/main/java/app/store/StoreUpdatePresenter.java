/*
 * Applies an ad-watch reward to the cached store state. The current banners value is changed in
 * place: the reward is added to coins or diamonds, one remaining ad view is used up and the
 * watched flag is set. The same object is then republished so observers redraw. Finally the reward
 * response is pushed to the recommend LiveData, whether or not store state existed.
 */
package app.store;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import kotlin.jvm.internal.Intrinsics;

public final class StoreUpdatePresenter extends MvpPresenterImpl.ResponseObserver {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;

    public StoreUpdatePresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        ReceiveAdReward receiveAdReward = (ReceiveAdReward) o;
        Intrinsics.checkNotNullParameter(receiveAdReward, "t");
        this.viewModel.setLoading(false);
        DiamondStoreInfo diamondStoreInfo = (DiamondStoreInfo) this.viewModel.getBannersLiveData().getValue();
        if (diamondStoreInfo != null) {
            AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
            UserInfo userInfo = diamondStoreInfo.getUserInfo();
            if (userInfo != null) {
                int rewardType = receiveAdReward.getRewardType();
                // Type 1 credits coins and type 2 credits diamonds; other types leave the balances
                // unchanged. For example, with 100 coins and a reward of 20, coins become 120.
                if (rewardType == 1) {
                    Number coinNum = userInfo.getCoinNum();
                    // A null balance is left as it is, since there is no base to add to.
                    if (coinNum != null) {
                        userInfo.setCoinNum(coinNum.longValue() + receiveAdReward.getRewardNum());
                    }
                } else if (rewardType == 2) {
                    Number diamondNum = userInfo.getDiamondNum();
                    if (diamondNum != null) {
                        userInfo.setDiamondNum(diamondNum.longValue() + receiveAdReward.getRewardNum());
                    }
                }
            }
            AdInfo adInfo = diamondStoreInfo.getAdInfo();
            if (adInfo != null) {
                // Counts down the ads still available to watch. StoreStateObserver reads this
                // count and calls bindContext only while it is above 0.
                adInfo.setLastCount(adInfo.getLastCount() - 1);
                adInfo.setHasWatchStore(1);
            }
            // The object was edited in place, so posting it again is what makes observers redraw.
            viewModel.observeLiveData(viewModel.getBannersLiveData(), diamondStoreInfo);
        }
        if (diamondStoreInfo == null) {
            this.viewModel.setLoading(false);
        }
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        viewModel.observeLiveData(viewModel.getRecommendLiveData(), receiveAdReward);
    }
}
