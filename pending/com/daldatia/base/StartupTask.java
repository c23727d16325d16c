/*
 * Runs the app's startup work. run() collects Completables for store init and refresh, the level
 * JSON update, the vehicle list, repository init and refresh, the auto-download setting, the
 * out-net config and the loading ads, subscribes each in list order, and then starts the
 * repository migration. Tasks subscribed on Schedulers.io() or Schedulers.computation() run off
 * the calling thread, so they may overlap and finish in any order.
 */
package com.daldatia.base;

import io.reactivex.Completable;

import app.account.AccountBindingManager;
import app.audio3.ExtensionsKt;
import app.util.GamePrefs;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class StartupTask implements Action {
    public final KuroRepository repository;

    public StartupTask(KuroRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        // Raw list of the tasks; every entry is a Completable, as the cast in the loop expects.
        ArrayList list = new ArrayList<>();
        // The database module must be a SongStore, or the cast throws ClassCastException before
        // any task is subscribed.
        SongStore songStore = (SongStore) this.repository.databaseModule;
        Objects.requireNonNull(songStore);
        SongStoreInitAction initAction = new SongStoreInitAction(songStore);
        Completable initTask = new zo.e_2(initAction);
        Scheduler scheduler = Schedulers.io();
        list.add(initTask.subscribeOn(scheduler));
        // The stored level JSON version is passed on; with none saved it is the empty string.
        list.add(this.repository.updateLevelJson(false, GamePrefs.getString2("KURO_LEVEL_JSON_VERSION", "")));
        SongStore refreshStore = (SongStore) this.repository.databaseModule;
        Objects.requireNonNull(refreshStore);
        SongStoreRefreshAction refreshAction = new SongStoreRefreshAction(refreshStore);
        Completable refreshTask = new zo.e_2(refreshAction);
        // The store refresh is subscribed on the computation scheduler, and the same scheduler is
        // handed to the static action's task.
        Scheduler otherScheduler = Schedulers.computation();
        list.add(refreshTask.subscribeOn(otherScheduler));
        Objects.requireNonNull(this.repository);
        StaticStartupAction staticAction = StaticStartupAction.INSTANCE;
        list.add(new zo.e_2(staticAction).i(otherScheduler));
        AbstractRepository module = this.repository;
        ApiBridge remoteDataSource = module.networkModule;
        String userId = AccountBindingManager.getInstance().getLoginId();
        // The user's vehicle list tells the vehicle config's version; a new one fetches the config.
        list.add(((NetworkApi) remoteDataSource).getUserVehicleList(userId, 1, 2).flatMapCompletable(new UserVehicleMapper(module)).subscribeOn(scheduler));
        KuroRepository initRepository = this.repository;
        Objects.requireNonNull(initRepository);
        RepositoryInitAction repositoryInitAction = new RepositoryInitAction(initRepository);
        list.add(new zo.e_2(repositoryInitAction).i(scheduler));
        KuroRepository refreshRepository = this.repository;
        Objects.requireNonNull(refreshRepository);
        RepositoryRefreshAction repositoryRefreshAction = new RepositoryRefreshAction(refreshRepository);
        list.add(new zo.e_2(repositoryRefreshAction).i(scheduler));
        list.add(this.repository.setAutoDownload(false));
        list.add(this.repository.getOutNetConfig());
        list.add(this.repository.updateLoadingAds());
        // start every collected task
        for (int i = 0; i < list.size(); i++) {
            ExtensionsKt.subscribeCompletableQuietly((Completable) list.get(i));
        }
        // Called as soon as the tasks are subscribed, not after they complete, so migration cannot
        // rely on their results having landed.
        this.repository.startMigration();
    }
}
