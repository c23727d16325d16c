/*
 * Index callback that finishes the share activity when it receives 1 and ignores every other
 * index.
 */
package app.listener;

import com.lorvevo.app.kge.activity.ShareActivity;

import app.callback.IndexCallback;

public class ShareFinishListener
  implements IndexCallback
{
  public final ShareActivity activity;
  
  public ShareFinishListener(ShareActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onIndex(int index)
  {
    if (index == 1) {
      this.activity.finish();
    }
  }
}
