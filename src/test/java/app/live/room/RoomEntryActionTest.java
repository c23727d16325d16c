/*
 * Places an OkeLiveImpl holding room info for room 1001 in the static sInstance and opens two
 * rooms from Home. For 1001 the started intent must be a RoomActivity with that same room info and
 * FLAG_ACTIVITY_CLEAR_TOP. For 2002 it must be a VerifyActivity carrying room_id 2002.
 */
package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.verify.VerifyActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.live.room3.OkeLiveImpl;

/** The entry rule every room link rests on: the room already joined skips its entry check. */
@RunWith(AndroidJUnit4.class)
public class RoomEntryActionTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theJoinedRoomReopensWithItsInfoWhileAnotherRoomIsCheckedFirst() {
        HomeActivity home = LiveRooms.home();
        OkeLiveImpl live = new OkeLiveImpl();
        live.roomInfo = new Gson().fromJson("{\"id\":1001,\"roomType\":2}", RoomInfo.class);
        // roomInfo is set before the instance goes into sInstance, so room 1001 is already filled
        // in when the room is opened.
        OkeLiveImpl.sInstance = live;

        RoomActivity.openRoom(home, 1001);
        LiveRooms.idle();
        // getNextStartedActivity consumes the intent, so the later call reads the intent started
        // for 2002.
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), again.getComponent().getClassName());
        // assertSame demands the very RoomInfo object, not merely an equal one.
        assertSame(live.roomInfo, again.getSerializableExtra("room_info"));
        // Masking with the flag's bit checks CLEAR_TOP without depending on any other flags that
        // are set.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        RoomActivity.openRoom(home, 2002);
        LiveRooms.idle();
        Intent other = shadowOf(home).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), other.getComponent().getClassName());
        // The 0 default makes the check fail if room_id is missing, rather than matching by
        // accident.
        assertEquals(2002, other.getIntExtra("room_id", 0));
    }
}
