/*
 * Runs a share on its own thread for every platform the user selected. It collects the selected
 * platforms' types, resets the share manager's success flag and message, then sends one request
 * per type 6 or 0 using the mode to pick the service. Each outcome is added to the manager's
 * message as code 4 on success or code 3 with the reply otherwise. Finally it passes the manager's
 * combined result and success flag to the activity's handler.
 */
package app.listener;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import app.account.AccountBindingManager;
import app.album.SongService;
import app.net.NetworkManager;
import app.picker.DialogState;
import app.platform.ShareItem;
import app.util.ApiUrls;
import app.download2.ShareManager2;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShareTask
  extends Thread
{
  public final ShareActivity activity;
  public final String content;
  
  public ShareTask(ShareActivity activity, String content)
  {
    this.activity = activity;
    this.content = content;
  }
  
  @Override
  public void run()
  {
    ShareManager2 shareManager = this.activity.shareManager2;
    this.activity.getIntent().getStringExtra("rec_id");
    int shareModeValue = ShareActivity.SHARE_MODE_DEFAULT;
    String content = this.content;
    int shareTypeValue = ShareActivity.SHARE_TYPE_DEFAULT;
    if (ShareActivity.SHARE_MODE_DEFAULT == 106) {
      String roomShareUrl = this.activity.roomShareUrl;
    } else {
      String shareUrl = this.activity.shareUrl;
    }
    String shareTitle = this.activity.shareTitle;
    String shareId = this.activity.getIntent().getStringExtra("share_id");
    String mentionedUsers = this.activity.mentionedUsers;
    ShareActivity.ShareResultHandler listener = this.activity.shareCallback;
    int mode = ShareActivity.SHARE_MODE_DEFAULT;
    // collect the share types of the selected platforms
    ArrayList<Integer> shareTypes;
    // The list stays null unless at least one item is selected and has a non-zero type. For
    // example, items of types 6 and 3 where only the first is selected give [6].
    if (this.activity.shareItems != null)
    {
      shareTypes = null;
      int index = 0;
      while (true)
      {
        ShareItem[] items = this.activity.shareItems;
        if (index >= items.length) {
          break;
        }
        if ((items[index].selected) && (items[index].shareType != 0))
        {
          if (shareTypes == null) {
            shareTypes = new ArrayList<>();
          }
          shareTypes.add(Integer.valueOf(this.activity.shareItems[index].shareType));
        }
        index++;
      }
    }
    else
    {
      shareTypes = null;
    }
    // The flag is cleared before sending, so a single successful request below is enough to make
    // it true.
    shareManager.shareSucceeded = false;
    shareManager.shareTypes = shareTypes;
    StringBuffer messageBuffer = shareManager.messageBuffer;
    if (messageBuffer != null) {
      messageBuffer.setLength(0);
    }
    if ((mentionedUsers != null) && (mentionedUsers.trim().length() > 0))
    {
      String[] users = mentionedUsers.split(",");
      if ((users != null) && (users.length >= 2))
      {
        String mentions = "";
        for (int i = 0; i < users.length; i++) {
          mentions = mentions + "@" + users[i] + "";
        }
      }
    }
    if ((mode != 103) && (mode != 106))
    {
      HeroApplication.instance.getResources().getString(R.string.share_ksong_head);
      HeroApplication.instance.getResources().getString(R.string.listener_address);
    }
    // Only types 6 and 0 send a request; any other selected type is skipped.
    for (int i = 0; shareTypes != null && i < shareTypes.size(); i++) {
      if ((shareTypes.get(i).intValue() == 6) || (shareTypes.get(i).intValue() == 0))
      {
        String result;
        // Without a share_id the result stays null, which is reported as a failure.
        if (shareId != null)
        {
          String loginId = AccountBindingManager.getInstance().getLoginId();
          if (mode == 100)
          {
            try
            {
              result = shareManager.shareSongToTalentSpace(loginId, 1, shareId, content);
            }
            catch (Exception e)
            {
              // If the error message does not match the dialog state, the loop stops and the
              // remaining types are not sent. If it does match, this type counts as failed and the
              // loop goes on.
              if (!DialogState.getInstance().showIfMatches(e.getMessage(), false)) {
                break;
              }
              result = null;
            }
          }
          else if (mode == 103)
          {
            // Creates the manager's HTTP client lazily for room shares.
            if (shareManager.httpClient == null) {
              shareManager.httpClient = new NetworkManager();
            }
            result = null;
            try
            {
              // The room id, text and add id are URL-encoded as UTF-8, so a text of "a b" is sent
              // as "a+b".
              String url = ApiUrls.ROOM_SHARE_URL + "?user_id=" + loginId + "&room_id=" + URLEncoder.encode(shareId, "UTF-8") + "&content=" + URLEncoder.encode(content, "UTF-8") + "&platform=2&add_type=1&add_id=" + URLEncoder.encode(shareId, "UTF-8");
              result = shareManager.httpClient.sendGetString(url);
              if ((result != null) && (result.length() > 0))
              {
                JSONObject object = new JSONObject(result);
                if (!object.isNull("")) {
                  result = object.getString("");
                }
              }
            }
            catch (Exception e)
            {
              // Any failure here leaves result null or holding the raw reply, so it is reported as
              // a failure.
              e.printStackTrace();
            }
          }
          else
          {
            try
            {
              result = SongService.getInstance().sendForward(loginId, shareId, content, 1);
            }
            catch (Exception e)
            {
              if (!DialogState.getInstance().showIfMatches(e.getMessage(), false)) {
                break;
              }
              result = null;
            }
          }
          "0".equals(result);
        }
        else
        {
          result = null;
        }
        // The outcome is recorded only when a result handler exists.
        if (listener != null) {
          if ("0".equals(result))
          {
            shareManager.shareSucceeded = true;
            shareManager.buildShareMessage(6, "4", null);
          }
          else
          {
            shareManager.buildShareMessage(6, "3", result);
          }
        }
      }
    }
    // The handler is called from run(), so it runs on this worker thread.
    String message = shareManager.getShareResult(mode);
    boolean succeeded = shareManager.shareSucceeded;
    ((ShareActivity.ShareResultHandler) listener).onShareResult(message, succeeded);
  }
}
