/*
 * Declares the MVP contract for a live room, where @MvpBinding pairs RoomModel as the model with
 * RoomViewModel as the presenter. RoomViewModelContract is attached to a RoomApi model, takes
 * input through its on* methods and exposes LiveData, Flow and LazyLiveData streams. RoomApi
 * offers its operations as RxJava Completable, Observable and Flowable results, coroutine flows,
 * or plain calls. Many contract methods share an API method's parameter or result type, so the two
 * interfaces are best read side by side.
 */
package com.daldatia.page.live.room;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import app.data.PlayerSongInfo;
import app.data.RedDotInfo;
import app.data.WebClientCommand;
import app.chorus.AttentionStatus;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.GiftEventType;
import app.audio3.LazyLiveData;
import app.bubble.sound.LuckyBubbleReward;
import app.bubble.sound.LuckyBubble;
import kotlin.Pair;
import app.chorus.Pair2;
import app.bubble.sound.LuckyBubbleItem;
import app.live.room.RoomManager;
import app.live.room.RoomUser2;
import app.live.room3.PlayerEvents;
import app.live.room.BanType;
import app.live.room.LiveMessage;
import app.live.room.MultiUserPhotos;
import app.live.room.RoomEventType;
import app.live.room.RoomInfo;
import app.live.room.RoomMemberInfo;
import app.live.room.RoomMessage;
import app.live.room.RoomModel;
import app.live.room.RoomSetting;
import app.live.room.RoomSong;
import app.live.room.RoomToolsInfo;
import app.live.room.RoomUserProvider;
import app.live.room.StringListProvider;
import app.redenvelope.RedEnvelope;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Queue;

@MvpBinding(model = RoomModel.class, presenter = RoomViewModel.class)
public interface RoomInterface extends MvpInterface {

    interface RoomView extends MvpView {

    }

    interface RoomViewModelContract extends MvpAttacher<RoomApi, MvpView> {

        /**
         * Takes the same WebClientCommand type that RoomApi.handleSocketMessage accepts.
         */
        void onSocketEvent(final WebClientCommand command);

        /**
         * Takes an int as RoomApi.fetchRoomBanner does, and that call's LuckyBubbleReward element
         * type is the value type of observeBubbleBanner.
         */
        void onRoomBanner(int onlineCount);

        /**
         * Each value pairs a String with the RoomMemberInfo type that RoomApi.fetchRoomToken
         * emits.
         */
        LiveData<Pair<String, RoomMemberInfo>> observeUserCards();

        void onUserCardLoaded(String requestId);

        /**
         * Each value pairs a Long with the MultiUserPhotos type that RoomApi.fetchUserInfo emits.
         */
        LiveData<Pair<Long, MultiUserPhotos>> observeOnlineCount();

        LiveData<LuckyBubbleReward> observeBubbleBanner();

        /**
         * Has the same pair shape that RoomApi.updateSeats takes and observeCounts holds: an
         * Integer first and the RoomManager list second.
         */
        void onSeatsUpdated(Pair<Integer, ? extends List<RoomManager>> seats);

        LiveData<ComboGiftResult> observeRoomState();

        LiveData<RoomInfo> observeRoomUserList();

        /**
         * Has the same Queue<LiveMessage> element type as RoomApi.observeMessageQueue.
         */
        LiveData<Queue<LiveMessage>> observeMessages();

        LiveData<RoomUser2> observeSettings();

        /**
         * Each item pairs a RoomEventType with an untyped payload, the two arguments
         * RoomApi.dispatchEvent takes, so consumers must cast the payload according to the event
         * type.
         */
        Flow<Pair<RoomEventType, Object>> observeResult();

        LiveData<PlaybackProgress> observeLoading();

        LiveData<RedDotInfo> observeErrors();

        LiveData<LuckyBubble> observeRoomNotice();

        LiveData<RedEnvelope> observeGifts();

        /**
         * Has the same SharedFlow<RoomMessage> type that RoomApi.queryRoomUsers returns.
         */
        SharedFlow<RoomMessage> observeRoomUsers();

        LazyLiveData<Pair<String, Integer>> observeUnreadCounts();

        LazyLiveData<Pair<Integer, List<RoomManager>>> observeCounts();

        /**
         * Parameters match RoomApi.sendChatText's content and recipient.
         */
        void onChatMessage(CharSequence cs, RoomUser2 user);
        /**
         * Parameters match RoomApi.sendGift.
         */
        void onGiftSent(LuckyBubbleItem gift, int count);
        void onTitle(String title);
        void onNoticeLoaded(int version);

