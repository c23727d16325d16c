/*
 * Declares the store screen contract, pairing GrowthFundPresenter as model with StoreViewModel as
 * presenter. The view model side publishes diamond store info, API errors, coin purchase results,
 * account info and text labels as LiveData. It also takes calls to toggle loading, share content,
 * show a message and bind a Context. The model side returns each kind of store data as an RxJava
 * Observable, some keyed by a refresh flag, page, section or keyword.
 */
package com.daldatia.page.store;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.daldatia.base.ApiException;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.UserAccountInfo;

import app.store.BuyCoinByDiamondResult;
import app.store.CoinStoreInfo;
import app.store.DiamondStoreInfo;
import app.store.GrowthFundPresenter;
import app.store.GrowthJourneyFund;
import app.store.ReceiveAdReward;
import app.store.ReceiveGrowthJourneyFund;
import app.store.ReceiveVipReward;
import app.store.TextLabelSource;
import app.store.UserVipRenewReward;

import app.data.WebClientCommand;

import io.reactivex.Observable;

@MvpBinding(model = GrowthFundPresenter.class, presenter = StoreViewModel.class)
public interface StoreInterface extends MvpInterface {

    /**
     * Generic in the model and view types it attaches through MvpAttacher.
     */
    interface StoreViewModelApi<M extends StoreModel, V extends MvpView> extends MvpAttacher<M, V> {
        LiveData<DiamondStoreInfo> getBannersLiveData();

        LiveData<ApiException> getTopicsLiveData();

        LiveData<BuyCoinByDiamondResult> getListLiveData();

        LiveData<UserAccountInfo> getNoticeLiveData();

        LiveData<TextLabelSource> getRecommendLiveData();

        void setLoading(boolean b);

        void shareContent(Activity activity, String path, String title, String text, String iconPath);

        void showMessage(String message);

        void bindContext(Context context);
    }

    interface StoreView extends MvpView {
    }

    /**
     * Each loader returns a Observable stream for one kind of store data.
     */
    interface StoreModel extends MvpPresenter {
        Observable<CoinStoreInfo> loadBanners();

        Observable<GrowthJourneyFund> loadCategories();

        Observable<DiamondStoreInfo> loadList(boolean refresh);

        Observable<UserVipRenewReward> loadTopics();

        Observable<ReceiveAdReward> loadRecommendations();

        Observable<ReceiveGrowthJourneyFund> loadPage(int pageNumber);

        Observable<BuyCoinByDiamondResult> loadDetail(int page);

        Observable<ReceiveVipReward> loadSection(int section);

        Observable<WebClientCommand> loadByKeyword(String keyword);

        final class StoreModelDefaults {
            /**
             * Casts the model to GrowthFundPresenter and returns its requestPaySecret stream for a
             * null argument; the model must be a GrowthFundPresenter or the cast throws
             * ClassCastException.
             */
            public static Observable loadWithDefaults(
                    StoreModel model,
                    String keyword,
                    int section,
                    Object groupIndex
            ) {
                return ((GrowthFundPresenter) model).requestPaySecret(null);
            }
        }
    }
}
