package com.daldatia.base;

import audio.RxHelper;
import app.chorus.AppRunProtocol;
import app.chorus.AppStartup;
import app.chorus.OverseasManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import rxcore.CompletableTask;
import rxcore.CompletableTaskSource;
import io.reactivex.functions.Consumer;
import rxobservers.AwaitObserver;
import rxops.MergeCompletable;
import rxops.RunnableCompletable;
import rxschedulers.SchedulerPool;

/**
 * After a successful startup response, applies the overseas setting and loads both profiles,
 * blocking the calling thread.
 */
public final class StartupConsumer implements Consumer {
  public final AppStartup appStartup;
  public final StartupManager host;
  public final Lazy overseasProfile$delegate;
  public final Lazy getLimitSongTypeDic$delegate;
  public final Lazy scoreWeightProfile$delegate;
  public StartupConsumer(AppStartup appStartup, StartupManager host, Lazy overseasProfile, Lazy manualGC, Lazy heapSize) {
    this.appStartup = appStartup;
    this.host = host;
    this.overseasProfile$delegate = overseasProfile;
    this.getLimitSongTypeDic$delegate = manualGC;
    this.scoreWeightProfile$delegate = heapSize;
  }

  @Override
  public final void accept(Object obj) {
    AppStartup appStartup = this.appStartup;
    StartupManager host = this.host;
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
      // Config and alerts are reset only when the overseas value has actually changed.
      if (appStartup.getOverseas() != overseas) {
        OverseasManager.INSTANCE.setConfigAndAlerts(overseas, null);
        appStartup.setOverseas(overseas);
      }

      if (protocol.isDeleteAllQwhSong()) {
        SongPreloadTask preloadTask = new SongPreloadTask(host);
        // Song preloading runs on the IO pool and is not awaited.
        RxHelper.subscribe(new RunnableCompletable(preloadTask).runOn(SchedulerPool.IO));
      }

      CompletableTaskSource[] sources = new CompletableTaskSource[] { new RunnableCompletable(new OverseasProfileRunnable(appStartup, protocol, host, overseas, overseasProfile, limitSongTypeDic)), new RunnableCompletable(new ScoreWeightProfileRunnable(appStartup, protocol, host, scoreWeightProfile)) };
      // The two profile tasks are merged, so await() returns only after both have completed, or
      // after the first error.
      CompletableTask merged = new MergeCompletable(sources);
      AwaitObserver<Object> observer = new AwaitObserver<>();
      merged.subscribe(observer);
      // blocks until both profile tasks have finished
      observer.await();
    }

  }
}
