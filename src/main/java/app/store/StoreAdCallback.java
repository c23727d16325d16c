/*
 * Full-screen callback for the store's rewarded ad, built by StoreFragment together with a
 * WatchVideoPresenter that shares the same BooleanRef. When the ad shows, the view model's ad
 * references are cleared and the view model is rebound to the activity. When the ad is dismissed,
 * recommendations reload only if the shared flag is true by then. A failure to show is only
 * logged.
 */
package app.store;

import android.app.Activity;

import app.audio3.Logger2;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;
import kotlin.jvm.internal.Ref;
import sd.a_2;
import sd.k_2;

public final class StoreAdCallback extends k_2 {
	public final AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> viewModel;
	public final Activity activity;
	public final Ref.BooleanRef adState;

	public StoreAdCallback(AbstractStoreViewModel<StoreInterface.StoreModel, StoreInterface.StoreView> model,
			Activity activity, Ref.BooleanRef adState) {
		viewModel = model;
		this.activity = activity;
		this.adState = adState;
	}

	@Override
	public void a() {
		Logger2.logDebug(viewModel.className3, "onAdDismissedFullScreenContent");
		if (adState.element) {
			viewModel.subscribe(viewModel.getModel().loadRecommendations(),
					new StoreUpdatePresenter(viewModel));
		}
	}

	@Override
	public void b(a_2 adError) {
		if (Logger2.isLoggingEnabled()) Logger2.logError(viewModel.className3, "onAdFailedToShowFullScreenContent " + adError);
	}

	@Override
	public void c() {
		if (Logger2.isLoggingEnabled()) Logger2.logDebug(viewModel.className3, "onAdShowedFullScreenContent");
		viewModel.rewardedAd = null;
		viewModel.rewardedAdLoading = null;
		viewModel.bindContext(activity);
	}
}
