/*
 * Engine callbacks arrive here, their JSON payloads become RoomSong and RoomUser3 objects, and
 * these are stored in lock-guarded lists and maps. Each change either goes straight to the room's
 * listener as a LiveMessage or is marked in messageTimes by notifyChanged, so observers refresh in
 * batches. Screen requests through RoomActions go the other way, to the OkeLive engine. Link-mic
 * calls are keyed by the current song's timestamp. Work that must not overlap runs through
 * scheduleJob on a single-threaded dispatcher.
 */
package app.live.room3;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;
import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;
import com.welrafen.okelive.OkeLive;
import com.welrafen.okelive.OkeLiveExternalPlayer;
import com.welrafen.okelive.OkeLiveListener;
import com.welrafen.okelive.OkePlayerListener;
import com.welrafen.okelive.QueueSong;
import com.welrafen.okelive.QueueUser;

import app.audio3.AudioFocusManager;
import app.live.room.RoomBadgeType;
import app.live.room.RoomEventType;
import app.live.room.RoomInfo;
import app.live.room.MessageType;
import app.live.room.RoomLog;
import app.live.room.RoomMember;
import app.live.room.RoomMessage;
import app.live.room.RoomSong;
import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.live.room.RoomUserProvider;
import app.live.room.RoomUserType;
import app.live.room.StringListProvider;
import app.live.room.LiveMessage;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The live room session: one shared instance (sInstance) over the OkeLive engine, counted by the
 * screens that acquire it. It enters and leaves the room, keeps the room's users, songs and
 * messages, and hands the engine's callbacks on to the room's listener as LiveMessages.
 */
public final class OkeLiveImpl implements RoomActions, OkeLiveListener, Application.ActivityLifecycleCallbacks, CoroutineScope {
    /**
     * The static side that screens reach without an instance: acquiring, releasing, role badges
     * and flag bits.
     */
    public static final LiveBridge Companion = new LiveBridge();
    /**
     * Both this field and instanceCount are changed only inside acquire's synchronized block; the
     * count restarts at 0 whenever a new session is made.
     */
    public static OkeLiveImpl sInstance;
    public static int instanceCount;
    /** The room info that the mini room bar observes; null once the room is left. */
    public static final Lazy roomStateLiveData = LazyKt.lazy(LiveDataFactory.INSTANCE);
    /**
     * Set only through LiveBridge.setSynced.
     */
    static boolean synced;

