/*
 * Reacts to each new diamond store state on the store screen. When user info is present, a change
 * in VIP status is stored on the activity, the pager adapter is told to rebuild, and the tab red
 * dots are refreshed from the shared repository. The user's profile and balances are then rebound
 * on every update. If the ad block reports remaining views, the view model is given the activity
 * again.
 */
package app.store;

import androidx.viewpager.widget.PagerAdapter;

import androidx.lifecycle.Observer;

import com.daldatia.page.store.StoreActivity;
import com.daldatia.page.store.StoreInterface;

import app.audio3.HomepageShareRepository;
import app.data.RedDotInfo;
import kotlin.jvm.internal.Intrinsics;

public final class StoreStateObserver
        implements Observer {
    public final StoreInterface.StoreViewModelApi viewModel;
    public final StoreActivity activity;

    public StoreStateObserver(StoreInterface.StoreViewModelApi viewModel, StoreActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        DiamondStoreInfo diamondStoreInfo = (DiamondStoreInfo)object;
        StoreActivity.Navigator companion = StoreActivity.Navigator;
        Intrinsics.checkNotNullParameter(this.viewModel, "$viewModel");
        StoreActivity storeActivity = this.activity;
        Intrinsics.checkNotNullParameter(storeActivity, "this$0");
        UserInfo userInfo = diamondStoreInfo.getUserInfo();
        if (userInfo != null) {
            boolean isVip = userInfo.isSubscribeVip();
            // Pages and dots are refreshed only when the VIP status flips, not on every update.
            if (storeActivity.isVip() != isVip) {
                storeActivity.setVip(isVip);
                // With no adapter yet there is nothing to rebuild, so the dots are left as they
                // are too.
                if (storeActivity.getViewPager().getAdapter() != null) {
                    PagerAdapter adapter = storeActivity.getViewPager().getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    storeActivity.updateTabDots((RedDotInfo)HomepageShareRepository.getLiveData().getValue());
                }
            }
            storeActivity.bindUserInfo(userInfo.getIconUrl(), userInfo.getUserName(), userInfo.getUserLevel(), userInfo, userInfo.getDiamondNum(), userInfo.getCoinNum());
        }
        AdInfo adInfo = diamondStoreInfo.getAdInfo();
        // A missing ad block counts as 0 remaining, so bindContext is skipped.
        if ((adInfo != null ? adInfo.getLastCount() : 0) > 0) {
            this.viewModel.bindContext(storeActivity);
        }
    }

}
