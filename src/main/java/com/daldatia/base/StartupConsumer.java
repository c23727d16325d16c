/*
 * Handles the app-run protocol returned at startup. On success it syncs the overseas setting, may
 * start a background song cleanup, and then runs two profile tasks and waits for both. The lazies
 * and the repository passed in are only handed on to those tasks. A response that is not a success
 * does nothing.
 */
package com.daldatia.base;

import app.audio3.ExtensionsKt;
import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import app.chorus.OverseasManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class StartupConsumer implements Consumer {
  public final AppStartup appStartup;
  public final AbstractRepository host;
  public final Lazy overseasProfile$delegate;
  public final Lazy getLimitSongTypeDic$delegate;
  public final Lazy scoreWeightProfile$delegate;
  public StartupConsumer(AppStartup appStartup, AbstractRepository host, Lazy overseasProfile, Lazy manualGC, Lazy heapSize) {
    this.appStartup = appStartup;
    this.host = host;
    this.overseasProfile$delegate = overseasProfile;
    this.getLimitSongTypeDic$delegate = manualGC;
    this.scoreWeightProfile$delegate = heapSize;
  }

  @Override
  public final void accept(Object obj) {
    AppStartup appStartup = this.appStartup;
    AbstractRepository host = this.host;
    Lazy overseasProfile = this.overseasProfile$delegate;
    Lazy limitSongTypeDic = this.getLimitSongTypeDic$delegate;
    Lazy scoreWeightProfile = this.scoreWeightProfile$delegate;
    AppRunProtocol protocol = (AppRunProtocol)obj;
    Intrinsics.checkNotNullParameter(appStartup, "$appStartup");
    Intrinsics.checkNotNullParameter(host, "this$0");
    Intrinsics.checkNotNullParameter(overseasProfile, "$overseasProfile$delegate");
    Intrinsics.checkNotNullParameter(limitSongTypeDic, "$getLimitSongTypeDic$delegate");
    Intrinsics.checkNotNullParameter(scoreWeightProfile, "$scoreWeightProfile$delegate");
    if (protocol.isSuccess()) {
      int overseas = protocol.getOverseas();
      // OverseasManager is only told when the value differs from the one appStartup holds.
      // appStartup is updated afterwards, so a failure in setConfigAndAlerts leaves the old value
      // in place.
      if (appStartup.getOverseas() != overseas) {
        OverseasManager.INSTANCE.setConfigAndAlerts(overseas, null);
        appStartup.setOverseas(overseas);
      }

      if (protocol.isDeleteAllQwhSong()) {
        SongPreloadTask preloadTask = new SongPreloadTask(host);
        // Runs on the io scheduler and is not awaited, so it can still be running when accept
        // returns.
        ExtensionsKt.subscribeCompletableQuietly(Completable.fromAction(preloadTask).subscribeOn(Schedulers.io()));
      }

      // Each profile task receives the protocol's overseas value, which by this point also equals
      // appStartup's. If either task fails, blockingAwait rethrows that error out of accept.
      Completable[] sources = new Completable[] { Completable.fromAction(new OverseasProfileRunnable(appStartup, protocol, host, overseas, overseasProfile, limitSongTypeDic)), Completable.fromAction(new ScoreWeightProfileRunnable(appStartup, protocol, host, scoreWeightProfile)) };
      // The two profile tasks are merged, so the wait returns only after both have completed, or
      // after the first error.
      Completable merged = Completable.mergeArray(sources);
      // blocks until both profile tasks have finished
      merged.blockingAwait();
    }

  }
}
