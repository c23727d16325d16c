/*
 * Implements the home screen's model calls as thin wrappers over the repository, passing
 * getDeviceId to the calls that take an id. Most methods return the repository's Observable or
 * Completable unchanged. loadDetail chains two requests, and loadSection turns a cache write into
 * a Completable.
 */
package home;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.CachePaths;
import com.daldatia.page.home.HomeInterface;

import app.chorus.AppUpgradeInfo;
import app.chorus.BaseResponse2;
import app.chorus.UpgradeDialogConfig;

import app.guide.GuideTaskCache;
import app.guide.GuideTaskList;
import app.guide.GuideTaskReward;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Observable;

public final class HomeInteractor
        extends BasePresenter2
        implements HomeInterface.HomeModelApi
{
    @Override
    public final void refresh() {
        getRepository().refreshAll2();
    }

    @Override
    public final Observable<AppUpgradeInfo> getUpgradeInfo() {
        Observable<AppUpgradeInfo> observable = getRepository().getAppUpgrade();
        Intrinsics.checkNotNullExpressionValue(observable, "repository.lastedUpgradeInfo");
        return observable;
    }

    @Override
    public final Observable<BaseResponse2> loadRecommend(int page, int size) {
        // page and size are passed straight to the repository together with the device id.
        Observable<BaseResponse2> livePage = getRepository().getRecommendList(getDeviceId(), page, size);
        return livePage;
    }

    @Override
    public final Observable<UpgradeDialogConfig> loadHomeConfig() {
        Observable<UpgradeDialogConfig> observable = getRepository().checkShowAuth(getDeviceId());
        Intrinsics.checkNotNullExpressionValue(observable, "repository.checkShowAuth(loginId)");
        return observable;
    }

    @Override
    public final Completable getLoginState() {
        // Returns the repository's updateLoadingAds Completable.
        Completable single = getRepository().updateLoadingAds();
        Intrinsics.checkNotNullExpressionValue(single, "repository.loadingAds");
        return single;
    }

    @Override
    public final Completable loadUserInfo() {
        // Returns the repository's logout Completable for this device.
        Completable result = getRepository().logout(getDeviceId());
        Intrinsics.checkNotNullExpressionValue(result, "repository.signOut(loginId)");
        return result;
    }

    /**
     * A verify code is fetched first, then VerifyCodeMapper turns it into the reward request for
     * task page of type size.
     */
    @Override
    public final Observable<GuideTaskReward> loadDetail(int page, int size) {
        return getRepository().getVerifyCode(getDeviceId())
                .flatMap(new VerifyCodeMapper(this, page, size));
    }

    @Override
    public final Observable<GuideTaskList> getHomeLive() {
        // Returns the guide task list for this device.
        return getRepository().getGuideTasks(getDeviceId());
    }

    @Override
    public final Completable getCacheInfo() {
        return getRepository().loadAppStartup();
    }

    @Override
    public final Completable loadSection(GuideTaskCache task) {
        // The task is written to a file under the external cache path built from the fixed name.
        // ignoreElements drops any emitted values, so callers see only completion or an error.
        Observable single = getRepository().saveToCache(CachePaths.INSTANCE.appendToExternalFile("9448907624335061724f7682b2005ddd"), task);
        Objects.requireNonNull(single);
        return single.ignoreElements();
    }
}
