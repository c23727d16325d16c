package app.roomdetail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.roomlist.RoomTabFragmentTest;

@RunWith(AndroidJUnit4.class)
public class RoomDetailFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void roomRowsMembersButtonShowsTheRoomAndItsEnterButtonEntersIt() {
        HomeActivity home = LiveRooms.home();
        View row = RoomTabFragmentTest.firstRoomRow(home);
        row.findViewById(R.id.room_item_tv_7).performClick();
        LiveRooms.idle();
        RoomDetailFragment members = null;
        for (Fragment f : LiveRooms.roomTabs(home).getChildFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof RoomDetailFragment) {
                    members = (RoomDetailFragment) g;
                }
            }
        }
        assertEquals(2002, members.requireArguments().getInt("roomId"));

        members.getDialog().findViewById(R.id.enterRoom).performClick();
        RoomActivity room = LiveRooms.next(home, RoomActivity.class);
        assertEquals(2002, room.getRoomId());
    }
}
