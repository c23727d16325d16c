package room.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.live.room.RoomManager;

/** The room's managers page (from the room setup): a manager's row and its kick, which asks first. */
@RunWith(AndroidJUnit4.class)
public class RoomManagerFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void managersRowNamesTheManagerAndItsKickAsksToConfirm() {
        SetupRoomActivity setup = LiveRooms.setupRoom("{\"roomName\":\"Night Owls\",\"level\":2}");
        setup.findViewById(R.id.create_room_cl8).performClick();
        ManagerActivity page = LiveRooms.next(setup, ManagerActivity.class);
        RoomManagerFragment managers = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomManagerFragment) {
                managers = (RoomManagerFragment) f;
            }
        }
        assertNotNull(managers);
        assertEquals(1001, managers.getRoomId());
        LiveRooms.settle();

        // The room's managers as the view model hands them over (the server is not reachable here).
        RoomManager bea = new Gson().fromJson("{\"userId\":\"2002\",\"nickname\":\"Bea\"}", RoomManager.class);
        managers.showItems(Collections.singletonList(bea));
        LiveRooms.idle();
        RecyclerView list = managers.requireView().findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bea", ((TextView) row.findViewById(R.id.room_manager_item_tv1)).getText().toString());

        row.findViewById(R.id.room_manager_item_tv4).performClick();
        LiveRooms.idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Bea"));
    }
}
