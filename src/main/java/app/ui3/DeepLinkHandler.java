/*
 * Routes an incoming URI to a screen by its path, starting from the activity ActivityHolder
 * reports as on top; with no such activity the link is dropped. Each known path reads its own
 * query parameters and does nothing when the required one is missing; unknown paths are ignored.
 * The /online_playInfo route can defer playback until the user logs in, with PlayInfoCallback
 * starting the player afterwards.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ads.ActivityHolder;
import app.audio3.LoginUtil;
import app.audio3.Utils;
import app.util4.CommonToast;
import app.gift.PlayerLauncher;
import app.util.KuroAppUtils;

import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import player.PlayerExtra;

public class DeepLinkHandler {

  public static DeepLinkHandler instance = null;

  public void handle(Uri uri) {
    final Activity activity = ActivityHolder.getInstance().getTopActivity();
    if (activity == null) {
      return;
    }

    String path = uri.getPath();

    // 跳转到房间详情
    if (path != null && path.equals("/roomInfo")) {
      String roomId = KuroAppUtils.normalizeId(uri.getQueryParameter("roomId"));
      if (roomId != null) {
        int roomIdInt = Utils.parseIntOrZero(roomId);
        RoomActivity.openRoom(activity, roomIdInt);
      }
    }

    // 点播 在线唱
    else if (path != null && path.equals("/online_playInfo")) {
      // ?login=0&follow=88&recId=12345
      String recId = KuroAppUtils.normalizeId(uri.getQueryParameter("recId"));
      if (recId != null) {
        int login = Utils.parseIntOrZero(uri.getQueryParameter("login"));
        int follow = Utils.parseIntOrZero(uri.getQueryParameter("follow"));
        // A follow value that parses to 0 means no follow info; any other value is wrapped, e.g.
        // follow=88 gives new PlayerExtra(88).
        PlayerExtra followInfo = (follow != 0) ? new PlayerExtra(follow) : null;

        // Only login=1 goes through LoginUtil, passing the same callback object twice; every other
        // value starts the player directly. Both paths pass the same arguments, including 5.
        if (1 == login) {
          PlayInfoCallback loginCallback = new PlayInfoCallback(activity, recId, followInfo);

          LoginUtil.invokeAfterLogin(activity, null, loginCallback, loginCallback, 5);

        } else {
          PlayerLauncher.startPlayer(activity, null, recId, 5, followInfo);
        }
      }
    }

    // 跳转到web页面
    else if (path != null && path.equals("/webInfo")) {
      // /webInfo?webUrl=<编码后的地址>
      String webUrl = uri.getQueryParameter("webUrl");
      if (webUrl != null) {
        // getQueryParameter returns the value already percent-decoded, so the encoded webUrl
        // reaches the web page as a plain address.
        WebViewOfBrowseActivity.start(activity, webUrl, 0);
      }
    }

    // 跳转到用户主页
    else if (path != null && path.equals("/userInfo")) {
      String uId = KuroAppUtils.normalizeId(uri.getQueryParameter("uId"));
      if (uId != null) {
        CommonToast.openUserPage(activity, uId);
      }
    }

    // 跳转到某个页面
    else if (path != null && path.equals("/pageInfo")) {
      String page = uri.getQueryParameter("page");
      if (page != null) {
        int pageInt = Utils.parseIntOrZero(page);
        int login = Utils.parseIntOrZero(uri.getQueryParameter("login"));

        String webCmd =
            (pageInt == 1) ? "http://goto_roomlist_ui" :
            (pageInt == 2) ? "http://goto_songlist_ui" :
            (pageInt == 3) ? "http://goto_message_ui" :
            (pageInt == 4) ? "http://goto_me_ui" :
            "http://goto_home_ui";
        // A login value of 0 is sent as a null extra; any non-zero value is sent as an Integer.
        Integer webNeedLogin = (login != 0) ? Integer.valueOf(login) : null;

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("web_cmd_home_navigate", webCmd);
        intent.putExtra("web_cmd_home_login", webNeedLogin);
        // If a HomeActivity is already in the task, activities above it are finished before it
        // receives these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
      }
    }
  }
}
