/*
 * Handles the response to claiming a growth fund reward for one list position. A successful claim
 * marks the parent entry with reward type 3, turns loading on and republishes the result to the
 * recommend LiveData. Success or not, the result is then paired with the position and sent to the
 * login LiveData, so observers know which row it belongs to.
 */
package app.store;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import app.chorus.BaseResponse2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultPresenter extends MvpPresenterImpl.GenericObserver {
    public final GrowthJourneyReward parent;
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;
    public final int position;

    public PurchaseResultPresenter(GrowthJourneyReward parent, AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel, int position) {
        super();
        this.parent = parent;
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public void onValue(Object obj) {
        // The cast to the concrete fund type checks the payload before it is used through its base
        // response type.
        BaseResponse2 result = (ReceiveGrowthJourneyFund) obj;
        Intrinsics.checkNotNullParameter(result, "t");
        if (result.isSuccess()) {
            this.parent.setRewardType(3);
            this.viewModel.setLoading(true);
            AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
            viewModel.observeLiveData((LiveData) viewModel.getRecommendLiveData(), result);
        }
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        // Runs for both outcomes, so a failed claim still reaches observers together with its
        // position.
        viewModel.observeLiveData((LiveData) viewModel.loginLiveDataLazy.getValue(), new Pair<>(result, this.position));
    }
}
