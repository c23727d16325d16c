/*
 * Runs when the download flow ends for any reason, through doFinally. If the worker uses a
 * semaphore, it returns a permit and logs how many permits remain.
 */
package com.daldatia.network;

import io.reactivex.functions.Action;
import app.audio3.Logger2;

public class ReleaseTask implements Action {
   public final DownloadWorker worker;

   public ReleaseTask(DownloadWorker worker) {
      this.worker = worker;
   }

   @Override
   public void run() {
      Logger2.logDebug("com.daldatia.network.g0", "DownloadTask[" + this.worker.task.tag + "] finally!");
      DownloadWorker downloadWorker = this.worker;
      if (downloadWorker.useSemaphore) {
         downloadWorker.semaphore.release();
         Logger2.logInfo("com.daldatia.network.g0", "availablePermits2: " + this.worker.semaphore.availablePermits());
      }
   }
}
