package com.daldatia.page.live.room.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.detail.admintor.AdminActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import com.daldatia.base.ApiPaths;
import testing.Screens;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;

import app.live.room.BanType;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DetailActivityTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void newRoomsDetailsOpenFromTheRoomMenuAndListItsMutedUsers() throws java.io.IOException {
        // The server's room setting, on the service address the details ask (GetRoomSetting; the
        // service list is read at the app's start, before a test can store it).
        ApiPaths.GetRoomSettingPath = LiveRooms.SERVER + "GetRoomSetting";
        LiveRooms.answer("room_setting", "{\"roomName\":\"Night Owls\",\"level\":2,"
                + "\"manageUsers\":[{\"userId\":\"77\",\"nickname\":\"Ada\"},{\"userId\":\"78\",\"nickname\":\"Bea\"}]}");
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"roomType\":2}");
        room.onCount(RoomActivity.MenuAction.DETAIL.getId());
        DetailActivity detail = LiveRooms.next(room, DetailActivity.class);
        assertEquals(1001, detail.getIntent().getIntExtra("room_id", 0));

        // The rows answer once the setting has come.
        assertTrue(Screens.await(() -> {
            detail.findViewById(R.id.personal_room_detail_cl10).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        }));
        // The setting is drawn: its manager and the labelled rows, on the screen.
        View screen = detail.getWindow().getDecorView();
        com.lorvevo.app.kge.AppStartTest.picture(detail, "room_details");
        assertTrue(Screens.sees(screen, "Ada") && Screens.sees(screen, "Bea"));
        assertTrue(Screens.sees(screen, detail.getString(R.string.live_room_ban_say_list)));
        AdminActivity muted = LiveRooms.next(detail, AdminActivity.class);
        assertEquals(BanType.BAN_TO_POST, muted.getIntent().getSerializableExtra("ban_type"));
    }
}
