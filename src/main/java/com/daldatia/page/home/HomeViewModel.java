/*
 * Drives the home screen through four lazily created LiveData: banner config, upgrade info, guide
 * task list and current guide task. It fills them by subscribing to HomeModelApi streams from its
 * lifecycle callbacks. Guide work runs as a chain: selectTab reloads the task list, sets the step
 * of task 1 and may call getRoomList, whose DetailCallback calls selectTab again. checkUpgrade
 * throttles the upgrade request with an interval stored in GamePrefs. While the guide feature is
 * enabled, the instance sits in the static activeModel between onCreate2 and onDetach, so
 * ModelDelegate can forward guide calls to it.
 */
package com.daldatia.page.home;

import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.AppConfig;
import app.audio3.BadgeStyles;
import app.audio3.CharmLevelManager;
import app.audio3.Logger2;

import app.chorus.AppUpgradeInfo;
import app.chorus.LevelJson;
import app.chorus.OverseasManager;
import app.chorus.Response;
import app.chorus.UpgradeDialogConfig;

import app.guide.GuideTask;
import app.guide.GuideTaskCache;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskList;
import app.guide.GuideTaskReward;
import app.guide.HomeDataSource;

import app.util.GamePrefs;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import home.AuthCheckCallback;
import home.HomeItemUpdater;
import home.HomeTagCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HomeViewModel extends MvvmViewModel<HomeInterface.HomeModelApi> implements HomeInterface.HomeView {
    /**
     * Shared entry point for callers without a view model reference. Each call reads activeModel
     * at call time, so it reaches a view model only while one is registered.
     */
    public static final ModelDelegate DEFAULT_PROXY = new ModelDelegate(null);
    // Set while the guide feature is available; ModelDelegate forwards to it.
    public static HomeDataSource activeModel;
    /**
     * Each Lazy builds its MutableLiveData on the first getter call and returns that same instance
     * afterwards, so observers and posts meet on one object.
     */
    public final Lazy bannerLive;
    public final Lazy homeLive;
    public final Lazy noticeLive;
    /**
     * When true, checkUpgrade(false) reloads the task list with index -1, which skips every step
     * change in selectTab.
     */
    public boolean forceRefresh;
    /**
     * When set, each onResume3 runs checkUpgrade(true), which skips the task list reload and goes
     * straight to the throttled upgrade check.
     */
    public boolean needsAuthAlert;
    /**
     * While this is non-null, onStart2 does not subscribe to the login state; it is read under the
     * instance lock.
     */
    public String pendingUrl;
    public final Lazy upgradeLive;

    public HomeViewModel() {
        // Each Lazy needs its own initializer so that banner, upgrade, task list and current task
        // each get a separate LiveData.
        final class BannerLiveInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return HomeViewModel.createLiveData(HomeViewModel.this);
            }

            public BannerLiveInitializer() {
                super(0);
            }
        }
        bannerLive = LazyKt.lazy(new BannerLiveInitializer());
        final class UpgradeLiveInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return HomeViewModel.createLiveData(HomeViewModel.this);
            }

            public UpgradeLiveInitializer() {
                super(0);
            }
        }
        upgradeLive = LazyKt.lazy(new UpgradeLiveInitializer());
        final class HomeLiveInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return HomeViewModel.createLiveData(HomeViewModel.this);
            }

            public HomeLiveInitializer() {
                super(0);
            }
        }
        homeLive = LazyKt.lazy(new HomeLiveInitializer());
        final class NoticeLiveInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return HomeViewModel.createLiveData(HomeViewModel.this);
            }

            public NoticeLiveInitializer() {
                super(0);
            }
        }
        noticeLive = LazyKt.lazy(new NoticeLiveInitializer());
    }

    @Override
    public void onStart2() {
        super.onStart2();
        synchronized (this) {
            if (this.pendingUrl != null) {
                return;
            }
        }
        rxSubscribe(this, getModel().getLoginState(), new HomeTagCallback(this));
    }

    @Override
    public void refresh() {
        getModel().refresh();
    }

    @Override
    public void setForceRefresh(boolean z) {
        this.forceRefresh = z;
    }

    @Override
    public void loadUserInfo() {
        subscribeCompletable(getModel().loadUserInfo());
    }

    @Override
    public LiveData<UpgradeDialogConfig> getBannerLive() {
        // The cast is needed because the Lazy field is raw; its value is the MutableLiveData made
        // by createLiveData.
        return (LiveData) this.bannerLive.getValue();
    }

    @Override
    public LiveData<AppUpgradeInfo> getUpgradeLive() {
        return (LiveData) this.upgradeLive.getValue();
    }

    @Override
    public void onCreate2(LifecycleOwner lifecycleOwner) {
        super.onCreate2(lifecycleOwner);
        CharmLevelManager.INSTANCE.refresh(true);
        // Registers only while the guide feature is on; otherwise ModelDelegate drops guide calls
        // and hands out empty LiveData.
        if (GuideTaskClickListener.Companion.isEnabled()) {
            activeModel = this;
        }
        rxSubscribe(this, getModel().loadHomeConfig(), new AuthCheckCallback(this));
    }

    @Override
    public void onDetach() {
        // Cleared before the base detach so ModelDelegate stops forwarding to this view model;
        // later delegate calls fall back to their empty results.
        activeModel = null;
        super.onDetach();
    }

    @Override
    public LiveData<GuideTaskList> getTaskSteps() {
        return (LiveData) this.homeLive.getValue();
    }

    /**
     * i0 picks the guide step for task 1. Values 0 and 2 set that step, 1 sets step 1 only while
     * the task's state is below 2, and a negative value only reloads the list. Example: i0 1 with
     * task 1 in state 0 sets step 1, posts the task to observeResults and calls getRoomList(1, 1).
     */
    @Override
    public void selectTab(int i0) {
        if (!GuideTaskClickListener.Companion.isEnabled()) {
            return;
        }
        rxSubscribe(this, getModel().getHomeLive(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void release() {
                super.release();
            }

            @Override
            public void onFailure(int i, String str) {
                dispatchFailure(i, null, str);
            }

            @Override
            public void onValue(Object o1) {
                Response response = (Response) o1;
                Intrinsics.checkNotNullParameter(response, "t");
                GuideTaskList guideTaskList = (GuideTaskList) response;
                HomeViewModel model = HomeViewModel.this;
                // The list is posted to getTaskSteps whatever i0 is, including negative values.
                model.observeLiveData(model.getTaskSteps(), guideTaskList);
                if (i0 >= 0) {
                    Iterable list = guideTaskList.getList();
                    if (list != null) {
                        Iterator it = list.iterator();
                        GuideTask guideTask = null;
                        while (it.hasNext()) {
                            GuideTask next = (GuideTask) it.next();
                            // Only task id 1 takes part in step changes; if it is absent, or the
                            // list is null, nothing more happens.
                            if (next.getId() == 1) {
                                guideTask = next;
                                break;
                            }
                        }
                        if (guideTask != null) {
                            int step = 0;
                            if (i0 != 0) {
                                if (i0 == 2) {
                                    step = 2;
                                } else {
                                    // Reached for i0 1 and for any positive value other than 2.
                                    // Those other values, and i0 1 with a state of 2 or more, end
                                    // here without posting the task.
                                    if (i0 != 1 || guideTask.getState() >= 2) {
                                        return;
                                    }
                                    step = 1;
                                }
                            }
                            guideTask.setStepIndex(step);
                            HomeViewModel model1 = HomeViewModel.this;
                            model1.observeLiveData(model1.observeResults(), guideTask);
                            // Only a step 1 request for a task still in state 0 sends the detail
                            // request. Because i2 is 1 there, getRoomList returns null and no
                            // reward LiveData is made.
                            if (1 == i0 && guideTask.getState() == 0) {
                                HomeViewModel.this.getRoomList(guideTask.getId(), 1);
                                return;
                            }
                        }
                        return;
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void showToast(String tag) {
                Intrinsics.checkNotNullParameter(tag, "tag");
            }
        });
    }

    /**
     * Returns null without a request when task i is in state 2, or in state 1 with i2 1. If the
     * list or task is missing, the request is still sent, with no state to restore. Only i2 2
     * returns a LiveData, which later gets the reward or an error reward. Example: task 3 in state
     * 1 with i2 2 gives previousState 1 and target state 2, and a new LiveData is returned.
     */
    @Override
    public LiveData<GuideTaskReward> getRoomList(int i, int i2) {
        GuideTaskList guideTaskList = (GuideTaskList) getTaskSteps().getValue();
        GuideTask guideTask = null;
        if (guideTaskList != null) {
            Iterable list = guideTaskList.getList();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    GuideTask next = (GuideTask) it.next();
                    if (next.getId() == i) {
                        guideTask = next;
                        break;
                    }
                }
                if (guideTask != null) {
                    int state = guideTask.getState();
                    if (state != 1) {
                        if (state == 2) {
                            return null;
                        }
                    } else if (i2 == 1) {
                        return null;
                    }
                }
            }
        }
        // Kept so DetailCallback.onFailure can put the task back in its earlier state.
        Integer previousState = guideTask != null ? Integer.valueOf(guideTask.getState()) : null;
        int newState = 2 == i2 ? 2 : 1;
        MutableLiveData roomData = 2 == i2 ? new MutableLiveData<>() : null;
        rxSubscribe(this, getModel().loadDetail(i, i2),
                new DetailCallback(guideTask, newState, roomData, this, i2, i, previousState, roomData, guideTask));
        return roomData;
    }

    @Override
    public LiveData<GuideTask> observeResults() {
        return (LiveData) this.noticeLive.getValue();
    }

    @Override
    public void submitRequest(GuideTaskCache guideTaskCache) {
        subscribeCompletableQuietly(getModel().loadSection(guideTaskCache));
    }

    /**
     * i and i2 go to loadRecommend, while HomeItemUpdater gets the task, this view model, i and
     * i3, so i2 reaches only the request.
     */
    @Override
    public void postTask(int i, int i2, int i3, GuideTask guideTask) {
        Observable observable = getModel().loadRecommend(i, i2);
        Objects.requireNonNull(observable);
        // The Observable is turned into a Completable; HomeItemUpdater runs when it is subscribed.
        Completable adapter = Completable.fromObservable(observable);
        HomeItemUpdater itemUpdater = new HomeItemUpdater(guideTask, this, i, i3);
        subscribeCompletableQuietly(adapter.doOnSubscribe(itemUpdater));
    }

    @Override
    public void onAuthAlertClick() {
        // Records that the auth alert was clicked before the non-forced upgrade check runs; the
        // answered notice is taken from the banner, so a turned Home is not handed it again.
        GamePrefs.putInt2("AUTH_ALERT_CLICK", 1);
        ((MutableLiveData) getBannerLive()).setValue(null);
        checkUpgrade(false);
    }

    @Override
    public void onResume3() {
        super.onResume3();
        OverseasManager overseasManager = OverseasManager.INSTANCE;
        // Cache info is requested only while OverseasManager.alerts is null; once it is set,
        // resumes skip the request.
        if (OverseasManager.alerts == null) {
            subscribeCompletable(getModel().getCacheInfo());
        }
        if (this.needsAuthAlert) {
            checkUpgrade(true);
        }
    }

    /**
     * Does nothing once upgrade info has been posted. Unless z is true, it first reloads the task
     * list with index -1 when forceRefresh is set, otherwise 1 for a logged-in user and 0 for a
     * guest. It then asks for upgrade info only after the stored interval has passed.
     */
    public final void checkUpgrade(boolean z) {
        if (getUpgradeLive().getValue() != null) {
            return;
        }
        if (!z) {
            int i;
            if (this.forceRefresh) {
                i = -1;
            } else {
                AppConfig appConfig = AppConfig.INSTANCE;
                i = AppConfig.isLoggedIn() ? 1 : 0;
            }
            selectTab(i);
        }
        SparseArray<LevelJson> styles = BadgeStyles.cache;
        long lastNotifyTime = GamePrefs.getLong2("KURO_UPGRADE_NOTIFY_TIME", 0L);
        TimeUnit unit = TimeUnit.SECONDS;
        AppConfig appConfig = AppConfig.INSTANCE;
        // The interval in CONFIG_MAIN_007 is in seconds and is compared in milliseconds. Example:
        // 86400 gives 86,400,000 ms; if the last notify was one hour ago, only 3,600,000 ms have
        // passed, so no request is made.
        if (unit.toMillis(GamePrefs.getLong2("CONFIG_MAIN_007", AppUpgradeInfo.DEFAULT_UPGRADE_INTERVAL))
                >= System.currentTimeMillis() - lastNotifyTime) {
            return;
        }
        rxSubscribe(this, getModel().getUpgradeInfo(), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void release() {
                super.release();
            }

            @Override
            public void onFailure(int i, String str) {
                // Failures are only logged, and only when logging is on; nothing reaches the view.
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(HomeViewModel.this.getLogTag2(), "checkUpgrade code:" + i + " error:" + str);
                }
            }

            @Override
            public void onValue(Object o1) {
                Response response = (Response) o1;
                Intrinsics.checkNotNullParameter(response, "t");
                AppUpgradeInfo appUpgradeInfo = (AppUpgradeInfo) response;
                AppConfig appConfig = AppConfig.INSTANCE;
                // The server's interval replaces the stored one, so it governs the next throttle
                // check.
                GamePrefs.putLong2("CONFIG_MAIN_007", appUpgradeInfo.getUpdateInterval());
                // Checked again because another check may have posted info while this request ran;
                // the first info posted is kept.
                if (HomeViewModel.this.getUpgradeLive().getValue() == null) {
                    HomeViewModel model = HomeViewModel.this;
                    model.observeLiveData(model.getUpgradeLive(), appUpgradeInfo);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void showToast(String tag) {
                Intrinsics.checkNotNullParameter(tag, "tag");
            }
        });
    }

    /**
     * Bit 0 of i selects the default false for z; with bit 0 clear, the given z is used. Example:
     * i 1 gives checkUpgrade(false).
     */
    public static void checkUpgradeDefault(HomeViewModel homeViewModel, boolean z, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        homeViewModel.checkUpgrade(z);
    }

    /**
     * The view model argument is only null-checked; the new LiveData has no link to it.
     */
    public static final MutableLiveData createLiveData(HomeViewModel homeViewModel) {
        Objects.requireNonNull(homeViewModel);
        return new MutableLiveData<>();
    }

    // Forwards to the active home view model, if there is one.
    public static final class ModelDelegate implements HomeDataSource {
        public ModelDelegate(DefaultConstructorMarker marker) {
        }

        /**
         * Returns null when no home view model is registered, the same result as a skipped
         * request.
         */
        @Override
        public LiveData<GuideTaskReward> getRoomList(int i, int i2) {
            HomeDataSource model = HomeViewModel.activeModel;
            return model != null ? model.getRoomList(i, i2) : null;
        }

        /**
         * Never returns null. With no active model, or a null result from it, a fresh
         * MutableLiveData is returned that nothing else holds, so its observers get no updates.
         */
        @Override
        public LiveData<GuideTaskList> getTaskSteps() {
            HomeDataSource model = HomeViewModel.activeModel;
            LiveData<GuideTaskList> data;
            if (model != null) {
                data = model.getTaskSteps();
                if (data != null) {
                    return data;
                }
            }
            data = new MutableLiveData<>();
            return data;
        }

        /**
         * Dropped silently when no model is registered; submitRequest and postTask behave the same
         * way.
         */
        @Override
        public void selectTab(int i) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                model.selectTab(i);
            }
        }

        @Override
        public LiveData<GuideTask> observeResults() {
            HomeDataSource model = HomeViewModel.activeModel;
            LiveData<GuideTask> data;
            if (model != null) {
                data = model.observeResults();
                if (data != null) {
                    return data;
                }
            }
            data = new MutableLiveData<>();
            return data;
        }

        @Override
        public void submitRequest(GuideTaskCache guideTaskCache) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                model.submitRequest(guideTaskCache);
            }
        }

        @Override
        public void postTask(int i, int i2, int i3, GuideTask guideTask) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                model.postTask(i, i2, i3, guideTask);
            }
        }
    }
}
