package app.roomlist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.main.MainInterface;
import com.daldatia.page.live.room.LiveRooms;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.SignedIn;

/**
 * The standalone Live room page (nothing in the app opens it; a plain host adds it): unlike the
 * Live tab's lists (RoomTabFragmentTest, whose row enters its room by the same code) it titles
 * itself and lists the rooms in its own list.
 */
@RunWith(AndroidJUnit4.class)
public class RoomListFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theRoomPageTitlesItselfAndListsTheServersRoomsInItsOwnList() {
        SignedIn.as("1001", "Ann");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomListFragment page = new RoomListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LiveRooms.settle();
        assertEquals(host.getString(R.string.live_title), page.getTopBar().centerTitle.getText().toString());

        SystemRoomList rooms = new Gson().fromJson("{\"list\":[{\"a1\":2003,\"a2\":\"Early Birds\",\"a17\":3}]}", SystemRoomList.class);
        ((MutableLiveData<SystemRoomList>) ((MainInterface.ViewModel) page.getPresenter2()).getMainData()).setValue(rooms);
        LiveRooms.idle();
        RecyclerView list = page.requireView().findViewById(R.id.room_main_rv1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Early Birds", ((TextView) row.findViewById(R.id.room_item_tv1)).getText().toString());
    }
}
