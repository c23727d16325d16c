/*
 * Walks from room 1001's menu to its setup page and on to the invitations page, against server
 * stubs stored once for the class. The stub returns two invited users. The test checks the
 * intent's room id and the page title, that each row's action icon is on screen, and that the rows
 * keep the server's order. Finally, tapping the first row's action must open a prompt whose texts
 * ask to remove that user.
 */
package com.daldatia.page.live.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.live.waiting.WaitingFragmentTest;

@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InviteActivityTest {
    @BeforeClass
    public static void serve() throws Exception {
        // Stored once before all tests of the class. LiveRooms.leave clears pages and room state
        // but not stored answers, so the stubs stay in place for each test.
        com.lorvevo.app.kge.AppStartTest.serve();
        // LiveRooms stores this answer only when it starts the server itself, so this class stores
        // it as well.
        LiveRooms.answer("show_auth", "{\"a\":2}");
        LiveRooms.answer("roomInviteUserList", "{\"userInfoList\":[{\"id\":1,\"userId\":\"2002\",\"nickname\":\"Bea\"},{\"id\":2,\"userId\":\"2003\",\"nickname\":\"Cid\"}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomSettingsInviteRowOpensTheRoomsInvitationsWithTheServersInvitedUsers() throws java.io.IOException {
        RoomActivity room = LiveRooms.enterRoom(1001);
        // onCount with SETTING's id stands in for tapping the menu entry.
        room.onCount(RoomActivity.MenuAction.SETTING.getId());
        SetupRoomActivity setup = LiveRooms.next(room, SetupRoomActivity.class);
        setup.findViewById(R.id.create_room_cl4).performClick();
        InviteActivity invite = LiveRooms.next(setup, InviteActivity.class);
        assertEquals(1001, invite.getIntent().getIntExtra("room_id", 0));
        assertEquals(invite.getString(R.string.friend), invite.getTopBar().centerTitle.getText().toString());
        android.view.View screen = invite.getWindow().getDecorView();
        assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Cid")));
        com.lorvevo.app.kge.AppStartTest.picture(invite, "room_invites");
        // each invited user is one row with its action's picture beside the name
        for (int i = 0; i < 2; i++) {
            assertTrue(testing.Screens.onScreen(WaitingFragmentTest.findList(screen).getChildAt(i).findViewById(R.id.invite_user_item_iv4)));
        }
        // Polls until the rows' first text views read in the server's order. The list is looked up
        // afresh on each try.
        testing.Screens.awaitEquals(List.of("Bea", "Cid"), () -> WaitingFragmentTest.rowTexts(WaitingFragmentTest.findList(invite.getWindow().getDecorView()), R.id.invite_user_item_tv1));
        // Bea's row's action asks to remove her from the invite list, as its Remove does
        app.util.DeviceInfo.readScreenMetrics(invite); // the screen's width, which the launcher's splash reads at the app's start
        // Taps the first row's action, which belongs to the first invited user, the one the
        // prompt's text must name.
        WaitingFragmentTest.findList(screen).getChildAt(0).findViewById(R.id.invite_user_item_iv4).performClick();
        assertTrue(testing.Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        android.view.View prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the prompt laid out
        com.lorvevo.app.kge.AppStartTest.picture(invite, "room_invite_remove_prompt", prompt);
        // Each expected text is passed as the assertion message, so a failure names the missing
        // string.
        for (String text : new String[] {"Remove from the invite list", "Remove Bea from the invite list?", "Remove"}) {
            assertTrue(text, testing.Screens.sees(prompt, text));
        }
    }
}
