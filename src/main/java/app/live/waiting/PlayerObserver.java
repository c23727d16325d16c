/*
 * LiveData observer shared by three screens, selected by kind. Kind 0 refreshes the waiting
 * fragment for a user-list change. Kind 1 adjusts the player's comment count, rebroadcasts the
 * share info and reports it. Any other kind calls the web page's vipNotify script whenever a
 * subscription result arrives, without reading that result. Owner and value are cast to the kind's
 * types without checks.
 */
package app.live.waiting;

import androidx.lifecycle.Observer;

import app.audio3.Utils;
import app.chorus.CheckGoogleSubscriptionResult;
import app.live.room3.RoomEventType;
import app.song.Song;
import app.webview.WebPageController;

import com.daldatia.page.online.PlayerActivity;

import balance.BalanceWatcher;
import kotlin.jvm.internal.Intrinsics;
import webview.WebViewFragment;

public final class PlayerObserver implements Observer {
    public final Object owner;
    public final int kind;

    public PlayerObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
            {
                // The emitted value is not read; any change triggers the refresh.
                WaitingFragment fragment = (WaitingFragment) owner;
                int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.refreshOnRoomEvent(RoomEventType.UserListChange);
                break;
            }

            case 1:
            {
                PlayerActivity activity = (PlayerActivity) owner;
                Integer i = (Integer) value;
                int DEFAULT_INDEX = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(i, "it");
                int intValue = i.intValue();
                Song playInfo = activity.playInfo;
                if (playInfo != null) {
                    // Value 2 lowers the count by one and any other value raises it. For example,
                    // a count of 5 becomes 4 on 2, and 6 on 1 or 3.
                    if (intValue == 2) {
                        playInfo.setCommentCount(playInfo.getCommentCount() - 1);
                    } else {
                        playInfo.setCommentCount(playInfo.getCommentCount() + 1);
                    }
                    activity.broadcastShareInfo();
                    String s = playInfo.getShareIdOrMessage();
                    int id2 = Utils.parseIntOrZero(s);
                    String recId = playInfo.getRecId();
                    // This report goes out with code 205 only when the player holds a song, after
                    // the share info has been broadcast.
                    BalanceWatcher.send(activity, 205, id2, recId, null);
                }
                break;
            }

            default:
            {
                WebViewFragment webFragment = (WebViewFragment) owner;
                CheckGoogleSubscriptionResult result = (CheckGoogleSubscriptionResult) value;
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                Intrinsics.checkNotNullParameter(webFragment, "this$0");
                WebPageController webPageController = webFragment.webHelper;
                // With no web controller, the result is dropped without error.
                if (webPageController == null)
                    break;
                webPageController.callJs("vipNotify");
                break;
            }
        }
    }
}
