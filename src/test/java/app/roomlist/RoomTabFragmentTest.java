package app.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.MainInterface;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AndroidJUnit4.class)
public class RoomTabFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    /** The first row of the Live tab's popular rooms after the server's page of one room, 2002. */
    public static View firstRoomRow(HomeActivity home) {
        RoomTabFragment tabs = LiveRooms.roomTabs(home);
        RoomRecyclerFragment popular = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomRecyclerFragment && popular == null) {
                popular = (RoomRecyclerFragment) f;
            }
        }
        assertNotNull(popular);
        LiveRooms.settle();
        SystemRoomList rooms = new Gson().fromJson("{\"list\":[{\"a1\":2002,\"a2\":\"Night Owls\",\"a17\":5}]}", SystemRoomList.class);
        ((MutableLiveData<SystemRoomList>) ((MainInterface.ViewModel) popular.getPresenter2()).getMainData()).setValue(rooms);
        LiveRooms.idle();
        RecyclerView list = popular.requireView().findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void liveTabShowsItsRoomTabsAndARoomsRowEntersTheRoom() {
        HomeActivity home = LiveRooms.home();
        TabLayout titles = LiveRooms.roomTabs(home).requireView().findViewById(R.id.tb);
        assertEquals(3, titles.getTabCount());
        assertEquals("My rooms", titles.getTabAt(1).getText().toString());

        View row = firstRoomRow(home);
        assertEquals("Night Owls", ((TextView) row.findViewById(R.id.room_item_tv1)).getText().toString());
        row.performClick();
        RoomActivity room = LiveRooms.next(home, RoomActivity.class);
        assertEquals(2002, room.getRoomId());
    }
}