    /**
     * A fresh Job plus the IO pool limited to one thread, so no two jobs launched on this scope
     * ever run at the same time; cancelling the Job stops them all.
     */
    public final CoroutineContext coroutineContext = JobKt.Job(null).plus(Dispatchers.getIO().limitedParallelism(1));
    /**
     * The engine is built on the first getOkeLive call, not when the session is made.
     */
    public final Lazy okeLive$delegate = LazyKt.lazy(new OkeLiveFactory(this));
    public final Lazy audioFocusManager$delegate = LazyKt.lazy(AudioFocusManager::new);
    public final Lazy pendingMap = LazyKt.lazy(LinkedHashMapFactory.INSTANCE);
    public final Lazy sessionMap = LazyKt.lazy(LinkedHashMapFactory.INSTANCE);
    /**
     * Maps each list event type to its live data; getRoomLiveData returns null for a type that has
     * no entry.
     */
    public final Lazy roomLiveDataMap = LazyKt.lazy(EventHandlerMapFactory.INSTANCE);
    public final Lazy roleNames = LazyKt.lazy(LinkedHashMapFactory.INSTANCE);
    public final Lazy onlineCount = LazyKt.lazy(LiveDataFactory.INSTANCE);
    public final Lazy balance = LazyKt.lazy(LiveDataFactory.INSTANCE);
    /**
     * For each list type, the uptime in milliseconds of its first change not yet reported, or 0
     * when none is pending; callers lock on the map itself.
     */
    public final EnumMap<app.live.room3.RoomEventType, Long> messageTimes = new EnumMap<>(app.live.room3.RoomEventType.class);
    /**
     * The users who came in since the last announcement; an empty map means the next entry starts
     * a new batch. Callers lock on the map.
     */
    public final Map<String, RoomUser3> userInMap = new LinkedHashMap<>();
    public final Map<String, Long> parkingTimestamps = new LinkedHashMap<>();
    /**
     * The room's chat history; addMessage and insertMessage write it under its lock.
     */
    public final LockedList<RoomMessage> messageFlow = new LockedList<>(null, 1);
    /**
     * No replay, room for 64 messages, and the oldest dropped when full, so tryEmit never fails; a
     * collector sees only messages emitted after it starts and must read messageFlow for older
     * ones.
     */
    public final MutableSharedFlow<RoomMessage> messages = SharedFlowKt.MutableSharedFlow(0, 64, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    /**
     * These four are replaced, not cleared, by initMember, so a caller holding an old list keeps
     * its old contents.
     */
    public SynchronizedMap<String, RoomUser3> userMap;
    public LockedList<RoomSong> songMap;
    public LockedList<RoomUser2> userListFlow;
    public LockedList<RoomUser2> parkingListFlow;

    /**
     * Every dispatchMessage goes here; while it is null, events are dropped.
     */
    public RoomActions.Listener listener;
    /**
     * Starts as DisConnected; updateState changes it, and getLiveState reads it.
     */
    public RoomEventType connectState = RoomEventType.DisConnected;
    public RoomInfo roomInfo;
    public RoomInfo currentRoom;
    public String roomId = "";
    /**
     * The current user; isSelfOnMic, getSeatIndex and getMyUserType all read it.
     */
    public RoomUser3 selfRoomUser;
    /**
     * Set by onNextSong and onRestoreSong (null when the song does not parse); its timestamp keys
     * every link-mic call.
     */
    public RoomSong currentSong;
    public LyricScoreState karaokeState;
    /**
     * The current song's seat roster: onStartSing sets it for a song with seats, and initMember
     * clears it.
     */
    public SeatRoster session;
    public AlbumViewModel ytPlayer = new AlbumViewModel();
    /**
     * While null, onSpecifySing skips the user's own prompt.
     */
    public RoomSpecifySingManagerImpl specifySingManager;
    public SoundPlayer soundEffectPool;
    /**
     * The lyric receive job launched last; a new lyric replaces the reference.
     */
    public kotlinx.coroutines.Job lyricJob;
    public OkePlayerListener playerListener;
    /**
     * True from onEnterSuccess until onDisConnected.
     */
    public boolean inRoom;
    public boolean active = true;
    public boolean enabled = true;
    public boolean waitRequest;
    public boolean showVehicle;
    public boolean parkingEnabled;
    public boolean testMode;
    /**
     * Set and cleared bit by bit through LiveBridge.updateFlags.
     */
    public int flagBits;
    public long lastTimeNanos;
    public byte mode;
    public String userId;
    public String title;
    public int selected;
    public RoomLog playerState;
    /**
     * Filled by getImageDrawable, one drawable per badge type, which is then shared by every
     * caller.
     */
    public final EnumMap<RoomBadgeType, Drawable> badgeDrawables = new EnumMap<>(RoomBadgeType.class);
    /** The guest seats a compere's song (singType 1) opens: the eight of the room's seat layouts (SeatsFragment). */
    static final byte COMPERE_SEATS = 8;
    /**
     * Indexed by RoomBadgeType ordinal, so its entries must follow the enum's order and count; a
     * fifth badge type with no entry here would throw ArrayIndexOutOfBoundsException.
     */
    static final int[] BADGE_ART = {R.drawable.kr_room_badge_gift, R.drawable.kr_room_badge_charm, R.drawable.kr_room_badge_vip, R.drawable.kr_room_badge_medal};

    public OkeLiveImpl() {
        // The lists are made before InitRoomTask is scheduled, so the task finds them in place
        // when it runs on the session thread.
        initMember();
        scheduleJob(new InitRoomTask(this));
    }

    /** (Re)creates the room's user, song and parking lists; the session's other state stays. */
    public final void initMember() {
        userMap = new SynchronizedMap<>();
        songMap = new LockedList<>(null, 1);
        userListFlow = new LockedList<>(null, 1);
        parkingListFlow = new LockedList<>(null, 1);
        session = null;
        currentSong = null;
        karaokeState = null;
        // Every type starts at 0, meaning nothing is pending, so reads after initMember never get
        // null.
        for (app.live.room3.RoomEventType type : app.live.room3.RoomEventType.values()) {
            messageTimes.put(type, 0L);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    public final OkeLive getOkeLive() {
        // The first call builds the engine.
        return (OkeLive) okeLive$delegate.getValue();
    }

    public final AudioFocusManager getAudioFocusManager() {
        return (AudioFocusManager) audioFocusManager$delegate.getValue();
    }

    public final EnumMap<app.live.room3.RoomEventType, Long> getMessageTimes() {
        return messageTimes;
    }

    public final SynchronizedMap<String, RoomUser3> getUserMap() {
        return userMap;
    }

    public final LockedList<RoomSong> getSongMap() {
        return songMap;
    }

    public final LockedList<RoomSong> getSongList() {
        // The same list as getSongMap.
        return songMap;
    }

    /** Runs the job on the session's own single thread, in the order given. */
    public final void scheduleJob(Function0<?> job) {
        // The job is launched on this scope with no extra context, so it runs on the single-thread
        // dispatcher; the call returns at once and the job's return value is dropped.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> job.invoke());
    }

    public final String getRes(int resId) {
        // Resolved against the application context, so it works with no screen open.
        return HeroApplication.instance.getString(resId);
    }

    public final String toJsonString(Object value, Type type) {
        Gson gson = new Gson();
        // The type is needed for generic values, whose element type Gson cannot see at runtime.
        return type != null ? gson.toJson(value, type) : gson.toJson(value);
    }

    public final <T> T fromJson(byte[] data, Class<T> type) {
        // Null or empty data gives null with no parsing; an empty array, for example, never
        // reaches Gson.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // The bytes are read as UTF-8.
            return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), type);
        } catch (RuntimeException e) {
            // Malformed JSON throws a JsonSyntaxException, a RuntimeException, so a bad payload
            // also comes back as null.
            return null;
        }
    }

