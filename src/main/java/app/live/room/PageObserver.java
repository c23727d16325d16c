/*
 * One LiveData observer class serves three screens, and kind picks which one. Kind 0 passes each
 * socket command to the room activity's presenter. Kind 1 loads a received image URL into the
 * message screen's background. Any other kind stores a live-room message on the comment fragment
 * and gives its comment list to the fragment's list controller. Both the target and the observed
 * value are cast to the kind's types without checks, so a mismatch throws ClassCastException on
 * the first change.
 */
package app.live.room;

import androidx.lifecycle.Observer;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.online.content.CommentFragment;
import com.daldatia.page.online.content.PlayerContentAdapter;

import app.audio3.ImageLoader;
import app.chorus.LiveRoomMessage;
import app.data.WebClientCommand;
import chat.message.list.BackgroundTarget;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class PageObserver implements Observer {
    /**
     * The owner screen depends on kind: RoomActivity for 0, MsgContentActivity for 1, and
     * CommentFragment for any other value.
     */
    public final Object target;
    public final int kind;

    public PageObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
            {
                RoomActivity activity = (RoomActivity) target;
                WebClientCommand cmd = (WebClientCommand) value;
                RoomActivity.Companion companion = RoomActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RoomInterface.RoomViewModelContract presenter4 = (RoomInterface.RoomViewModelContract) activity.getPresenter4();
                // The command is null-checked first, so a null emission throws instead of reaching
                // the presenter.
                Intrinsics.checkNotNullExpressionValue(cmd, "cmd");
                presenter4.onSocketEvent(cmd);
                break;
            }

            case 1:
            {
                MsgContentActivity msgActivity = (MsgContentActivity) target;
                String url = (String) value;
                int INITIAL_INDEX = MsgContentActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(msgActivity, "this$0");
                final ImageLoader.Builder helper = msgActivity.getImageHelper();
                // The path must be set on the builder before intoTarget, so that the load into a
                // BackgroundTarget wrapping this activity uses this emission's URL.
                helper.urlPath = url;
                helper.intoTarget(new BackgroundTarget(msgActivity));
                break;
            }

            default:
            {
                CommentFragment fragment = (CommentFragment) target;
                LiveRoomMessage liveRoomMessage = (LiveRoomMessage) value;
                final int initialIndex = CommentFragment.initialIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The fragment keeps the latest message as it arrives. The adapter's record id is
                // only updated for a non-null message, and the avatar address head it copies must
                // itself be non-null or the check throws.
                fragment.model = liveRoomMessage;
                if (liveRoomMessage != null) {
                    PlayerContentAdapter adapter = (PlayerContentAdapter)fragment.adapter.getValue();
                    String mAvatarAddressHead = liveRoomMessage.mAvatarAddressHead;
                    Intrinsics.checkNotNullExpressionValue(mAvatarAddressHead, "o.mAvatarAddressHead");
                    Objects.requireNonNull(adapter);
                    adapter.recordId = mAvatarAddressHead;
                }
                List<LiveRoomMessage.CommentItem> list = liveRoomMessage.mCommentList;
                fragment.listController.setData(list);
                break;
            }
        }
    }
}
