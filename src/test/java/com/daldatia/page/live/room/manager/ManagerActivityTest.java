package com.daldatia.page.live.room.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ManagerActivityTest {
    @BeforeClass
    public static void serve() throws java.io.IOException {
        // The room's two managers, from the server stand-in.
        server.AppServer server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        com.lorvevo.app.kge.AppStartTest.store(server, "SaveRoomManageUserList",
                "{\"maxUserNum\":5,\"roomLevelPageUrl\":\"" + server.baseUrl() + "levels\",\"userInfoList\":[{\"userId\":\"3001\",\"nickname\":\"Ann\"},{\"userId\":\"3002\",\"nickname\":\"Bo\"}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, 1080x1920
    public void managersRowOfARoomAboveLevelOneOpensTheManagers() throws java.io.IOException {
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"level\":2,\"roomImg\":\"cover.png\"}");
        assertEquals(View.VISIBLE, setup.findViewById(R.id.create_room_cl8).getVisibility());
        setup.findViewById(R.id.create_room_cl8).performClick();
        ManagerActivity managers = LiveRooms.next(setup, ManagerActivity.class);
        assertEquals(1001, managers.getIntent().getIntExtra("roomId", 0));
        assertEquals("cover.png", managers.getIntent().getStringExtra("roomCover"));
        RecyclerView list = managers.findViewById(R.id.rv);
        assertTrue(testing.Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // the two managers' rows as the page lays them out, on the screen
        assertTrue(testing.Screens.await(() -> testing.Screens.shows(list, "Bo")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(list, "Ann")));
        assertTrue(testing.Screens.onScreen(testing.Screens.withText(list, "Bo")));
        // the list rests at its top: the pull-to-refresh header is hidden above it
        assertFalse(testing.Screens.sees(managers.getWindow().getDecorView(), managers.getString(R.string.sw_01)));
        com.lorvevo.app.kge.AppStartTest.picture(managers, "managers");
        // each row shows its own manager's avatar, apart from the next row's
        int[] ann = new int[2], bo = new int[2];
        View annAvatar = ((View) testing.Screens.withText(list, "Ann").getParent()).findViewById(R.id.room_manager_item_iv1);
        annAvatar.getLocationOnScreen(ann);
        ((View) testing.Screens.withText(list, "Bo").getParent()).findViewById(R.id.room_manager_item_iv1).getLocationOnScreen(bo);
        assertTrue(ann[1] + annAvatar.getHeight() < bo[1]);
        // the header: the room's manager limit and its link to the room level page, labelled
        View page = managers.getWindow().getDecorView();
        assertTrue(testing.Screens.sees(page, "5 people") && testing.Screens.sees(page, "Room levels"));
    }
}
