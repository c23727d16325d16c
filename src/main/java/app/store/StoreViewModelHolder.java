/*
 * Base for store pages that gives each instance one lazily created StoreViewModel, made from the
 * hosting activity through ActivityUtils.createViewModel on first access. The first read must come
 * after the fragment is attached, and a null result fails checkNotNull.
 */
package app.store;

import com.daldatia.base.ActivityUtils;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.StoreViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StoreViewModelHolder extends BaseViewPresenter {
	public final Lazy<StoreViewModel> storeViewModelLazy = LazyKt.lazy(() -> {
		MvpPresenterImpl viewModel = ActivityUtils.createViewModel(requireActivity(), StoreViewModel.class);
		Intrinsics.checkNotNull(viewModel);
		return (StoreViewModel) viewModel;
	});

	public final StoreViewModel getStoreViewModel() {
		return storeViewModelLazy.getValue();
	}
}