        void onRoomUpdated(String roomId, int roomIndex, long speed);
        void onRole(Integer role);
        /**
         * Takes the same boolean as RoomApi.setMicEnabled.
         */
        void onMicToggled(boolean isOpen);
        void onRefresh();
        void onRoomUserList();

        /** True each time a network becomes available again while the room is open. */
        LiveData<Boolean> networkEvent();

        /** The room's compere switch as its info loads: a compere room keeps the background accompaniment loaded. */
        LiveData<Boolean> bgmEvent();

        void onRoomModeChanged(int mode);

        /**
         * Takes the RoomSetting type that RoomApi.updateRoomInfo accepts.
         */
        void onRoomInfo(RoomSetting info);

        /**
         * Parameters match RoomApi.pushRoomUsers.
         */
        void onRoomUsersChanged(RoomInfo info, List<RoomMessage> users);

        void onRoomTokenChanged(String channelId, String token);

        /**
         * Parameters match RoomApi.joinSeat in type and order.
         */
        void onRoomEvent(GiftEventType type, ComboGiftInfo combo, ComboGiftResult result);

        void onFinish();
        void onReset();

        /**
         * Returns synchronously the RoomToolsInfo type that RoomApi.fetchRoomCover emits
         * asynchronously.
         */
        RoomToolsInfo getLevels(int roomId);

        /**
         * The bridge casts the contract to RoomViewModel, so passing any other implementation
         * throws ClassCastException; mask and handler are not read.
         */
        final class DefaultImpls {
            // Default-argument bridge of postEvent: the data argument is always passed as null.
            public static void postEvent$default(RoomInterface.RoomViewModelContract viewModel, RoomEventType type,
                                                 Object data, int mask, Object handler) {
                ((RoomViewModel) viewModel).onKaraokeEvent(type, null);
            }
        }
    }

    /**
     * A Completable result signals only success or failure, while Observable and Flowable results
     * stream values. The lm* calls return Flow<Void>, which carries completion or failure but no
     * usable item.
     */
    interface RoomApi extends MvpPresenter {
        Completable updateRoomInfo(RoomSetting roomSetting);

        Completable cancelRequests();

        Flowable<PlaybackProgress> loadEvents();

        Completable blockUser(long userId);

        Completable reportRoom(String reason);

        Flow<Void> lmRequest(int userIndex);

        Completable banUser(BanType type, int banTime, String tag, String extra);

        Observable<RoomInfo> fetchRoomMode(int roomId);

        Completable clearRoomCache();

        Observable<MultiUserPhotos> fetchUserInfo(final String requestId, final int flag);

        Flow<Void> lmQuit(String userId);

        Completable enterRoom();

        Completable stopSong();

        Completable applyRoomConfig(StringListProvider statusProvider);

        Observable<RoomToolsInfo> fetchRoomCover(int roomId);

        Completable sendGift(LuckyBubbleItem gift, int count);

        Completable transferOwner(long roomId, long userId);

        Completable pushRoomUsers(RoomInfo info, List<RoomMessage> users);

        Completable sendChatText(CharSequence content, RoomUser2 to);

        Completable leaveRoom(long userId);

        Completable submitSetting(RoomSong setting);

        void onRoomPush(PlayerSongInfo info);

        Completable setUserRole(RoomMessage message, Integer role);

        void handleSocketMessage(WebClientCommand command);

        Flowable<Queue<LiveMessage>> observeMessageQueue();

        void dispatchEvent(RoomEventType type, Object obj);

        Observable<RedEnvelope> fetchRoomNotice(int noticeSeq);

        Completable setMicEnabled(boolean isOpen);

        void saveTitle(String title);

        Completable joinSeat(GiftEventType type, ComboGiftInfo gift, ComboGiftResult playEvent);

        PlayerEvents getPlayerEvents();

        /**
         * Takes the signal as a single byte, just as lmSwitchMode takes its mode.
         */
        Flow<Void> lmOpenMic(String userId, byte signal);

        Observable<LuckyBubble> fetchOnlineCount(int groupId);

        Completable updateRoomStatus(RoomUserProvider sourceProvider);

        Completable updateSeats(Pair<Integer, ? extends List<RoomManager>> seats);

        Observable<LuckyBubbleReward> fetchRoomBanner(int roomId);

        Flow<Void> lmSwitchSeat(String userId, int seat);

        Observable<AttentionStatus> fetchUserCard(String requestId);

        Observable<RoomMemberInfo> fetchRoomToken(String channelId, String token);

        Flow<Void> lmAccept(String userId);

        Flow<Void> lmSwitchMode(byte mode);

        SharedFlow<RoomMessage> queryRoomUsers();
    }
}
