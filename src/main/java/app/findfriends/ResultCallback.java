/*
 * Routes lifecycle Observer updates to one of three targets chosen by the kind number given at
 * construction: 0 for a find-friends activity, 1 for a gift dialog, any other value for a karaoke
 * view model. Every branch casts target, and the first two also cast result, so a kind that does
 * not match its target or data fails with ClassCastException on the first update.
 */
package app.findfriends;

import androidx.lifecycle.Observer;

import app.live.room.RoomEventType;

import com.daldatia.base.RxMessage;
import com.daldatia.page.findFriends.FindFriendsActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.karaoke.youtube.KaraokeInterface;
import com.lorvevo.app.kge.R;

import gift2.ComboGiftResult;
import gift2.GiftDialog;

import java.util.List;

import pp.j_2;

public final class ResultCallback implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int what) {
        kind = what;
        this.target = target;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            // Kind 0 applies the whole find-friends result to the activity, then hands its friend
            // list to the list (setData, which tells the shown list); the list may be null.
            case 0: {
                FindFriendsActivity target = (FindFriendsActivity) this.target;
                FindFriendsResult findFriendsUserResult = (FindFriendsResult) result;
                target.applyResult(findFriendsUserResult);
                List<Friend> friends = findFriendsUserResult.getFriends();
                target.showItems(friends);
                break;
            }
            case 1: {
                GiftDialog dialog = (GiftDialog) target;
                ComboGiftResult res = (ComboGiftResult) result;
                // Only a successful combo shows the success message, which is skipped inside a
                // RoomActivity, and refreshes free gifts; balances are updated on every result,
                // computed by getDiamondLimited and getCoinLimited from the dialog's current
                // diamondBalance and coinBalance.
                if (res.isSuccess()) {
                    if (!(dialog.getActivity() instanceof RoomActivity)) {
                        RxMessage msg = RxMessage.of(1, dialog.getString(R.string.give_gift_succ));
                        dialog.showSongList(msg);
                    }
                    dialog.updateFreeGifts(res.getBurstGifts(), res.getBurstGiftUrl(), null);
                }
                dialog.updateBalances(res.getDiamondLimited(dialog.diamondBalance), res.getCoinLimited(dialog.coinBalance));
                break;
            }
            default: {
                KaraokeInterface.ViewModel viewModel = (KaraokeInterface.ViewModel) target;
                // A result that is not a j_2, a null c0, or a c0 that is not a RoomEventType all
                // leave eventType null; only StartSing stops the view model.
                j_2 pair = result instanceof j_2 ? (j_2) result : null;
                Object event = pair != null ? pair.c0 : null;
                RoomEventType eventType = event instanceof RoomEventType ? (RoomEventType) event : null;
                if (eventType == RoomEventType.StartSing) {
                    viewModel.stop();
                }
                break;
            }
        }
    }
}