    /** The live data that tells observers one of the room's lists changed. */
    public final androidx.lifecycle.MutableLiveData getRoomLiveData(app.live.room3.RoomEventType type) {
        return ((EnumMap<app.live.room3.RoomEventType, androidx.lifecycle.MutableLiveData>) roomLiveDataMap.getValue()).get(type);
    }

    /**
     * A song event of the queue: the room's listener hears it, and the room's song state (its
     * RoomSongChange, which the mini room bar and the compere stage read) becomes the event with
     * its song.
     */
    private void songChanged(RoomEventType type, RoomSong song) {
        // The listener hears first, and then the live data gets the pair; postValue delivers it
        // later on the main thread, and if two pairs are posted before delivery, only the second
        // arrives.
        dispatchMessage(type, song);
        androidx.lifecycle.MutableLiveData state = getRoomLiveData(app.live.room3.RoomEventType.RoomSongChange);
        if (state != null) {
            state.postValue(new kotlin.Pair<>(type, song));
        }
    }

    /** Marks a list changed; observers hear of it on the next expiry pass (every 500 ms at most). */
    public final void notifyChanged(app.live.room3.RoomEventType type) {
        // The lock guards against callers on other threads, such as the engine's callbacks.
        synchronized (messageTimes) {
            Long time = messageTimes.get(type);
            // Only the first change is stamped. For example, changes at uptime 1000 and 1300 leave
            // 1000, so a stream of changes cannot keep putting the report off.
            if (time == null || time == 0L) {
                messageTimes.put(type, android.os.SystemClock.uptimeMillis());
            }
        }
    }

    /** The id of the room this session is in, 0 when none. */
    public final int getRoomCount() {
        RoomInfo info = roomInfo;
        // The room info's id value, or 0 when there is no room.
        return info != null ? info.getRoomIdValue() : 0;
    }

