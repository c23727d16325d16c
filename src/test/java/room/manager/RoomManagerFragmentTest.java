/*
 * Covers the room's managers page, reached from the room setup page through its create_room_cl8
 * item. The server answers are primed once: two applicants for ApplyAdministratorList and two
 * users for manageAdminUsers. The first test taps the top bar's add button and answers the started
 * user list with an "invite" result of two picked users. It then expects their rows, confirms the
 * kick dialog for the first row and expects only the second row to remain. The second test
 * switches the pager to its applications page and taps agree on the first applicant. The applicant
 * should leave that list and appear in the managers list. Rooms are left after each test.
 */
package room.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.chatmodel.ChatRelation;
import app.live.waiting.WaitingFragmentTest;

/**
 * The room's managers page (from the room setup): users picked in the user list
 * become managers as the server answers (manageAdminUsers), each a row whose kick asks first and,
 * confirmed, takes the row off.
 */
@RunWith(AndroidJUnit4.class)
public class RoomManagerFragmentTest {
    @BeforeClass
    public static void serve() throws Exception {
        com.lorvevo.app.kge.AppStartTest.serve();
        LiveRooms.answer("show_auth", "{\"a\":2}");
        LiveRooms.answer("ApplyAdministratorList", "{\"userInfoList\":[{\"userId\":\"2004\",\"nickname\":\"Dee\"},{\"userId\":\"2005\",\"nickname\":\"Eve\"}]}");
        // Names the same two users the first test picks, in the same order, so the rows are
        // expected in that order.
        LiveRooms.answer("manageAdminUsers", "{\"userInfoList\":[{\"userId\":\"2002\",\"nickname\":\"Bea\"},{\"userId\":\"2003\",\"nickname\":\"Cid\"}]}");
    }

    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void usersPickedAsManagersShowAsRowsAndAConfirmedKickTakesTheRowOff() {
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"level\":2}");
        setup.findViewById(R.id.create_room_cl8).performClick();
        ManagerActivity page = LiveRooms.next(setup, ManagerActivity.class);
        // Keeps the last RoomManagerFragment found; if the page held none, the later requireView
        // call would throw a NullPointerException.
        RoomManagerFragment managers = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomManagerFragment) managers = (RoomManagerFragment) f;
        }
        LiveRooms.settle();
        // the top bar's add opens the user list, whose invite returns the users picked
        page.getTopBar().rightContainer.performClick();
        // The intent for receiveResult must be the one the page started for a result, so that the
        // result reaches that request.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChatUserListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ChatRelation> picked = new ArrayList<>(List.of(new ChatRelation("2002", 1, 0, "Bea", null), new ChatRelation("2003", 1, 0, "Cid", null)));
        // Delivers RESULT_OK with the picked list under "invite", as the user list would on
        // return.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("invite", picked));
        RecyclerView list = managers.requireView().findViewById(R.id.rv);
        // Polls the rows until the server's answer has been applied, rather than asserting right
        // after the result.
        testing.Screens.awaitEquals(List.of("Bea", "Cid"), () -> WaitingFragmentTest.rowTexts(list, R.id.room_manager_item_tv1));

        // tv4 in the first row is its kick control; a tap opens a confirmation instead of removing
        // the row at once.
        list.getChildAt(0).findViewById(R.id.room_manager_item_tv4).performClick();
        LiveRooms.idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        // The message text doubles as the failure message, so a wrong name shows what the dialog
        // said.
        assertTrue(message.getText().toString(), message.getText().toString().contains("Bea"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick(); // remove
        // Only the second user is left once the positive button confirms the kick of the first.
        testing.Screens.awaitEquals(List.of("Cid"), () -> WaitingFragmentTest.rowTexts(list, R.id.room_manager_item_tv1));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOwnersAgreeToAnApplicationMovesTheApplicantToTheManagers() throws Exception {
        LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1,\"newApplyAdministrator\":1}"); // the user's own room
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"level\":2}");
        setup.findViewById(R.id.create_room_cl8).performClick();
        ManagerActivity page = LiveRooms.next(setup, ManagerActivity.class);
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.manager_view_pager)).setCurrentItem(1);
        // Settling first ensures both fragments have views before requireView is called on them.
        LiveRooms.settle();
        RecyclerView current = null, applicants = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomManagerFragment) {
                RecyclerView list = f.requireView().findViewById(R.id.rv);
                // pageType tells the two fragments apart: APPLY marks the applicants list, and any
                // other type is taken as the current managers.
                if (((RoomManagerFragment) f).pageType == ManagerPageType.APPLY) applicants = list; else current = list;
            }
        }
        // These copies are effectively final so the lambdas below can read them, since current and
        // applicants are assigned inside the loop.
        RecyclerView applied = applicants, managers = current;
        testing.Screens.awaitEquals(List.of("Dee", "Eve"), () -> WaitingFragmentTest.rowTexts(applied, R.id.room_manager_item_tv1));

        // Agree and Refuse stand apart, each a tap target
        com.lorvevo.app.kge.AppStartTest.picture(page, "room_manager_requests");
        android.view.View agree = applied.getChildAt(0).findViewById(R.id.room_manager_item_tv2);
        // 36 * 3 = 108 px, which is 36 dp at the xxhdpi density of 3 set in this test's Config.
        // clearOf also requires agree to be fully on screen and not to overlap refuse (tv3).
        assertTrue(testing.Screens.clearOf(agree, applied.getChildAt(0).findViewById(R.id.room_manager_item_tv3)) && agree.getHeight() >= 36 * 3);
        applied.getChildAt(0).findViewById(R.id.room_manager_item_tv2).performClick(); // agree
        testing.Screens.awaitEquals(List.of("Eve"), () -> WaitingFragmentTest.rowTexts(applied, R.id.room_manager_item_tv1));
        // The agreed applicant, the first row, must now appear as a manager and be gone from the
        // applications list.
        testing.Screens.awaitEquals(List.of("Dee"), () -> WaitingFragmentTest.rowTexts(managers, R.id.room_manager_item_tv1));
    }
}
