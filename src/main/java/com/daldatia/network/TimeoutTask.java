/*
 * Subscribes the worker's prepared download flow through a TimeoutHandler, but only while the
 * worker's subscription field is still null.
 */
package com.daldatia.network;

import io.reactivex.functions.Action;

public class TimeoutTask implements Action {
   public final DownloadWorker worker;

   public TimeoutTask(DownloadWorker worker) {
      this.worker = worker;
   }

   @Override
   public void run() {
      DownloadWorker downloadWorker = this.worker;
      if (downloadWorker.subscription == null) {
         downloadWorker.downloadFlow.subscribe(new TimeoutHandler(downloadWorker));
      }
   }
}