    /** Non-zero while a room is open in this session. */
    public final int getLiveState() {
        // Both must hold: a room whose connection is DisConnected gives 0.
        return roomInfo != null && connectState != RoomEventType.DisConnected ? 1 : 0;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final RoomUserType getUserType(String userId) {
        return LiveRoomFacade.INSTANCE.getUserRoomType(userId);
    }

    public final RoomUserType getMyUserType() {
        RoomUser3 self = selfRoomUser;
        return getUserType(self != null ? self.getRoomUserId() : null);
    }

    public final boolean isManager(RoomUserType type) {
        // Compared with the Manager singleton; a null type gives false.
        return RoomUserType.Manager.INSTANCE.equals(type);
    }

    /** True when the user is this room's creator. */
    public final boolean isRoomOwner() {
        // True when the current user's type is Manager.
        return isManager(getMyUserType());
    }

    public final boolean isSelfOnMic() {
        RoomUser3 self = selfRoomUser;
        SeatRoster roster = session;
        if (self == null || roster == null) {
            return false;
        }
        for (RoomUser3 user : roster.getUsers()) {
            // Users are matched by room user id, not by object, because the roster and
            // selfRoomUser may hold different objects for the same user.
            if (self.getRoomUserId().equals(user.getRoomUserId())) {
                return true;
            }
        }
        return false;
    }

    public final int countOnMicUsers() {
        SeatRoster roster = session;
        // 0 when there is no roster.
        return roster != null ? roster.getUsers().size() : 0;
    }

    /** The seat of the current user, 0 when not on a seat. */
    public final int getSeatIndex() {
        RoomUser3 self = selfRoomUser;
        SeatRoster roster = session;
        if (self == null || roster == null) {
            return 0;
        }
        List<RoomUser3> users = roster.getUsers();
        for (int i = 0; i < users.size(); i++) {
            // This is the index in the roster's user list. The user in the first slot also gets 0,
            // so only isSelfOnMic tells that case from not being seated.
            if (self.getRoomUserId().equals(users.get(i).getRoomUserId())) {
                return i;
            }
        }
        return 0;
    }

    /** The badge art of the room's messages, loaded once per kind. */
    public final Drawable getImageDrawable(RoomBadgeType type) {
        // computeIfAbsent loads each type's drawable once, from the application context.
        return badgeDrawables.computeIfAbsent(type, t -> HeroApplication.instance.getDrawable(BADGE_ART[t.ordinal()]));
    }

    /** The current singer's sound settings, sent with the song's record. */
    public final RoomLog getPlayerState() {
        return playerState;
    }

    /** Sets the connection state and tells the listener. */
    public final void updateState(RoomEventType state, Object data) {
        // The state is stored before the listener hears, so a listener that reads connectState
        // sees the new value.
        connectState = state;
        dispatchMessage(state, data);
    }

    /** Posts the "users came in" line as one system message. */
    public final void updateUserIn(String text, List<String> names, List<String> colors, List<String> userIds, Map<String, Object> extras, String selfId) {
        // It goes through addMessage, so it reaches the history, the flow and the change mark like
        // any chat line.
        addMessage(new RoomMessage(MessageType.NOTIFICATION, text, selfId, null, null, null, null, names, colors, userIds, extras, null, null, 0));
    }

    public final void clear() {
        // This runs the cleanup on the caller's thread; reset runs it on the session thread
        // instead.
        new RoomCleanupAction(this).invoke();
    }

    // RoomActions

    @Override
    public void dispatchMessage(RoomEventType type, Object data) {
        // The listener is read once into a local, so a listener cleared on another thread between
        // the check and the call cannot cause a null call.
        RoomActions.Listener l = listener;
        if (l != null) {
            l.onMessage(new LiveMessage(type, data));
        }
    }

    @Override
    public void updateUser(String userId, int value) {
        // The value is not used; a known user only marks the user list changed.
        if (userMap.lookup(userId) != null) {
            notifyChanged(app.live.room3.RoomEventType.UserListChange);
        }
    }

    @Override
    public kotlinx.coroutines.flow.SharedFlow<RoomMessage> getMessages() {
        return messages;
    }

    @Override
    public void reset() {
        scheduleJob(() -> {
            clear();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void stop() {
        getOkeLive().stopSing();
    }

    @Override
    public void sendText(String text) {
        // The text is sent as UTF-8 bytes, with an empty array as the second argument.
        getOkeLive().sendMsg(text.getBytes(StandardCharsets.UTF_8), new long[0]);
    }

    @Override
    public void updateUserStatus(String userId, byte status) {
        RoomUser3 user = userMap.lookup(userId);
        if (user != null) {
            // Any non-zero status marks the user offline: 2 gives offline, and 0 gives online.
            user.setOffline(status != 0);
            notifyChanged(app.live.room3.RoomEventType.UserListChange);
        }
    }

    /**
     * A song request (the song book's): the song the provider builds for the user joins the queue
     * as its JSON, the form toSong reads back. A compere's song opens its seats; nothing in the app
     * asks for chorus partners or priority, so those stay 0.
     */
    @Override
    public void setUserProvider(RoomUserProvider provider) {
        RoomSong song = provider.createAction(selfRoomUser);
        // For example, a VIP song goes in with COMPERE_SEATS (8) as its third argument, and any
        // other song with 0.
        getOkeLive().addSong(toJsonString(song, null).getBytes(StandardCharsets.UTF_8), (byte) 0,
                song.isVip() ? COMPERE_SEATS : 0, (byte) 0);
    }

    @Override
    public void select(int index) {
        selected = index;
    }

    /** Deletes the queued song of that iid. */
    @Override
    public void setStartTime(long iid) {
        // The iid is the queue entry's, as toSong copies it onto the RoomSong.
        getOkeLive().delSong(iid);
    }

    /** Leaves the mic on the song being sung (iid, the only row that offers it): the song stops. */
    @Override
    public void setEndTime(long iid) {
        // The iid is not passed on; stopSing stops whatever song is being sung.
        getOkeLive().stopSing();
    }

    /** Moves the queued song of that iid to the position. */
    @Override
    public void setTimeRange(long iid, long position) {
        getOkeLive().moveSong(iid, position);
    }

    @Override
    public void release() {
        // A counted, non-forced release, the same as a screen's own release.
        Companion.release(false);
    }

    @Override
    public void join(RoomInfo info, RoomActions.Listener listener, List<RoomMessage> messages) {
        // Entering runs on the session thread; the false flag is what tells it apart from
        // refresh's re-entry.
        scheduleJob(new EnterRoomAction(this, info, false, listener, messages));
    }

    @Override
    public void insertMessage(RoomMessage message, int index) {
        // Parsed before the list write, so readers never see a row without its text.
        message.parseContent(); // the text the chat rows show
        messageFlow.writeLocked(list -> {
            // An index outside 0..size appends. With 3 rows, index 3 and index 5 both add at the
            // end, as does -1.
            if (index >= 0 && index <= list.size()) {
                list.add(index, message);
            } else {
                list.add(message);
            }
            return Unit.INSTANCE;
        });
        // Unlike addMessage, this does not emit to messages; only list observers see the row.
        notifyChanged(app.live.room3.RoomEventType.MessageListChange);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void addMessage(RoomMessage message) {
        message.parseContent(); // the text the chat rows show
        messageFlow.writeLocked(list -> list.add(message));
        // Emitted after the list write, so a collector that then reads the history finds the
        // message there.
        messages.tryEmit(message);
        notifyChanged(app.live.room3.RoomEventType.MessageListChange);
    }

    @Override
    public void start() {
        getOkeLive().startSing();
    }

    @Override
    public PlaybackProgress getPlaybackProgress() {
        PlaybackProgress progress = new PlaybackProgress();
        // The engine's position times 1000, cut to a long: 12.3456 gives 12345.
        progress.position = (long) (getOkeLive().getPosition() * 1000);
        return progress;
    }

    @Override
    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The singer's song is ready: its lyric files (the two paths) go to the room's listeners, as
     * ReceiveLyricCoroutine reads them: per file the song's iid and the file's size (little-endian
     * ints), then its bytes. The files are sent in order until one is missing.
     */
    @Override
    public void setStringListProvider(StringListProvider provider) {
        List<String> paths = provider.getItems();
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        // A null list counts as empty, so nothing is sent.
        for (String path : paths != null ? paths : new ArrayList<String>()) {
            byte[] lyric;
            try {
                lyric = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            } catch (java.io.IOException | RuntimeException e) {
                // An unreadable file ends the loop; the files already read are still sent.
                break;
            }
            // The 8-byte header: the current song's timestamp cast to int (only its low 32 bits
            // are kept), then the file length. A 300-byte file adds 308 bytes.
            data.write(ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt((int) lmSongId()).putInt(lyric.length).array(), 0, 8);
            data.write(lyric, 0, lyric.length);
        }
        // If nothing was read, nothing is shared.
        if (data.size() > 0) {
            getOkeLive().shareLyric(data.toByteArray());
        }
    }

    /** The song the mic requests are about: the one being sung. */
    private long lmSongId() {
        RoomSong song = currentSong;
        // 0 when no song is current.
        return song != null ? song.getTimestamp() : 0L;
    }

    private static long userIdOf(String userId) {
        try {
            // A null or non-numeric id gives 0: "1024" gives 1024, and "abc" gives 0.
            return userId != null ? Long.parseLong(userId) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public void lmRequest(int userIndex) {
        // The index is narrowed to a byte, so only values from -128 to 127 pass unchanged.
        getOkeLive().lmRequest(lmSongId(), (byte) userIndex);
    }

    @Override
    public void lmAccept(String userId) {
        getOkeLive().lmAccept(lmSongId(), userIdOf(userId));
    }

    @Override
    public void lmQuit(String userId) {
        getOkeLive().lmQuit(lmSongId(), userIdOf(userId));
    }

    @Override
    public void lmOpenMic(String userId, byte signal) {
        getOkeLive().lmOpenMic(lmSongId(), userIdOf(userId), signal);
    }

    @Override
    public void lmSwitchMode(byte mode) {
        getOkeLive().lmSwitchMode(lmSongId(), mode);
    }

    @Override
    public void lmSwitchSeat(String userId, int seat) {
        getOkeLive().lmSwitchSeat(lmSongId(), userIdOf(userId), (byte) seat);
    }

    @Override
    public void giveUp() {
        getOkeLive().giveupSing();
    }

    @Override
    public void refresh() {
        // A local copy, so a room left on another thread in the meantime cannot make the check
        // pass and the use fail.
        RoomInfo info = roomInfo;
        if (info != null) {
            // This re-enters the same room with the true flag and no message list, keeping the
            // current listener.
            scheduleJob(new EnterRoomAction(this, info, true, listener, null));
        }
    }

    @Override
    public void refreshRoom() {
        // Both lists are marked, so their observers reload on the next pass even with no engine
        // change.
        notifyChanged(app.live.room3.RoomEventType.SongListChange);
        notifyChanged(app.live.room3.RoomEventType.UserListChange);
    }

    // VehicleProvider

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public RoomUser2 getRoomUser() {
        return selfRoomUser;
    }

    @Override
    public RoomMember getMember() {
        // The current song is what the room returns as its member.
        return currentSong;
    }

    @Override
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    // PlayerEvents: the room's own player hands its state and samples to the engine

    @Override
    public void onAudioData(ByteBuffer buffer, int size) {
        getOkeLive().onOkPlayerBuffer(buffer, size);
    }

    @Override
    public void onLevel(float level, int channel) {
        getOkeLive().onOkPlayerVolume(level, channel);
    }

    @Override
    public void onProgress(double progress) {
        // The progress value is passed to the engine's seek as it is.
        getOkeLive().seek(progress);
    }

    @Override
    public void onStatus(int status) {
        getOkeLive().onExternalPlayerStatusChange(status);
    }

    @Override
    public void onVolume(short volume) {
        getOkeLive().onOkPlayerInfo(volume);
    }

    @Override
    public void setExternalPlayer2(OkeLiveExternalPlayer player) {
        getOkeLive().setExternalPlayer(player);
    }

    @Override
    public void setPlayerListener(OkePlayerListener listener) {
        // Kept here as well as set on the engine; the call builds the engine if it does not exist
        // yet.
        playerListener = listener;
        getOkeLive().setOkePlayerListener(listener);
    }

    // OkeLiveListener: the engine's callbacks

    private RoomUser3 toUser(QueueUser user) {
        if (user == null) {
            return null;
        }
        // The user's JSON payload; a missing or bad payload gives null, which the callers skip.
        RoomUser3 parsed = fromJson(user.userData, RoomUser3.class);
        // A payload without its own id takes the queue entry's numeric user id as a string.
        if (parsed != null && parsed.getRoomUserId() == null) {
            parsed.setRoomUserId(String.valueOf(user.userId));
        }
        return parsed;
    }

    private RoomSong toSong(QueueSong song) {
        if (song == null) {
            return null;
        }
        RoomSong parsed = fromJson(song.songData, RoomSong.class);
        if (parsed != null) {
            // The iid and the singer always come from the queue entry, over whatever the JSON
            // held.
            parsed.setIid(song.iid);
            // The singer's id comes with the queue entry, as toUser reads a user's.
            parsed.setRoomUserId(String.valueOf(song.userId));
        }
        return parsed;
    }

    private void setSongs(QueueSong[] songs) {
        List<RoomSong> list = new ArrayList<>();
        if (songs != null) {
            for (QueueSong song : songs) {
                RoomSong parsed = toSong(song);
                // Entries that do not parse are dropped.
                if (parsed != null) {
                    list.add(parsed);
                }
            }
        }
        // Each list is cleared and refilled inside its own lock, so no reader sees a half-filled
        // list; the two lists are not updated together as one step.
        songMap.writeLocked(items -> {
            items.clear();
            return items.addAll(list);
        });
        // The waiting list (LiveRoomFacade.getRoomUserList) lists the same queued songs.
        userListFlow.writeLocked(items -> {
            items.clear();
            return items.addAll(list);
        });
        // One mark covers both lists.
        notifyChanged(app.live.room3.RoomEventType.SongListChange);
    }

    @Override
    public void onEnterSuccess() {
        // inRoom is set first, the mini room bar's live data gets the room, and only then does the
        // listener hear of the entry.
        inRoom = true;
        ((androidx.lifecycle.MutableLiveData) roomStateLiveData.getValue()).postValue(roomInfo);
        updateState(RoomEventType.EnterSuccess, roomInfo);
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        // Only the message reaches the listener; the error code is not passed on.
        dispatchMessage(RoomEventType.Error, errMsg);
    }

    @Override
    public void onDisConnected() {
        inRoom = false;
        updateState(RoomEventType.DisConnected, null);
    }

    @Override
    public String onGetSongFileName(QueueSong queueSong) {
        // No file name is given for any song.
        return null;
    }

    @Override
    public void onNextSong(QueueSong queueSong, QueueUser lastPerformUser) {
        // The current song is replaced even when the new one does not parse, which leaves it null.
        currentSong = toSong(queueSong);
        songChanged(RoomEventType.NextSong, currentSong);
    }

    @Override
    public void onStartSing(QueueSong queueSong) {
        RoomSong song = toSong(queueSong);
        // The roster is replaced only for a song with seats (lmMaxCount above 0); otherwise the
        // previous roster stays.
        if (song != null && queueSong.lmMaxCount > 0) {
            // A song with link-mic seats: its singer hosts them, in request mode until the engine switches it.
            session = new LmManagerImpl(song, queueSong.lmMaxCount, SeatRoster.MicRequestType.REQUEST.getValue(), null, null);
        }
        songChanged(RoomEventType.StartSing, song);
    }

    @Override
    public void onGiveupSing(QueueSong queueSong) {
        songChanged(RoomEventType.GiveUpSing, toSong(queueSong));
    }

    @Override
    public void onStopSing(QueueSong queueSong) {
        songChanged(RoomEventType.StopSing, toSong(queueSong));
    }

    @Override
    public void onSongAdd(QueueSong queueSong, QueueUser operUser, int queCategory) {
        // Only a song count is asked for; the reply, onGetSongCount, does nothing, and the queue
        // itself comes through onSongListChanged.
        getOkeLive().requestSongCount();
    }

    @Override
    public void onPrioritySong(QueueSong queueSong, QueueUser operUser, int lmCount) {
        getOkeLive().requestSongCount();
    }

    @Override
    public void onReqChorus(QueueSong queueSong, QueueUser reqChorusUser) {
    }

    @Override
    public void onPriorityCountChanged(QueueSong queueSong) {
    }

    @Override
    public void onMoveSong(QueueSong queueSong, QueueUser operUser, int toPosition) {
    }

    @Override
    public void onDeleteSong(QueueSong queueSong, QueueUser operUser) {
    }

    @Override
    public void onDeleteUser(QueueUser deleteUser, QueueUser operUser) {
        // The user may be null when its payload does not parse.
        dispatchMessage(RoomEventType.DeleteUser, toUser(deleteUser));
    }

    @Override
    public void onAcceptChorus(QueueSong queueSong, QueueUser reqChorusUser, QueueUser operUser) {
    }

    @Override
    public void onUserEnter(QueueUser enterUser) {
        RoomUser3 user = toUser(enterUser);
        if (user == null) {
            return;
        }
        // The user is added to the room list at once; only the announcement waits.
        userMap.put(user.getRoomUserId(), user);
        boolean firstOfBatch;
        synchronized (userInMap) {
            // Only the entry that finds the batch empty launches the announcement. For example, A
            // enters at 0 ms and B at 400 ms, so only A launches it, and both are announced about
            // 1000 ms after A.
            firstOfBatch = userInMap.isEmpty();
            userInMap.put(user.getRoomUserId(), user);
        }
        // Who came in is announced (and parks) a second later, with those who came in meanwhile.
        if (firstOfBatch) {
            kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new NotifyUserInCoroutine(1000L, this).invokeSuspend(continuation));
        }
        // Only users with a vehicle park. Any old entry for the same user is removed first, so a
        // user who comes back appears once, at the end.
        if (parkingEnabled && user.getUseVehicleId() != null) {
            parkingListFlow.writeLocked(list -> {
                list.removeIf(parked -> user.getRoomUserId().equals(parked.getRoomUserId()));
                return list.add(user);
            });
            notifyChanged(app.live.room3.RoomEventType.ParkingListChange);
        }
        // The seat roster hears of the entry too, when the song has seats.
        if (session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).onEnterRoom(user);
        }
        notifyChanged(app.live.room3.RoomEventType.UserListChange);
        dispatchMessage(RoomEventType.UserEnter, user);
    }

    @Override
    public void onUserExit(QueueUser outUser) {
        // Users are keyed by the string form of the numeric id, the same key toUser falls back to.
        userMap.remove(String.valueOf(outUser.userId));
        // The parking list is marked changed only when a parked entry was removed.
        if (parkingListFlow.writeLocked(list -> list.removeIf(parked -> String.valueOf(outUser.userId).equals(parked.getRoomUserId())))) {
            notifyChanged(app.live.room3.RoomEventType.ParkingListChange);
        }
        if (session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).onExitRoom(String.valueOf(outUser.userId));
        }
        notifyChanged(app.live.room3.RoomEventType.UserListChange);
        dispatchMessage(RoomEventType.UserExit, String.valueOf(outUser.userId));
    }

    @Override
    public void onExitChorus(QueueSong queueSong, QueueUser operUser, QueueUser outChorusUser) {
    }

    @Override
    public void onSongListChanged(QueueSong[] songList, int queType) {
        setSongs(songList);
    }

    @Override
    public void onUserListChanged(QueueUser[] userList, int queType) {
        // The engine sends the whole list, so the map is emptied and rebuilt; users whose payload
        // does not parse are left out.
        userMap.clearAll();
        if (userList != null) {
            for (QueueUser queueUser : userList) {
                RoomUser3 user = toUser(queueUser);
                if (user != null) {
                    userMap.put(user.getRoomUserId(), user);
                }
            }
        }
        notifyChanged(app.live.room3.RoomEventType.UserListChange);
    }

    @Override
    public void onSpecifySing(QueueSong queueSong) {
        // Everyone in the room gets the SpecifySing song event; the prompt runs only for the
        // current user's own song.
        RoomSong song = toSong(queueSong);
        RoomSpecifySingManagerImpl manager = specifySingManager;
        // The user's own turn: the room's specify-sing prompt (AddObserverCoroutine) hears of it.
        if (song != null && manager != null && app.audio3.AppConfig.isCurrentUser(song.getRoomUserId())) {
            // Launched in the manager's own scope, not the session's.
            kotlinx.coroutines.BuildersKt.launch(manager, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new StartSpecifySingCoroutine(manager, song).invokeSuspend(continuation));
        }
        songChanged(RoomEventType.SpecifySing, song);
    }

    @Override
    public void onSpecifySingTiemout(QueueSong queueSong) {
    }

    @Override
    public void onKeyChanged(byte nKey) {
    }

    @Override
    public void onGetSongCount(short nCount) {
    }

    @Override
    public void onRestoreSong(QueueSong queueSong) {
        // Unlike onNextSong, this only marks the song state changed: the listener hears nothing,
        // and the RoomSongChange live data is not posted.
        currentSong = toSong(queueSong);
        notifyChanged(app.live.room3.RoomEventType.RoomSongChange);
    }

    @Override
    public void onLmInfoChanged(QueueSong queueSong, byte[] data) {
    }

    @Override
    public void onLmModeChanged(QueueSong queueSong, byte audioMode, long userId) {
        // The roster switches mode first; then the listener gets the new mode.
        if (session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).switchMode(audioMode);
        }
        dispatchMessage(RoomEventType.LmSwitchMode, audioMode);
    }

    @Override
    public void onLmAccept(QueueSong queueSong, long seat, long userId) {
        // The seat is narrowed to an int, and the user comes from the room list, so it is null for
        // someone not in that list.
        if (session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).accept((int) seat, String.valueOf(userId), userMap.lookup(String.valueOf(userId)));
        }
        dispatchMessage(RoomEventType.LmAccept, userId);
    }

    @Override
    public void onLmNetworkStatus(long userId, byte quality, long result) {
    }

    @Override
    public void onLmRequest(QueueSong queueSong, long userId) {
        // Only a user in the room's list can be listed as a requester (the list shows the user).
        RoomUser3 user = userMap.lookup(String.valueOf(userId));
        // A requester missing from the room list is not added to the roster, but the listener
        // still hears the request.
        if (user != null && session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).request(user);
        }
        dispatchMessage(RoomEventType.LmRequest, userId);
    }

    @Override
    public void onLmQuit(QueueSong queueSong, long seat, long userId) {
        // The roster frees the seat before the listener hears of it.
        if (session instanceof LmManagerImpl) {
            ((LmManagerImpl) session).quit((int) seat, String.valueOf(userId));
        }
        dispatchMessage(RoomEventType.LmQuit, userId);
    }

    @Override
    public void onRecvMsg(byte[] data, QueueUser sendUser) {
        // A message whose JSON does not parse is dropped.
        RoomMessage message = fromJson(data, RoomMessage.class);
        if (message != null) {
            addMessage(message);
        }
    }

    @Override
    public void onRecvLyric(byte[] data) {
        // Each lyric gets its own job on the session scope, and the reference kept is that of the
        // latest one.
        lyricJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ReceiveLyricCoroutineKt.ReceiveLyricCoroutine(data, this, continuation));
    }

