/*
 * Shows store products in a RecyclerView, either as a two-column grid (layoutMode 1) or as a
 * vertical list. Data loads on first visibility and arrives through view-model LiveData registered
 * in onPresenterReady. From there it reaches the adapter either directly or through
 * submitStoreItems. Tapping a product opens a confirmation dialog handled by
 * PurchaseConfirmListener. The reward button shows the rewarded ad with StoreAdCallback and
 * WatchVideoPresenter. The view model comes from StoreViewModelHolder.
 */
package app.store;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager.widget.ViewPager;

import app.audio3.AppConfig;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.live.room.RoomPageChangeListener;
import app.live.waiting.ConfirmDialogListener;
import app.notice.NoticeManager;
import app.dialog3.IosAlertBuilder;
import app.reward.WatchVideoPresenter;
import decoration.SpaceItemDecoration;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipObserver;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.StoreViewModel;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class StoreFragment extends StoreViewModelHolder implements BaseAdapter2.ItemHolder<Product>, View.OnClickListener {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Created on first access, which calls requireContext and so needs the fragment attached.
	 * Later calls return the same adapter, so the RecyclerView, DiffUtil and LiveData callbacks
	 * all work on one instance, with this fragment as its item listener.
	 */
	public final Lazy<StoreAdapter> storeAdapter = LazyKt.lazy(() -> {
		StoreAdapter adapter = new StoreAdapter(requireContext());
		adapter.listener = this;
		return adapter;
	});
	/**
	 * Handed to the RecyclerView in onContentViewCreated, so it takes effect only if set before
	 * the view is created.
	 */
	public RecyclerView.RecycledViewPool recycledViewPool;

	public View rootView4;
	public ViewPager viewPager;
	/**
	 * A value of 1 selects the grid layout and the CoinStoreInfo data path; any other value gives
	 * the vertical list.
	 */
	public int layoutMode;

	@Override
	public void onItemClick(View view, Product t, int position) {
		// Product type 2 takes the balance check below and later loadDetail; every other type
		// skips the check and ends in shareContent.
		boolean useCoin = 2 == t.getProductType();
		if (useCoin) {
			long totalAmount = t.getPrice();
			NoticeManager noticeManager = NoticeManager.getInstance();
			// Not enough balance for this product: offer the recharge prompt instead
			if (totalAmount > noticeManager.getPrimaryCount(AppConfig.getUserId())) {
				IosAlertBuilder listener = new IosAlertBuilder(requireContext(), new RoomPageChangeListener(this, 1));
				listener.setCancelable2(false);
				listener.setTitleStyle(null, 1);
				listener.setTitle(getString(R.string.give_gift_dialog_11));
				listener.setMessage(getString(R.string.give_gift_dialog_11_1));
				listener.setButtons(getString(R.string.give_gift_dialog_11_3),
						getString(R.string.give_gift_dialog_03));
				listener.show();
				// Returning here keeps the purchase confirmation from opening on top of the
				// balance prompt.
				return;
			}
		}
		IosAlertBuilder listener = new IosAlertBuilder(requireContext(),
				new PurchaseConfirmListener(useCoin, this, t));
		listener.setCancelable2(false);
		listener.setTitleStyle(null, 1);
		listener.setTitle(getString(R.string.dia_warm_prompt));
		// Special products use store_03 and others use store_02. Both strings are formatted with
		// the displayed price first and the amount second, so each must take its arguments in that
		// order.
		String formatStr = getString(t.isSpecialType() ? R.string.store_03 : R.string.store_02);
		String message = String.format(formatStr, t.getShowedPrice(), t.getAmount());
		listener.setMessage(message);
		listener.setCancelable2(false);
		listener.setButtons(getString(R.string.affirm),
				getString(R.string.dia_cancel_str));
		listener.show();
	}

	public final StoreAdapter getStoreAdapter() {
		return storeAdapter.getValue();
	}

	public final boolean isGridMode() {
		return 1 == layoutMode;
	}

	/**
	 * When the adapter already has items, the old list is copied before setItems, because the diff
	 * reads the new side from the adapter itself and the old side must not change with it. Minimal
	 * updates are then dispatched. An empty adapter just gets the list and a full refresh. In both
	 * cases the prompt view is hidden.
	 */
	public final void submitStoreItems(List<Product> itemList) {
		if (!getStoreAdapter().isEmpty()) {
			List<Product> oldList = new ArrayList<>();
			List<Product> items = getStoreAdapter().items;
			oldList.addAll(items);
			getStoreAdapter().setItems(itemList);
			// Passing true lets DiffUtil report reordered products as moves rather than as a
			// removal plus an insertion.
			DiffUtil.calculateDiff(new StoreDiffCallback(oldList, this), true).dispatchUpdatesTo(getStoreAdapter());
		} else {
			getStoreAdapter().setItems(itemList);
			getStoreAdapter().notifyUtil.notifyChanged();
		}
		setViewVisible(R.id.storePrompts, false);
	}

	@Override
	public void onContentViewCreated() {
		RecyclerView recyclerView = (RecyclerView) findViewChecked(R.id.storeRecyclerView);
		if (recyclerView != null) {
			LinearLayoutManager layoutManager;
			// The grid has two columns. GridLayoutManager extends LinearLayoutManager, so one
			// variable can hold either layout.
			if (isGridMode()) {
				layoutManager = new GridLayoutManager(requireContext(), 2);
			} else {
				layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,
						false);
			}
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(getStoreAdapter());
			// Converts 10 dp to pixels for the current density, for example 30 px at density 3.0,
			// and uses it for both horizontal and vertical gaps.
			int spacing = Utils.dpToPx(requireContext(), 10f);
			recyclerView.addItemDecoration(new SpaceItemDecoration(
					RecyclerView.HORIZONTAL, spacing));
			recyclerView.addItemDecoration(new SpaceItemDecoration(
					RecyclerView.VERTICAL, spacing));
			recyclerView.setRecycledViewPool(recycledViewPool);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the reward button is handled. A loaded rewarded ad is shown, and adIsLoad stays
		// null, so neither branch below runs. With no ad, adIsLoad records whether a load is still
		// running: true shows the store_07 toast, and false, including a null loading state,
		// offers a retry dialog.
		if (v.getId() == R.id.store_diamond_open) {
			StoreViewModel viewModel = getStoreViewModel();
			FragmentActivity activity = requireActivity();
			Boolean adIsLoad = null;
			he.a_2 rewardedAd = (he.a_2) viewModel.rewardedAd;
			if (rewardedAd != null) {
				// Shared by StoreAdCallback and WatchVideoPresenter, so whatever one sets the
				// other reads when the ad is dismissed.
				Ref.BooleanRef adState = new Ref.BooleanRef();
				rewardedAd.a(new StoreAdCallback(viewModel, activity, adState));
				rewardedAd.b(activity, new WatchVideoPresenter(viewModel, adState));
			} else {
				adIsLoad = Intrinsics.areEqual(Boolean.TRUE, viewModel.rewardedAdLoading);
			}
			if (Intrinsics.areEqual(adIsLoad, Boolean.TRUE)) {
				Toaster.showToast(requireContext(), R.string.store_07);
			} else if (Intrinsics.areEqual(adIsLoad, Boolean.FALSE)) {
				Context context = requireContext();
				IosAlertBuilder listener = new IosAlertBuilder(context,
						new ConfirmDialogListener(this, context, 1));
				listener.setCancelable2(false);
				listener.setTitleStyle(null, 1);
				listener.setTitle(context.getString(R.string.store_08));
				listener.setMessage(context.getString(R.string.store_09));
				listener.setButtons(context.getString(R.string.dia_retry_str),
						context.getString(R.string.dia_cancel_str));
				listener.show();
			}
		}
	}

	@Override
	public void onPresenterReady(MvpPresenterImpl<?, ?> mvpPresenter) {
		// The grid replaces its data outright; the list (with its reward-ad header) goes through
		// the diff path in submitStoreItems.
		if (isGridMode()) {
			((LiveData) getStoreViewModel().resultLiveData.getValue()).observe(this, coinStoreInfo -> {
				getStoreAdapter().setItems(((CoinStoreInfo) coinStoreInfo).getCoinStore());
				getStoreAdapter().notifyUtil.notifyChanged();
				setViewVisible(R.id.storePrompts, false);
			});
		} else {
			getStoreViewModel().getBannersLiveData().observe(this, new SongClipObserver(this, 3));
		}
	}

	@Override
	public void onVisibilityChanged(boolean isVisible, boolean isFirst) {
		// The grid loads the coin store and the list the diamond store, each only the first time it
		// becomes visible, so switching tabs does not refetch.
		if (isFirst && isGridMode()) {
			StoreViewModel viewModel = getStoreViewModel();
			viewModel.subscribeOn(viewModel.getModel().loadBanners(),
					new StoreListPresenter(viewModel), null);
		} else if (isFirst) {
			StoreViewModel viewModel = getStoreViewModel();
			viewModel.subscribeOn(viewModel.getModel().loadList(false), new MvpPresenterImpl.ResponseObserver() {
				@Override
				public void onValue(Object o) {
					// The DiamondStoreInfo result is pushed into the banners LiveData that the
					// list branch of onPresenterReady observes. That LiveData is the only link
					// between this load and its display.
					viewModel.observeLiveData(viewModel.getBannersLiveData(), (DiamondStoreInfo) o);
				}
			}, null);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_store;
	}
}
