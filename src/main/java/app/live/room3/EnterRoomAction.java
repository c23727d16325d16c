/*
 * Enters a live room through the OkeLive session held by OkeLiveImpl. When the caller is already
 * inside the same room and is not refreshing, it only swaps the listener and reports success
 * again. On a real entry it rebuilds the user's own RoomUser3 from the talent account and the room
 * info, and serializes it to JSON. It then ends the current session and swaps the message list
 * when the room changes. Last, it calls enter with the room id, the user id and the JSON bytes,
 * and sets the DisConnected state when enter returns non-zero.
 */
package app.live.room3;

import com.welrafen.okelive.OkeLive;

import app.account.AccountBindingManager;
import app.audio3.AppConfig;
import app.audio3.Utils;
import app.live.room.RoomEventType;
import app.live.room.RoomInfo;
import app.live.room.RoomMessage;
import app.live.room.RoomUser3;
import app.model.RecordInfo;
import app.util.DeviceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import java.util.List;

public final class EnterRoomAction extends Lambda implements Function0
{
    public final OkeLiveImpl impl;

    public final RoomInfo roomInfo;

    public final boolean refresh;

    public final RoomActions.Listener listener;

    public final List<RoomMessage> messages;

    public EnterRoomAction(OkeLiveImpl impl, RoomInfo roomInfo, boolean refresh, RoomActions.Listener listener, List<RoomMessage> messages)
    {
        super(0);
        this.impl = impl;
        this.roomInfo = roomInfo;
        this.refresh = refresh;
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public Object invoke()
    {
        // Holds 1 when the impl's getRoomCount value equals the target room's id value, else 0. It
        // gates both the early return and the message swap below.
        int sameRoom;
        if (impl.getRoomCount() == roomInfo.getRoomIdValue()) {
            sameRoom = 1;
        } else {
            sameRoom = 0;
        }

        if (sameRoom != 0) {
            OkeLiveImpl live = impl;
            RoomEventType state = live.connectState;
            RoomEventType entered = RoomEventType.EnterSuccess;
            // already inside this room: only swap the listener and report success again
            if (state == entered && !refresh) {
                // The new listener is stored before updateState runs. Example: same room, state
                // EnterSuccess and refresh false returns here; with refresh true the full entry
                // below runs instead.
                live.listener = listener;
                live.updateState(entered, null);
                return Unit.INSTANCE;
            }
        }

        OkeLiveImpl live = impl;
        AppConfig config = AppConfig.INSTANCE;
        live.showVehicle = AppConfig.checkFlag(roomInfo.getShowVehicle());
        // The room's parking (its users' vehicles) is on where the room shows vehicles.
        live.parkingEnabled = live.showVehicle;
        impl.currentSong = null;
        RecordInfo account = AccountBindingManager.getInstance().getTalentAccount(AppConfig.getUserId());
        RoomInfo info = roomInfo;
        OkeLiveImpl owner = impl;
        String status;
        // With no talent account for the current user, status, artist and language all stay null
        // in the RoomUser3.
        if (account != null) {
            status = account.status;
        } else {
            status = null;
        }

        String artist;
        if (account != null) {
            artist = account.artist;
        } else {
            artist = null;
        }

        String language;
        if (account != null) {
            language = account.language;
        } else {
            language = null;
        }

        RoomUser3 self = new RoomUser3(status, artist, String.valueOf(2), String.valueOf(info.getUserLevel()), language, DeviceInfo.getVersionName(), String.valueOf(info.getCharmLevel()), info.getCurrentUserDecorate(), info.getCurrentUserDecorateType(), owner.showVehicle ? info.getVehicleId() : null, info.getSubscribeVipLevel(), info.getMedalUrl(), info.getPositionMedal());
        String userId = info.getUserId();
        self.setRoomUserId(userId == null ? AppConfig.getUserId() : userId);
        String json = impl.toJsonString(self, null);
        impl.lastTimeNanos = System.nanoTime();
        live = impl;
        live.selfRoomUser = self;
        if (refresh) {
            live.connectState = RoomEventType.RefreshMeInfo;
        }

        // The current session exits before the messages, room and URL are replaced and enter is
        // called again.
        live.getOkeLive().exit();
        // Only a different room replaces the message flow, under its write lock, with the given
        // messages; re-entering the same room keeps the existing ones.
        if (sameRoom == 0) {
            impl.messageFlow.writeLocked(new AlbumListReplacer(messages));
        }

        live = impl;
        live.listener = listener;
        live.roomInfo = roomInfo;
        OkeLive okeLive = live.getOkeLive();
        RoomInfo target = roomInfo;
        okeLive.setUrl(target.getRoomUrl());
        impl.setEnabled(false);

        long roomId = target.getRoomIdValue();
        long uid = Utils.parseLongOrZero(AppConfig.getUserId());
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // Any non-zero result from enter is treated as failure and reported as DisConnected; a
        // zero result leaves the state unchanged here.
        if (okeLive.enter(roomId, uid, bytes, 0L) != 0) {
            impl.updateState(RoomEventType.DisConnected, null);
        }

        return Unit.INSTANCE;
    }
}
