/*
 * Declares what a room view model exposes: a handler for gift combo events, a LazyLiveData stream
 * pairing a count with a list of RoomListItem, and one pairing a label with a count.
 */
package app.live.room;

import com.daldatia.page.live.room.RoomViewModel;
import app.audio3.LazyLiveData;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.GiftEventType;
import kotlin.Pair;
import roomlist.RoomListItem;

import java.util.List;

public interface RoomViewModelApi {
    void onRoomEvent(GiftEventType giftEventType, ComboGiftInfo comboGiftInfo, ComboGiftResult comboGiftResult);

    LazyLiveData<Pair<Integer, List<RoomListItem>>> observeCounts();

    LazyLiveData<Pair<String, Integer>> observeLabelCount();


    public static final class Defaults {
        /**
         * Only roomMessage is forwarded, with null as the second argument. The given object must
         * be a RoomViewModel or the cast throws ClassCastException.
         */
        public static void sendMessage(RoomViewModelApi roomViewModelApi, RoomMessage roomMessage, Integer code, int mask, Object marker) {
            ((RoomViewModel) roomViewModelApi).sendMessage(roomMessage, null);
        }
    }
}
