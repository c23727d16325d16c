package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.live.room3.OkeLiveImpl;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Who is who in a room (its creator, the listed officials and managers, visitors), and who may take the mic by the room's mode. */
@RunWith(AndroidJUnit4.class)
public class RoomRolesTest {
    private static final RoomModel.RoomStateAccess ROOM = RoomModel.companion;

    @After
    public void leave() {
        OkeLiveImpl.sInstance = null;
    }

    /** Room 1001 created by user 1, as the server answers it, with user 1 (or selfId) in it. */
    private static OkeLiveImpl room(Integer mode, String selfId) {
        OkeLiveImpl live = new OkeLiveImpl();
        live.roomInfo = new Gson().fromJson("{\"roomId\":1001,\"a\":\"1\",\"roomMode\":" + mode
                + ",\"a1\":[{\"a2\":\"2\",\"gfrz\":1},{\"a2\":\"3\",\"a5\":0},{\"a2\":\"4\",\"a5\":1}]}", RoomInfo.class);
        live.selfRoomUser = new RoomUser3(null, null, null, null, null, null, null, null, null, null, null, null, null);
        live.selfRoomUser.setRoomUserId(selfId);
        OkeLiveImpl.sInstance = live;
        return live;
    }

    @Test
    public void rolesComeFromTheCreatorAndTheRoomsList() {
        room(3, "1");
        assertEquals(RoomUserType.Manager.INSTANCE, ROOM.parseUserType("1"));
        assertEquals(RoomUserType.Streamer.INSTANCE, ROOM.parseUserType("2"));
        assertEquals(RoomUserType.Fan.INSTANCE, ROOM.parseUserType("3"));
        assertEquals(RoomUserType.Visitor.INSTANCE, ROOM.parseUserType("4"));
        assertEquals(RoomUserType.Visitor.INSTANCE, ROOM.parseUserType("9"));
        // The card's badges: the official mark for the streamer, the owner's tag for the creator.
        assertTrue(ROOM.isManager(ROOM.parseUserType("2")));
        assertTrue(ROOM.isRoomOwner(ROOM.parseUserType("1")));
        assertFalse(ROOM.isManagerOrAbove(ROOM.parseUserType("4")));
    }

    @Test
    public void theRoomsModeDecidesWhoMayTakeTheMic() {
        room(1, "3");
        assertFalse(ROOM.isMicrophoneAvailable());
        room(1, "1");
        assertTrue(ROOM.isMicrophoneAvailable());
        room(2, "3");
        assertTrue(ROOM.isMicrophoneAvailable());
        room(2, "9");
        assertFalse(ROOM.isMicrophoneAvailable());
        room(3, "9");
        assertTrue(ROOM.isMicrophoneAvailable());
        room(null, "1");
        assertFalse(ROOM.isMicrophoneAvailable());
    }

    @Test
    public void noOneOnTheMicLetsAVisitorIn() {
        assertFalse(ROOM.canEnterRoom());
        room(1, "9");
        assertTrue(ROOM.canEnterRoom());
    }
}
