/*
 * Store page for the growth fund. It shows the fund's buy or open button, lists reward levels and
 * turns taps into view-model calls. Once the presenter is ready it observes order, purchase-result
 * and login LiveData, and on visibility changes it may reload fund info through the model's
 * loadCategories. The buy button opens a confirm dialog whose positive action calls
 * purchaseGrowthFund, and reward clicks arriving in onItemClick claim the reward unless it is
 * already received.
 */
package app.store;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.store.AbstractStoreViewModel;
import com.daldatia.page.store.StoreInterface;
import com.daldatia.page.store.StoreViewModel;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.home.recommend.UiObserver;

import app.live.room.EventDispatcher;

import app.audio3.AppConfig;
import app.audio3.Toaster;

import app.ui.DialogHelper;

import app.live.invite.ActivityDataObserver;

import java.util.Objects;

public final class GrowthFundFragment extends StoreViewModelHolder implements BaseAdapter2.ItemHolder<GrowthJourneyReward>, View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public GrowthFundRewardAdapter rewardAdapter;
    /**
     * Root view that bindGrowthFundInfo searches for the buy button; while it is null, binding
     * does nothing.
     */
    public View rootView5;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_growth_fund;
    }

    @Override
    public void onPresenterReady(MvpPresenterImpl<?, ?> attacher) {
        Intrinsics.checkNotNullParameter((MvpPresenterImpl) attacher, "viewModel");
        // Each observer is tied to this fragment as its LifecycleOwner. It therefore gets updates
        // only while the fragment is active and is removed when the fragment is destroyed.
        getStoreViewModel().getOrderLiveData().observe(this, new ActivityDataObserver(this, 6));
        getStoreViewModel().purchaseResultLiveData.observe(this, new EventDispatcher(this, 5));
        ((LiveData) getStoreViewModel().loginLiveDataLazy.getValue()).observe(this, new UiObserver(this, 6));
    }

    @Override
    public void onVisibilityChanged(boolean z, boolean z2) {
        // A reload happens only when the second flag is true, and its result goes to a
        // StoreRefreshPresenter built on the same view model.
        if (z2) {
            StoreViewModel storeViewModel = getStoreViewModel();
            storeViewModel.subscribeOn(((StoreInterface.StoreModel) storeViewModel.getModel()).loadCategories(), new StoreRefreshPresenter(storeViewModel), null);
        }
    }

    @Override
    public void onItemClick(View view, GrowthJourneyReward growthJourneyReward, int i) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(growthJourneyReward, "t");
        Integer rewardType = growthJourneyReward.getRewardType();
        // Reward type 3 is the type the adapter labels received, so it only shows a toast. A null
        // type or any other type claims the reward through the model's loadPage with the reward
        // id, and PurchaseResultPresenter receives the reward, the view model and the list
        // position.
        if (rewardType == null || rewardType.intValue() != 3) {
            StoreViewModel vm = getStoreViewModel();
            Objects.requireNonNull(vm);
            vm.subscribeOn(((StoreInterface.StoreModel) vm.getModel()).loadPage(growthJourneyReward.getRewardId()), new PurchaseResultPresenter(growthJourneyReward, vm, i), null);
            return;
        }
        Toaster.showToast(getContext(), R.string.store_06);
    }

    /**
     * Shapes the buy button from the fund state. When the fund is on, the button shows the open
     * text with a checkmark and stops taking clicks; otherwise it shows two lines of text and
     * routes clicks to onClick.
     */
    public final void bindGrowthFundInfo(GrowthJourneyFund growthJourneyFund) {
        View view = this.rootView5;
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.store_growth_fund_open);
            if (textView != null) {
                if (growthJourneyFund.isGrowthFundStatusOn()) {
                    textView.setTextSize(16.0f);
                    textView.setGravity(16);
                    textView.setText(growthJourneyFund.getOpenButton());
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkmark, 0, 0, 0);
                    // With no listener, taps no longer reach onClick, so the purchase dialog
                    // cannot open from this button.
                    textView.setOnClickListener(null);
                } else {
                    SpannableString valueOf = SpannableString.valueOf(growthJourneyFund.getCloseButtonWhite() + "\n" + growthJourneyFund.getCloseButtonYellow());
                    int length = valueOf.length();
                    String closeButtonYellow = growthJourneyFund.getCloseButtonYellow();
                    // Start of the yellow part, found as total length minus yellow length. For
                    // example, white "Open" and yellow "6" give "Open\n6" of length 6; 6 - 1 = 5,
                    // so the spans cover 5 to 6. A null yellow text gives an empty range.
                    int length2 = length - (closeButtonYellow == null ? 0 : closeButtonYellow.length());
                    int length3 = valueOf.length();
                    valueOf.setSpan(new AbsoluteSizeSpan(12, true), length2, length3, 33);
                    valueOf.setSpan(new ForegroundColorSpan(-2965), length2, length3, 33);
                    textView.setText(valueOf);
                    textView.setOnClickListener(this);
                }
                textView.setVisibility(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.store_growth_fund_open) {
            // The current order value supplies the dialog title; without a value nothing is shown.
            GrowthJourneyFund value = (GrowthJourneyFund) getStoreViewModel().getOrderLiveData().getValue();
            if (value != null) {
                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(getContext());
                builder.forceTitle = true;
                builder.cancelable = false;
                builder.setMessage(R.string.dia_warm_prompt);
                builder.title = value.getMsg();
                builder.setNegativeText(R.string.apply_pid_dialog_cancle);
                builder.setPositiveText(R.string.store_05);
                builder.positiveCallback = new GrowthFundConfirmAction(this);
                builder.build().show();
            }
        }
    }

    /**
     * Static so that GrowthFundConfirmAction can call it with the fragment. It does nothing
     * without a product id. Otherwise it passes the activity, the product id, the AppConfig device
     * id and the price as text (null when absent) to shareContent.
     */
    public static final void purchaseGrowthFund(GrowthFundFragment growthFundFragment) {
        GrowthJourneyFund value = (GrowthJourneyFund) growthFundFragment.getStoreViewModel().getOrderLiveData().getValue();
        String productID = value != null ? value.getProductID() : null;
        if (productID != null) {
            AbstractStoreViewModel storeViewModel = growthFundFragment.getStoreViewModel();
            Intrinsics.checkNotNullExpressionValue(storeViewModel, "storeViewModel");
            FragmentActivity activity = growthFundFragment.getActivity();
            AppConfig instance = AppConfig.INSTANCE;
            String deviceId = AppConfig.getDeviceId();
            Integer price = value.getPrice();
            storeViewModel.shareContent(activity, productID, deviceId, null, price != null ? price.toString() : null);
        }
    }
}
