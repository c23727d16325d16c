/*
 * Runnable that cancels a held FileDownloader when run, then clears the reference so later runs do
 * nothing.
 */
package app.download;

import app.download2.FileDownloader;

public class CancelRunnable implements Runnable
{

  public FileDownloader worker;

  public CancelRunnable(ChorusDownloadStore store, FileDownloader worker)
  {
    this.worker = worker;
  }

  public void run()
  {
    if (this.worker != null)
    {
      this.worker.cancel();
    }
    this.worker = null;
  }
}
