/*
 * Delivers the growth fund response to the view model's order LiveData. The toast hook only checks
 * its tag for null, so nothing is shown while the request runs.
 */
package app.store;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import kotlin.jvm.internal.Intrinsics;

public final class StoreRefreshPresenter extends MvpPresenterImpl.ResponseObserver {
    public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;

    public StoreRefreshPresenter(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object o) {
        GrowthJourneyFund growthJourneyFund = (GrowthJourneyFund) o;
        Intrinsics.checkNotNullParameter(growthJourneyFund, "t");
        AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel = this.viewModel;
        // Unlike the other presenters, this one gets the LiveData from a getter rather than from a
        // lazy field.
        viewModel.observeLiveData(viewModel.getOrderLiveData(), growthJourneyFund);
    }

    @Override
    public void showToast(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
