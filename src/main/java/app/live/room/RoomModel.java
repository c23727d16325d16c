/*
 * Serves the live room screen's RoomApi by routing each request to one of three places. Most
 * actions are wrapped as lazy Completables around task objects, server lookups go to the
 * repository along with the device id, and mic-link (Lm*) actions become cold flows that call the
 * shared RoomActions engine. The engine is acquired from OkeLiveImpl when the model is built and
 * released in onDetachedCleanup, so those two calls pair up. Engine messages arrive through
 * onMessage into a concurrent queue that is re-published on each arrival, and observeMessageQueue
 * thins those emissions by time. The static companion reads room and user state from the
 * OkeLiveImpl singleton and LiveRoomFacade and falls back to defaults when no live instance
 * exists.
 */
package app.live.room;

import android.graphics.drawable.Drawable;

import app.bubble.sound.LuckyBubbleItem;
import app.bubble.sound.LuckyBubbleReward;
import app.bubble.sound.LuckyBubble;
import app.chorus.AttentionStatus;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.GiftEventType;
import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import app.live.room3.PlayerEvents;
import app.live.room3.RoomActions;
import app.live.room3.VehicleProvider;
import app.redenvelope.RedEnvelope;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.daldatia.page.live.room.RoomInterface;
import com.lorvevo.app.kge.R;
import app.live.room.RoomManager;
import app.data.PlayerSongInfo;
import app.data.WebClientCommand;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class RoomModel extends BasePresenter2 implements RoomInterface.RoomApi, RoomActions.Listener {
    /**
     * Static entry point to room state, shared by every RoomModel; the null argument only
     * satisfies the marker parameter of its constructor.
     */
    public static final RoomStateAccess companion = new RoomStateAccess(null);
    /**
     * Engine obtained once per model; every Lm* flow, message insert and dispatch below goes
     * through it, and onDetachedCleanup hands it back with release(false).
     */
    public final RoomActions roomActions = OkeLiveImpl.Companion.acquire();
    /**
     * Concurrent queue that onMessage appends to. Subscribers receive this same queue object
     * rather than a snapshot, so its contents may have grown by the time a subscriber reads it.
     */
    public final Queue<LiveMessage> pendingEvents = new ConcurrentLinkedQueue<>();
    /**
     * Hot processor that carries the queue. Values published before anyone subscribes are lost,
     * because a PublishProcessor keeps nothing for late subscribers.
     */
    public final FlowableProcessor<Queue<LiveMessage>> eventQueueSubject;

    public RoomModel() {
        FlowableProcessor<Queue<LiveMessage>> processor = PublishProcessor.create();
        // wrap the processor so it can be fed from several threads
        eventQueueSubject = processor.toSerialized();
    }

    @Override
    public void onMessage(LiveMessage message) {
        // Enqueues before signalling, so a subscriber woken by this emission already finds the
        // message. Three quick messages give three emissions of the same queue, which
        // observeMessageQueue reduces to at most one per 100 ms window.
        pendingEvents.offer(message);
        eventQueueSubject.onNext(pendingEvents);
    }

    @Override
    public void onDetachedCleanup() {
        // Counterpart of the acquire in the roomActions field initializer.
        OkeLiveImpl.Companion.release(false);
    }

    /**
     * Like every Lm* method here, nothing happens until the returned flow is collected. Each
     * collection then calls the engine once and completes without emitting.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmSwitchSeat(String userId, int seat) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmSwitchSeatCoroutine(this, userId, seat));
    }

    @Override
    public kotlinx.coroutines.flow.SharedFlow<RoomMessage> queryRoomUsers() {
        // Returns the engine's own shared flow, so every caller sees the same hot stream of
        // RoomMessage rather than a per-call copy.
        return roomActions.getMessages();
    }

    @Override
    public Completable cancelRequests() {
        // Completable.fromAction defers the task until subscription and runs it again for each
        // subscriber; every fromAction wrapper in this class behaves the same way.
        return Completable.fromAction(new DeferredRefresh(this));
    }

    @Override
    public Observable<LuckyBubbleReward> fetchRoomBanner(int luckId) {
        // Server lookups like this one add the device id and return the repository's Observable
        // unchanged; no scheduler is applied here.
        Observable<LuckyBubbleReward> reward = getRepository().sendLuckPaoPaoReward(luckId, getDeviceId());
        return reward;
    }

    @Override
    public Completable clearRoomCache() {
        return Completable.fromAction(new RoomStopTask(this));
    }

    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmAccept(String userId) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmAcceptCoroutine(this, userId));
    }

    /**
     * Reads through to the engine on every call, and callers in this class treat the result as
     * possibly null.
     */
    public final RoomUser2 getSelfRoomUser() {
        return roomActions.getRoomUser();
    }

    @Override
    public Completable submitSetting(RoomSong setting) {
        // Builds a one-item chain: MsgCallbacks maps the setting, TaskCallbacks runs the request
        // through flatMap, and StartKaraokeConsumer sees each result before ignoreElements drops
        // the values. The Completable completes when the inner request does and fails if any step
        // throws.
        Observable prepared = Observable.just(setting).map(new MsgCallbacks(setting));
        TaskCallbacks request = new TaskCallbacks(this);
        Observable mapped = prepared.flatMap(request).doOnNext(new StartKaraokeConsumer(this));
        return mapped.ignoreElements();
    }

    public final RoomInfo getCurrentRoom() {
        return roomActions.getRoomInfo();
    }

    @Override
    public void saveTitle(String title) {
        // A null title is ignored. Otherwise the text is added as a SYSTEM message carrying the
        // self user's room id, or null when there is no self user.
        if (title != null) {
            RoomActions roomActions = this.roomActions;
            RoomUserInfo2 selfUser = getSelfRoomUser();
            RoomMessage message = new RoomMessage(MessageType.SYSTEM, title, selfUser != null ? selfUser.getRoomUserId() : null, null, 8);
            roomActions.addMessage(message);
        }
    }

    @Override
    public Completable updateRoomInfo(RoomSetting update) {
        return Completable.fromAction(new RoomSettingSyncTask(this, update));
    }

    @Override
    public Completable pushRoomUsers(RoomInfo roomInfo, List<RoomMessage> roomMessages) {
        return Completable.fromAction(new RoomListUpdateTask(this, roomInfo, roomMessages));
    }

    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmOpenMic(String userId, byte signal) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmOpenMicCoroutine(this, userId, signal));
    }

    @Override
    public Observable<RoomInfo> fetchRoomMode(int roomId) {
        Observable<RoomInfo> roomInfo = getRepository().loadRoomInfo(roomId, getDeviceId());
        return roomInfo;
    }

    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmSwitchMode(byte roomType) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmSwitchModeCoroutine(this, roomType));
    }

    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmQuit(String userId) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmQuitCoroutine(this, userId));
    }

    @Override
    public void handleSocketMessage(WebClientCommand socketMessage) {
        // Only two commands are handled, and they differ only in message type. Any other command,
        // and either of these two with a null extra, does nothing.
        String topic = socketMessage.getCommand();
        if (Intrinsics.areEqual(topic, "notify_konline_reward_res")) {
            String message = socketMessage.getExtra();
            if (message != null) {
                // The self user is read twice, once for the id and once for the name, and either
                // part becomes null when no self user exists.
                RoomUserInfo2 userInfo = getSelfRoomUser();
                String userId = userInfo != null ? userInfo.getRoomUserId() : null;
                RoomUserInfo2 nameInfo = getSelfRoomUser();
                RoomMessage roomMessage = new RoomMessage(MessageType.LOTTERY_RESULT, message,
                        userId,
                        nameInfo != null ? nameInfo.getRoomUserName() : null);
                roomActions.insertMessage(roomMessage, 3);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(topic, "m_kge_room_system_msg")) {
            String message = socketMessage.getExtra();
            if (message != null) {
                RoomUserInfo2 userInfo = getSelfRoomUser();
                String userId = userInfo != null ? userInfo.getRoomUserId() : null;
                RoomUserInfo2 nameInfo = getSelfRoomUser();
                RoomMessage roomMessage = new RoomMessage(MessageType.SYSTEM, message,
                        userId,
                        nameInfo != null ? nameInfo.getRoomUserName() : null);
                roomActions.insertMessage(roomMessage, 3);
            }
        }
    }

    @Override
    public Observable<RoomMemberInfo> fetchRoomToken(String token, String roomName) {
        // Reads the seat count from the companion at call time and sends it as a decimal string;
        // for example, a count of 8 is sent as "8".
        Observable<RoomMemberInfo> member = getRepository()
                .updateRoomMember(getDeviceId(), token, roomName, String.valueOf(companion.getSeatCount()));
        return member;
    }

    @Override
    public void dispatchEvent(RoomEventType message, Object data) {
        // Forwards the event unchanged; onRoomPush uses it to announce KaraokeStart with the
        // pushed song info.
        roomActions.dispatchMessage(message, data);
    }

    @Override
    public Completable applyRoomConfig(StringListProvider config) {
        return Completable.fromAction(new PageInfoTask(this, config));
    }

    @Override
    public Completable updateRoomStatus(RoomUserProvider state) {
        return Completable.fromAction(new InfoUpdateTask(this, state));
    }

    @Override
    public void onRoomPush(PlayerSongInfo pushMessage) {
        dispatchEvent(RoomEventType.KaraokeStart, pushMessage);
    }

    @Override
    public Completable reportRoom(String msg) {
        return Completable.fromAction(new SystemMessageTask(this, msg));
    }

    @Override
    public Observable<LuckyBubble> fetchOnlineCount(int roomId) {
        // Each emitted LuckyBubble passes through the REFRESH_SOUND_BUBBLE consumer before it
        // reaches the subscriber, and an exception thrown there ends the stream with an error.
        return getRepository().getOnlineCount(roomId, getDeviceId())
                .doOnNext(RoomMessageConsumer.REFRESH_SOUND_BUBBLE);
    }

    @Override
    public Completable sendChatText(CharSequence message, RoomUser2 roomUser) {
        return Completable.fromAction(new RoomMessageTask(this, roomUser, message));
    }

    @Override
    public PlayerEvents getPlayerEvents() {
        // The engine itself is the PlayerEvents source, so player listeners attach to the same
        // instance that the Lm* flows drive.
        return roomActions;
    }

    @Override
    public kotlinx.coroutines.flow.Flow<Void> lmRequest(int userIndex) {
        return kotlinx.coroutines.flow.FlowKt.flow(new LmRequestCoroutine(this, userIndex));
    }

    @Override
    public Completable leaveRoom(long seat) {
        return Completable.fromAction(new RoomSeekTask(this, seat));
    }

    @Override
    public Flowable<Queue<LiveMessage>> observeMessageQueue() {
        // sample emits the newest queue seen in each 100 ms window on the single scheduler, skips
        // windows with nothing new, and with emitLast false drops the final unsampled value on
        // completion. onBackpressureLatest keeps only the newest value when the subscriber lags.
        // Because every value is the same queue object, a skipped sample loses no messages.
        FlowableProcessor<Queue<LiveMessage>> subject = eventQueueSubject;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Objects.requireNonNull(subject);
        Scheduler scheduler = Schedulers.single();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // emits the pending queue at most once every 100 ms
        return subject.sample(100L, unit, scheduler, false).onBackpressureLatest();
    }

    @Override
    public Flowable<PlaybackProgress> loadEvents() {
        // A 40 ms tick on the io scheduler, about 25 per second, is mapped by ActivityCallbacks to
        // progress values. Ticks the subscriber cannot take are dropped rather than buffered, and
        // RoomRefreshTask runs only when the subscription is cancelled, since interval never
        // completes on its own.
        Flowable<Long> ticker = Flowable.interval(40L, TimeUnit.MILLISECONDS, Schedulers.io());
        Flowable progress = ticker
                .map(new ActivityCallbacks(this, 0))
                .doOnCancel(new RoomRefreshTask(this));
        return progress.onBackpressureDrop();
    }

    @Override
    public Completable blockUser(long option) {
        return Completable.fromAction(new RoomTimeTask(this, option));
    }

    @Override
    public Completable transferOwner(long playerId, long seatId) {
        return Completable.fromAction(new SongUpdateTask(this, playerId, seatId));
    }

    @Override
    public Completable setUserRole(RoomMessage roomUser, Integer option) {
        return Completable.fromAction(new GiftMessageTask(this, option, roomUser));
    }

    @Override
    public Completable banUser(BanType banType, int duration, String userId, String option) {
        return Completable.fromAction(new BanNotifyRunnable(banType, duration, this, option, userId));
    }

    @Override
    public Completable setMicEnabled(boolean currentUser) {
        return Completable.fromAction(new RoomStateRunnable(this, currentUser));
    }

    @Override
    public Completable sendGift(LuckyBubbleItem giftRequest, int count) {
        return Completable.fromAction(new TextMessageRunnable(giftRequest, count, this));
    }

    @Override
    public Observable<RedEnvelope> fetchRoomNotice(int envelopeId) {
        Observable<RedEnvelope> envelope = getRepository().openEnvelope(getDeviceId(), envelopeId);
        return envelope;
    }

    @Override
    public Observable<RoomToolsInfo> fetchRoomCover(int roomId) {
        return getRepository().getRoomToolsInfo(roomId);
    }

    @Override
    public Completable enterRoom() {
        return Completable.fromAction(new EnterRoomAction(this));
    }

    /** The room's song ends for everyone (the live engine's stopSing), as the compere's stop asks. */
    @Override
    public Completable stopSong() {
        return Completable.fromAction(roomActions::stop);
    }

    @Override
    public Completable updateSeats(kotlin.Pair<Integer, ? extends List<RoomManager>> pair) {
        return Completable.fromAction(new ManagerNoticeTask(this, pair));
    }

    @Override
    public Completable joinSeat(GiftEventType type, ComboGiftInfo seatIndex, ComboGiftResult gender) {
        return Completable.fromAction(new SendGiftRunnable(this, type, gender, seatIndex));
    }

    @Override
    public Observable<MultiUserPhotos> fetchUserInfo(String id, int n) {
        Observable<MultiUserPhotos> photos = getRepository().getMultiUserPhotos(id, n);
        return photos;
    }

    @Override
    public Observable<AttentionStatus> fetchUserCard(String userId) {
        Observable<AttentionStatus> attention = getRepository().getAttentionStatus(getDeviceId(), userId);
        return attention;
    }

    /**
     * Static view of room state. RoomInfo, member, user, badge, image and enabled-flag calls go
     * through the LiveRoomFacade singleton, while most other members read OkeLiveImpl.sInstance
     * afresh on each call and fall back to false, 0, null or Visitor when there is no instance.
     * The role predicates near the end read no state at all.
     */
    public static final class RoomStateAccess implements VehicleProvider {
        public final LiveRoomFacade roomProvider = LiveRoomFacade.INSTANCE;

        public RoomStateAccess(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        @Override
        public RoomInfo getRoomInfo() {
            return roomProvider.getRoomInfo();
        }

        /**
         * Returns the facade's getSongCount value; fetchRoomToken sends this number as the seat
         * count.
         */
        public int getSeatCount() {
            return roomProvider.getSongCount();
        }

        /**
         * The room's compere switch: RoomInfo's compereAuth, on only for an explicit 1; false with
         * no room.
         */
        public boolean isCompereEnabled() {
            RoomInfo info = getRoomInfo();
            Integer auth = info != null ? info.getCompereAuth() : null;
            return auth != null && auth.intValue() == 1;
        }

        /**
         * The id of the current live room, 0 when no live instance exists.
         */
        public int getRoomId() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            return companion != null ? companion.getRoomCount() : 0;
        }

        public boolean canEnterRoom() {
            // True with a live instance when any of three conditions holds: the user is on mic,
            // the user's type ranks above Visitor by RoomUserType's compareTo, or nobody is on
            // mic. For example, a Visitor who is off mic in a room with two users on mic gets
            // false.
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            return companion != null && (companion.isSelfOnMic() ||
                    RoomUserType.Visitor.INSTANCE.compareTo(companion.getMyUserType()) < 0 ||
                    companion.countOnMicUsers() == 0);
        }

        public boolean isMicrophoneAvailable() {
            // Decided by room mode: mode 1 allows only users accepted by OkeLiveImpl's own
            // isManager (not the one in this class), mode 2 allows anyone ranked above Visitor,
            // and mode 3 allows everyone. A null or other mode, or no instance, gives false.
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            boolean result = false;
            if (companion != null) {
                RoomUserType type = companion.getMyUserType();
                RoomInfo info = companion.roomInfo;
                Integer mode = info != null ? info.getRoomMode() : null;
                if (mode != null && mode == 1) {
                    result = companion.isManager(type);
                } else if (mode != null && mode == 2) {
                    result = RoomUserType.Visitor.INSTANCE.compareTo(type) < 0;
                } else if (mode != null && mode == 3) {
                    result = true;
                }
            }
            return result;
        }

        public Drawable getRoleBadge(RoomUserType type, boolean isSpecial, String level) {
            return roomProvider.roomCompanion.getRoleBadge(type, isSpecial, level);
        }

        public RoomLog getRoomConfig() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            // Null when there is no live instance; otherwise the instance's player state.
            return companion != null ? companion.getPlayerState() : null;
        }

        public Integer getOnlineCount() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            // Casts the current value of the instance's onlineCount holder, so the result can be
            // null even when an instance exists.
            return companion != null ? (Integer) companion.onlineCount.getValue() : null;
        }

        public Float getBalance() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            return companion != null ? (Float) companion.balance.getValue() : null;
        }

        public String getRoleName(RoomUserType userType) {
            // Looks up the display name in the instance's role map. On a miss it picks a string
            // resource for Manager, Fan or Streamer, or an empty string for any other type, then
            // stores that name in the map so later calls hit the cache. Returns null only when
            // there is no instance.
            String str = null;

            OkeLiveImpl impl = OkeLiveImpl.sInstance;
            if (impl != null) {
                Map<RoomUserType, String> roleMap = (Map<RoomUserType, String>) impl.roleNames.getValue();
                String roleName = roleMap.get(userType);
                if (roleName == null) {
                    if (Intrinsics.areEqual(userType, RoomUserType.Manager.INSTANCE)) {
                        roleName = impl.getRes(R.string.app_k_room_92);
                    } else if (Intrinsics.areEqual(userType, RoomUserType.Fan.INSTANCE)) {
                        roleName = impl.getRes(R.string.manager2);
                    } else if (Intrinsics.areEqual(userType, RoomUserType.Streamer.INSTANCE)) {
                        roleName = impl.getRes(R.string.gfrz_str);
                    } else {
                        roleName = "";
                    }
                    roleMap.put(userType, roleName);
                }
                str = roleName;
            }
            return str;
        }

        public RoomUserType getCurrentUserType() {
            // Falls back to Visitor both when there is no instance and when the instance reports
            // no type, so callers never receive null.
            OkeLiveImpl impl = OkeLiveImpl.sInstance;
            if (impl != null) {
                RoomUserType userType = impl.getMyUserType();
                if (userType != null) {
                    return userType;
                }
            }
            return RoomUserType.Visitor.INSTANCE;
        }

        public boolean isManager(RoomUserType roomUserType) {
            // True only for Streamer.
            return Intrinsics.areEqual(RoomUserType.Streamer.INSTANCE, roomUserType);
        }

        public boolean isManagerOrAbove(RoomUserType roomUserType) {
            // True for Manager or Fan; false for every other type, including Streamer and null.
            return Intrinsics.areEqual(roomUserType, RoomUserType.Manager.INSTANCE) ? true : Intrinsics.areEqual(roomUserType, RoomUserType.Fan.INSTANCE);
        }

        public boolean isRoomOwner(RoomUserType roomUserType) {
            // True only for Manager. Manager therefore passes both this check and
            // isManagerOrAbove, while Streamer passes only isManager.
            return Intrinsics.areEqual(RoomUserType.Manager.INSTANCE, roomUserType);
        }

        /**
         * The room's show-vehicle switch, as EnterRoomAction set it on entering; false with no
         * session.
         */
        public boolean isAllMuted() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            if (companion != null) {
                return companion.showVehicle;
            }
            return false;
        }

        public Drawable getImageDrawable(RoomBadgeType image) {
            return roomProvider.getImageDrawable(image);
        }

        @Override
        public RoomMember getMember() {
            return roomProvider.getMember();
        }

        @Override
        public RoomUser2 getRoomUser() {
            return roomProvider.getRoomUser();
        }

        /** The live session's enabled flag as setEnabled sets it; false with no session. */
        public boolean isEnabled() {
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            return companion != null && companion.enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            roomProvider.setEnabled(enabled);
        }

        public RoomUserType getUserType(String userId) {
            // Uses the same Visitor fallback as getCurrentUserType, for any user id, including one
            // the instance does not know.
            OkeLiveImpl companion = OkeLiveImpl.sInstance;
            if (companion != null) {
                RoomUserType type = companion.getUserType(userId);
                if (type != null) {
                    return type;
                }
            }
            return RoomUserType.Visitor.INSTANCE;
        }

        public RoomUserType parseUserType(String s) {
            // Leaves the parsing to the facade and, unlike getUserType, adds no Visitor fallback.
            return roomProvider.getUserRoomType(s);
        }
    }
}
