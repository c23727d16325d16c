/*
 * LiveData observer shared by five screens, chosen by kind. Kind 0 refreshes the waiting fragment
 * on a song-list change. Kind 1 applies a (user id, state) pair to the player's song. Kind 2
 * counts a new comment on the picture preview and broadcasts its share info. Kind 3 shows a song
 * category's tags. Any other kind passes the account info's recUserId to the web page's
 * payComplate script. Owner and value are cast to the kind's types without checks.
 */
package app.live.waiting;

import androidx.lifecycle.Observer;

import app.chorus.UserAccountInfo;
import app.live.room3.RoomEventType;
import app.song.Song;
import song.category.Category;
import song.category.SongCategory;
import app.webview.WebPageController;

import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.picture.PreviewActivity;
import com.daldatia.page.selrovex.category.SongCategoryActivity;

import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import webview.WebViewFragment;

import java.util.List;

public final class SongListObserver implements Observer {
    public final Object owner;
    public final int kind;

    public SongListObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
            {
                WaitingFragment fragment = (WaitingFragment) owner;
                int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.refreshOnRoomEvent(RoomEventType.SongListChange);
                break;
            }

            case 1:
            {
                PlayerActivity activity = (PlayerActivity) owner;
                // The pair's first element is a user id compared against the song's users; its
                // second is a Number stored as an int.
                Pair pair = (Pair) value;
                int DEFAULT_INDEX = PlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(pair, "it");
                // The state is sent with code 101 before the song check, so it goes out even when
                // no song is loaded.
                BalanceWatcher.send(activity, 101, ((Number)pair.getSecond()).intValue(), (String)pair.getFirst(), null);
                Song playInfo = activity.playInfo;
                if (playInfo == null)
                    break;
                // Both checks run in turn, so a user who is both the singer and the chorus partner
                // has both state fields updated.
                if (Intrinsics.areEqual(pair.getFirst(), playInfo.getUsrId())) {
                    playInfo.attentState = ((Number)pair.getSecond()).intValue();
                }
                if (!Intrinsics.areEqual(pair.getFirst(), playInfo.getPartInChorusUsrId()))
                    break;
                playInfo.partInChorus_attentState = ((Number)pair.getSecond()).intValue();
                break;
            }

            case 2:
            {
                PreviewActivity previewActivity = (PreviewActivity) owner;
                // The comment text is not read; each emission adds exactly one to the comment
                // count.
                String text = (String)value;
                int DEFAULT_MODE = PreviewActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                previewActivity.getShareInfo().mCommentCount++;
                // The result is set to RESULT_OK (-1), and the updated share info is then
                // broadcast with code 14.
                previewActivity.setResult(-1);
                ShareBroadcastFilter.send(previewActivity, previewActivity.getShareInfo(), 14);
                break;
            }

            case 3:
            {
                SongCategoryActivity categoryActivity = (SongCategoryActivity) owner;
                SongCategory songCategory = (SongCategory) value;
                int DEFAULT_INDEX = SongCategoryActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(categoryActivity, "this$0");
                // The category is stored on the activity before its tags are given to the list
                // controller.
                categoryActivity.model3 = songCategory;
                List<Category> tags = songCategory.getTags();
                categoryActivity.listController.setItems(tags);
                // setItems sends no change notification: without one the grid stays empty
                categoryActivity.listController.notifyDataSetChanged();
                break;
            }

            default:
            {
                WebViewFragment webFragment = (WebViewFragment) owner;
                UserAccountInfo userAccountInfo = (UserAccountInfo) value;
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                Intrinsics.checkNotNullParameter(webFragment, "this$0");
                WebPageController webPageController = webFragment.webHelper;
                // Without a web controller, the account info is dropped.
                if (webPageController == null)
                    break;
                webPageController.callJs("payComplate", userAccountInfo.recUserId);
                break;
            }
        }
    }
}
