/*
 * A login callback that, once the user is logged in, opens either the verify screen or the room
 * screen for a room id. The choice depends on verifyType and on whether roomId equals
 * LiveRoomFacade's getSongCount. The room screen is launched through the supplied startActivity
 * function, while the verify screen goes straight through context.startActivity.
 */
package app.live.room;

import android.content.Context;
import android.content.Intent;

import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.verify.VerifyActivity;

import java.util.Objects;

import app.audio3.LoginUtil;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;

public final class RoomEntryAction implements LoginUtil.LoginCallback {
    /**
     * A negative value skips the verify screen; 0 or more sends the user there.
     */
    public final int verifyType;
    public final int roomId;
    public final Context context;
    public final Function1 startActivity;
    public final RoomInfo roomInfo;

    @Override
    public final void onLoggedIn() {

        int verifyType = this.verifyType;
        int roomId = this.roomId;
        Context context = this.context;
        Function1 startActivity = this.startActivity;
        RoomInfo roomInfo = this.roomInfo;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(startActivity, "$startActivity");
        // A room that needs verification opens the verify screen, unless it is the room already joined
        if (verifyType >= 0 && roomId != LiveRoomFacade.INSTANCE.getSongCount()) {
            // The id is boxed, so the extra is stored through the Serializable overload rather
            // than as an int, unlike the room_id extra in the else branch.
            Integer boxedRoomId = roomId;
            Intent intent = new Intent(context, VerifyActivity.class);
            intent.putExtra("room_id", boxedRoomId);
            intent.putExtra("verify_type", verifyType);
            context.startActivity(intent);
        } else {
            // The guide step event fires only on the path that enters the room, not on the verify
            // path.
            GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.ROOM_CLICK);
            Intent intent = new Intent(context, RoomActivity.class);
            intent.putExtra("room_id", roomId);
            LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
            // When the id matches getSongCount, the facade's own room info is sent along with flag
            // 67108864 in place of the roomInfo passed in.
            if (roomId == facade.getSongCount()) {
                RoomMember member = facade.getMember();
                // If the current member is the owner, the OkeLiveImpl singleton, when present, is
                // set inactive. requireNonNull throws if the facade's roomCompanion is null.
                if (member != null && ((RoomSong) member).isOwner()) {
                    Objects.requireNonNull(facade.roomCompanion);
                    OkeLiveImpl instance = OkeLiveImpl.sInstance;
                    if (instance != null) {
                        instance.setActive(false);
                    }
                }

                intent.putExtra("room_info", facade.getRoomInfo());
                intent.addFlags(67108864);
            } else {
                intent.putExtra("room_info", roomInfo);
            }

            // The function's return value is ignored.
            startActivity.invoke(intent);
        }

    }

    public RoomEntryAction(int verifyType, int roomId, Context context, Function1 startActivity, RoomInfo roomInfo) {
        this.verifyType = verifyType;
        this.roomId = roomId;
        this.context = context;
        this.startActivity = startActivity;
        this.roomInfo = roomInfo;
    }
}
