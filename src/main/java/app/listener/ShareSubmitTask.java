/*
 * Submits an album share on its own thread. When the default share type is 6, it sends the album
 * id, the text and the login id through the share launcher, then records success and the message
 * in the activity's share manager. In every case it finally reads the manager's result for the
 * default mode and passes it with the success flag to the activity's result handler.
 */
package app.listener;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;

import app.account.AccountBindingManager;
import app.share.ShareLauncher;
import app.exception.NetworkException;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import app.download2.ShareManager2;

public class ShareSubmitTask
  extends Thread
{
  public final ShareActivity activity;
  public final String content;
  
  public ShareSubmitTask(ShareActivity activity, String content)
  {
    this.activity = activity;
    this.content = content;
  }
  
  @Override
  public void run()
  {
    String loginId = AccountBindingManager.getInstance().getLoginId();
    ShareManager2 shareManager = this.activity.shareManager2;
    // The album share: its target is the album the activity was opened with
    String targetId = this.activity.albumId;
    String content = this.content;
    ShareActivity.ShareResultHandler listener = this.activity.shareCallback;
    int shareType = ShareActivity.SHARE_TYPE_DEFAULT;
    int shareMode = ShareActivity.SHARE_MODE_DEFAULT;
    String key = KuroAppUtils.albumHeadUrlKey;
    String result = "";
    // The text is now kept across buildShareMessage calls, so an earlier submit's is cleared.
    StringBuffer messageBuffer = shareManager.messageBuffer;
    if (messageBuffer != null) {
      messageBuffer.setLength(0);
    }
    GamePrefs.getString2(key, "");
    // Only share type 6 triggers the album request; for any other type the earlier manager state
    // is simply reported.
    if (shareType == 6)
    {
      // Creates the share manager's launcher lazily on first use.
      if (shareManager.shareLauncher == null) {
        shareManager.shareLauncher = new ShareLauncher();
      }
      try
      {
        result = shareManager.shareLauncher.shareAlbum(targetId, content, loginId);
        // A reply of "0" means success and clears the message; any other reply is kept as the
        // error text.
        if ("0".equals(result))
        {
          shareManager.shareSucceeded = true;
          result = "";
        }
        else
        {
          shareManager.shareSucceeded = false;
        }
      }
      catch (NetworkException e) { shareManager.shareSucceeded = false; result = KuroAppUtils.getStringById(R.string.share_net_err); }
      // Normalises a null or blank result to an empty string before the message is built.
      if ((result == null) || (result.trim().length() == 0)) {
        result = "";
      }
      shareManager.buildShareMessage(6, result, result);
    }
    String message = shareManager.getShareResult(shareMode);
    // The handler is called from run(), so it runs on this worker thread.
    boolean succeeded = shareManager.shareSucceeded;
    ((ShareActivity.ShareResultHandler) listener).onShareResult(message, succeeded);
  }
}