    @Override
    public void onPlaySoundEffect(int effectId) {
    }

    // Application.ActivityLifecycleCallbacks: the room's audio focus follows the app's screens

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The shared-instance side: acquire and release count the screens that use the session; the
     * last release leaves the room.
     */
    public static final class LiveBridge {
        /**
         * The badge behind a user's role or level in the room's lines: the owner's and a
         * manager's as the user card draws them, anyone else's the level badge (its text, such as
         * "Lv.5", is drawn over it). isSpecial, which no caller sets, changes nothing.
         */
        public final Drawable getRoleBadge(RoomUserType type, boolean isSpecial, String level) {
            int art;
            // Manager and Fan each have their own background art; every other type, null included,
            // gets the level badge.
            if (RoomUserType.Manager.INSTANCE.equals(type)) {
                art = R.drawable.kr_background_30;
            } else if (RoomUserType.Fan.INSTANCE.equals(type)) {
                art = R.drawable.kr_background_30_1;
            } else {
                art = R.drawable.kr_room_badge_level;
            }
            return HeroApplication.instance.getDrawable(art);
        }

        public final RoomActions acquire() {
            synchronized ("OkeLiveImpl") {
                // The first acquire makes the session and sets the count to 0; each acquire then
                // adds one, so two screens give a count of 2.
                if (sInstance == null) {
                    sInstance = new OkeLiveImpl();
                    instanceCount = 0;
                }
                instanceCount++;
                return sInstance;
            }
        }

        public final void release(boolean force) {
            // The force flag is passed on to ReleaseCoroutine, which does the release.
            ReleaseCoroutineKt.ReleaseCoroutine(force);
        }

        public final void setSynced(boolean value) {
            synced = value;
        }

        public final boolean isInitialized() {
            // True once any acquire has made the session.
            return sInstance != null;
        }

        /** Owners and managers may manage the room. */
        public final boolean canManage(RoomUserType type) {
            // A null type gives false.
            return RoomUserType.Manager.INSTANCE.equals(type) || RoomUserType.Fan.INSTANCE.equals(type);
        }

        /** Sets (or clears) the flag bits; true when the session exists. */
        public final boolean updateFlags(int[] flags, boolean value) {
            OkeLiveImpl live = sInstance;
            if (live == null) {
                return false;
            }
            for (int flag : flags) {
                // Each flag is applied in turn. With flagBits 2 and flags {1, 4}, true gives 7,
                // and false on 7 gives 2.
                live.flagBits = value ? live.flagBits | flag : live.flagBits & ~flag;
            }
            return true;
        }
    }
}
