/*
 * Declares the home screen contract. HomeModelApi lists the data calls, which return RxJava
 * Observable or Completable streams that the view model subscribes to. HomeView lists what the
 * view model offers its view, including the guide task calls inherited from HomeDataSource. The
 * annotation binds HomeViewModel as presenter and HomeInteractor as model.
 */
package com.daldatia.page.home;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.AppUpgradeInfo;
import app.chorus.BaseResponse2;
import app.chorus.UpgradeDialogConfig;

import app.guide.GuideTaskCache;
import app.guide.GuideTaskList;
import app.guide.GuideTaskReward;
import app.guide.HomeDataSource;

import home.HomeInteractor;

import io.reactivex.Completable;
import io.reactivex.Observable;

@MvpBinding(presenter = HomeViewModel.class, model = HomeInteractor.class)
public final class HomeInterface implements MvpInterface {
    public interface HomeModelApi extends MvpInterface.MvpPresenter {
        Observable<AppUpgradeInfo> getUpgradeInfo();

        Completable getCacheInfo();

        Observable<GuideTaskList> getHomeLive();

        /**
         * i is matched against a task id and i2 is the request type; HomeViewModel passes 2 when
         * it wants a LiveData back for the reward.
         */
        Observable<GuideTaskReward> loadDetail(int i, int i2);

        Observable<UpgradeDialogConfig> loadHomeConfig();

        Completable loadSection(GuideTaskCache guideTaskCache);

        Observable<BaseResponse2> loadRecommend(int i, int i2);

        Completable loadUserInfo();

        Completable getLoginState();

        void refresh();
    }

    public interface HomeView extends MvpInterface.MvpAttacher<HomeModelApi, MvpInterface.MvpView>, HomeDataSource {
        LiveData<UpgradeDialogConfig> getBannerLive();

        LiveData<AppUpgradeInfo> getUpgradeLive();

        void loadUserInfo();

        void onAuthAlertClick();

        void refresh();

        /**
         * When true, HomeViewModel.checkUpgrade(false) reloads the task list with index -1 instead
         * of the login-based index.
         */
        void setForceRefresh(boolean z);
    }

    public interface HomeViewBase extends MvpInterface.MvpView {
    }
}
