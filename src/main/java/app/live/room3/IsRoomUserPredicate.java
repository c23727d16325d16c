/*
 * A Function1 over a list of RoomUser3. It returns true as soon as one user is the current room's
 * creator or matches a member of the room's list by room user id. It returns false for an empty
 * list or when nothing matches. It reads live.roomInfo afresh for each user.
 */
package app.live.room3;

import app.live.room.RoomInfo;
import app.live.room.RoomUser3;
import app.live.room.RoomUserInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class IsRoomUserPredicate extends Lambda implements Function1
{
    public final OkeLiveImpl live;

    public IsRoomUserPredicate(OkeLiveImpl live)
    {
        super(1);
        this.live = live;
    }

    @Override
    public Object invoke(Object value)
    {
        List list = (List)value;
        Intrinsics.checkNotNullParameter(list, "list");
        OkeLiveImpl live = this.live;
        // true when any user is the room creator or one of the room's listed users
        for (Object item : list) {
            RoomUser3 user = (RoomUser3)item;
            RoomInfo roomInfo = live.roomInfo;
            boolean isRoomUser;
            // If roomInfo is null, the creator id compared is null, so a user whose room user id
            // is also null counts as a room user and the result is true.
            if (!Intrinsics.areEqual(roomInfo != null ? roomInfo.getCreatorId() : null, user.getRoomUserId())) {
                Object found = null;
                RoomInfo info = live.roomInfo;
                if (info != null) {
                    Iterable members = info.getList();
                    if (members != null) {
                        // A linear scan: the first member with an equal id ends the search.
                        for (Object member : members) {
                            if (Intrinsics.areEqual(((RoomUserInfo)member).getRoomUserId(), user.getRoomUserId())) {
                                found = member;
                                break;
                            }
                        }
                    }
                }

                isRoomUser = found != null;
            } else {
                isRoomUser = true;
            }

            if (isRoomUser) {
                return true;
            }
        }

        return false;
    }
}
