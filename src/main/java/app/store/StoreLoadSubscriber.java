/*
 * Response observer for a reward claim. On any value it marks the Reward as received and turns on
 * the view model's loading state. It then pushes a pair of the Reward and its reward type into the
 * reward result LiveData, and the Reward itself into the recommendation LiveData.
 */
package app.store;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;

import kotlin.Pair;

public final class StoreLoadSubscriber extends MvpPresenterImpl.ResponseObserver {
	public final Reward view;
	public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;
	public final int rewardType;

	public StoreLoadSubscriber(Reward view, AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> model, int rewardType) {
		this.view = view;
		this.viewModel = model;
		this.rewardType = rewardType;
	}

	@Override
	public void onValue(Object o) {
		view.setIsReceive(true);
		viewModel.setLoading(true);
		viewModel.observeLiveData((LiveData) viewModel.rewardResultLiveData.getValue(), new Pair<>(view, rewardType));
		viewModel.observeLiveData(viewModel.getRecommendLiveData(), view);
	}
}
